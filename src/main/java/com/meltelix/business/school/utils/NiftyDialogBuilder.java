package com.meltelix.business.school.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.lang.ref.WeakReference;

import com.meltelix.business.school.R;

/**
 * A dialog that comes into view with an {@link Effectstype} effect, set up through chained calls:
 * {@code getInstance(ctx).isCancelableOnTouchOutside(true).withDuration(700).withEffect(e).show()}.
 */
public class NiftyDialogBuilder extends Dialog implements DialogInterface.OnShowListener {

    private static final int DEFAULT_DURATION = 700;

    private static WeakReference<NiftyDialogBuilder> instance;
    private static WeakReference<Context> instanceContext;

    private final View mainPanel;
    private Effectstype effect;
    private int duration = DEFAULT_DURATION;

    public NiftyDialogBuilder(Context context) {
        super(context, R.style.UtilsNiftyDialog);
        setContentView(R.layout.utils_nifty_dialog);
        mainPanel = findViewById(R.id.nifty_main);
        setOnShowListener(this);
    }

    /**
     * @return the builder for this context: the same one while the context stays the same, a new
     * one for another context
     */
    public static NiftyDialogBuilder getInstance(Context context) {
        synchronized (NiftyDialogBuilder.class) {
            NiftyDialogBuilder builder = instance != null ? instance.get() : null;
            if (builder == null || instanceContext.get() != context) {
                builder = new NiftyDialogBuilder(context);
                instance = new WeakReference<NiftyDialogBuilder>(builder);
                instanceContext = new WeakReference<Context>(context);
            }
            return builder;
        }
    }

    public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /**
     * @param duration the length of the effect in milliseconds
     */
    public NiftyDialogBuilder withDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public NiftyDialogBuilder withEffect(Effectstype effect) {
        this.effect = effect;
        return this;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (effect != null) {
            effect.start(mainPanel, duration);
        }
    }
}
