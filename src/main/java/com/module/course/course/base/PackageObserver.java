/*
 * Callbacks a view implements to receive a package detail result or an error text.
 */
package com.module.course.course.base;

import com.module.base.frame.IBaseView;
import com.module.course.bean.PackageBean;

public interface PackageObserver extends IBaseView {
    void onPackageRequestFinish(PackageBean packageBean);

    void onPackageRequestError(String error);

}
