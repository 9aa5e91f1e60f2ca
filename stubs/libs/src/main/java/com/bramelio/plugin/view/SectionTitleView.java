// Stand-in written for this project: part of the payment plug-in (a billing service) that its own files call.
package com.bramelio.plugin.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.bramelio.plugin.conf.Colors;
import com.bramelio.plugin.utils.DensityUtils;

/** The title of a section of a page. */
public class SectionTitleView extends TextView {

    public SectionTitleView(Context context, String title) {
        super(context);
        setText(title);
        setTextColor(Colors.black);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setTypeface(Typeface.DEFAULT_BOLD);
        setPadding(DensityUtils.dpToPx(24), DensityUtils.dpToPx(8), DensityUtils.dpToPx(24), DensityUtils.dpToPx(8));
    }
}
