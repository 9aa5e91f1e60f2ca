package com.meltelix.business.school.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltelix.business.school.R;

/**
 * The "loading" dialog shown while a page loads: a turning image above a short text.
 */
public class WeiboDialogUtils {

    private WeiboDialogUtils() {
    }

    /**
     * Builds and shows the loading dialog. The back key closes it, a touch outside does not.
     *
     * @param msg the text under the image
     * @return the dialog, already showing; the caller dismisses it
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.utils_loading_dialog, null);
        ImageView image = (ImageView) view.findViewById(R.id.utils_loading_img);
        TextView tip = (TextView) view.findViewById(R.id.utils_loading_tip);
        tip.setText(msg);

        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        image.startAnimation(rotate);

        Dialog dialog = new Dialog(context, R.style.UtilsLoadingDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }
}
