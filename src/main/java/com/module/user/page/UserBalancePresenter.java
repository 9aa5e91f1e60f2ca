/*
 * Presenter type for UserBalanceActivity; it adds nothing to BasePresenter.
 */
package com.module.user.page;

import com.module.base.frame.BasePresenter;

public class UserBalancePresenter extends BasePresenter {
}
