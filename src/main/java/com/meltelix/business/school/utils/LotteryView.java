package com.meltelix.business.school.utils;

import android.content.Context;
import android.view.View;

/**
 * The lucky-draw board view that RepurchaseActivity declares (field nl) and never creates or calls:
 * that screen runs its board on the eight grid cells of its layout instead.
 */
public class LotteryView extends View {

    public LotteryView(Context context) {
        super(context);
    }
}
