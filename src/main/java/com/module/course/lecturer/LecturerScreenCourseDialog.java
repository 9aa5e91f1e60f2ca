/*
 * Bottom-anchored, full-width dialog that offers three course filters. A click reports a label and
 * a sort code to the registered OnScreenListener and then closes the dialog. Each constructor
 * applies the SpeechDialog style, inflates the layout and binds clicks through ButterKnife, so the
 * listener can be set at any time before the first click.
 */
package com.module.course.lecturer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.module.course.R;
import com.module.course.R2;

public class LecturerScreenCourseDialog extends Dialog {

    private OnScreenListener onScreenListener;

    public OnScreenListener getOnScreenListener() {
        return onScreenListener;
    }

    public void setOnScreenListener(OnScreenListener onScreenListener) {
        this.onScreenListener = onScreenListener;
    }


    public LecturerScreenCourseDialog(@NonNull Context context) {
        super(context, R.style.SpeechDialog);
        initView(context);
    }

    public LecturerScreenCourseDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.SpeechDialog);
        initView(context);
    }

    protected LecturerScreenCourseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.SpeechDialog);
        initView(context);
    }

    private void initView(Context context) {
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_screen_lecturer_course);
        // Binding needs the content view already set, so that the three text views can be found in
        // the window.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
    }


    @Override
    public void show() {
        // Starts from a copy of the current window attributes and overrides only width, height and
        // gravity, so everything else the style set is kept.
        super.show();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = getWindow();
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @OnClick(R2.id.textview01)
    public void onTextview01Clicked() {
        // With no listener set, a click neither reports nor dismisses, and the dialog stays open.
        if (onScreenListener != null) {
            // The three buttons map to sort codes 1, 0 and 2 in that order, so the code is not the
            // button index.
            onScreenListener.onScreen("最新", 1);
            dismiss();
        }
    }

    @OnClick(R2.id.textview02)
    public void onTextview02Clicked() {
        if (onScreenListener != null) {
            onScreenListener.onScreen("热门", 0);
            dismiss();
        }
    }

    @OnClick(R2.id.textview03)
    public void onTextview03Clicked() {
        if (onScreenListener != null) {
            onScreenListener.onScreen("免费", 2);
            dismiss();
        }
    }


    /**
     * Receives the chosen label text together with its numeric sort code.
     */
    public interface OnScreenListener {
        void onScreen(String classify, int sort);
    }
}
