/*
 * Builds a header from the system_topindicator layout and places a sliding image underline beneath
 * it. The left and right text views report indexes 0 and 1 to the registered listener, and moving
 * the underline is left to the caller through setTabsDisplay. The underline is as wide as the
 * screen divided by the label count; the labels come from the TopIndicator styleable when the
 * layout sets them and are the two defaults otherwise. Getters hand out the header's text views so
 * that callers can change them directly.
 */
package com.meltelix.business.school.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltelix.business.school.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部标签栏，选中项下方带下划线指示
 * <p/>
 * 系统消息列表
 */
@SuppressLint("NewApi")
public class TopIndicator2 extends LinearLayout {
    private static final String TAG = "TopIndicator";
    ImageView img_back;
    private List<CheckedTextView> mCheckedList = new ArrayList<CheckedTextView>();
    private List<View> mViewList = new ArrayList<View>();
    private CharSequence[] mLabels = {"消息", "通知"};
    private int mUnderLineFromX = 0;
    private int mUnderLineWidth;
    private ImageView mUnderLine;
    private int mScreenWidth;
    private int mUnderLineSpace;
    private TextView text_left, text_right;
    private TextView left, right;
    private OnTopIndicatorListener mTabListener;
    /**
     * Kept from the constructor for init; it stays null when the one-argument constructor is used.
     */
    private AttributeSet attrs;


    public TopIndicator2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        init(context);
    }

    public TopIndicator2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.attrs = attrs;
        init(context);
    }

    public TopIndicator2(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.rgb(250, 250, 250));
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.TopIndicator, 0, 0);
        int index = 0;
        // In this class the labels are used only through their count, which sizes the underline.
        final CharSequence[] entries = array.getTextArray(index);
        if (entries != null) {
            mLabels = entries;
        }
        array.recycle();


        View v = View.inflate(context, R.layout.system_topindicator, null);
        img_back = (ImageView) v.findViewById(R.id.img_back);
        text_left = (TextView) v.findViewById(R.id.text_left);
        left = (TextView) v.findViewById(R.id.left);
        text_right = (TextView) v.findViewById(R.id.text_right);
        right = (TextView) v.findViewById(R.id.right);
        // Reports index 0 to the listener; nothing in this view changes on the click itself.
        text_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mTabListener != null) {
                    mTabListener.onIndicatorSelected(0);
                }
            }
        });
        // Reports index 1 to the listener, again without changing any state here.
        text_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mTabListener != null) {
                    mTabListener.onIndicatorSelected(1);
                }

            }
        });

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        // Example: a 720 px screen with two labels gives a 360 px underline that moves 360 px per
        // index. If the styleable supplies three labels, the underline narrows to a third, while
        // clicks still report only 0 or 1.
        mUnderLineWidth = mScreenWidth / mLabels.length;
        mUnderLineSpace = mUnderLineWidth / 2 / 3;
        mUnderLine = new ImageView(context);
        mUnderLine.setImageResource(R.drawable.hdt);
        // -2 is WRAP_CONTENT, so the underline's height follows the hdt image.
        LayoutParams layoutParams = new LayoutParams(
                mUnderLineWidth, -2);
        // The negative top margin pulls the image up by 15 px so that it overlaps the bottom edge
        // of the header.
        layoutParams.setMargins(0, -15, 0, 0);

        // The header is added before the underline, so the vertical layout stacks the underline
        // below it.
        addView(v);
        addView(mUnderLine, layoutParams);

    }

    public void setTabsDisplay(Context context, int index) {
        int size = mCheckedList.size();
        for (int i = 0; i < size; i++) {
            CheckedTextView view = mCheckedList.get(i);
            if ((Integer) view.getTag() == index) {
                view.setChecked(true);
            } else {
                view.setChecked(false);
            }

        }
        doUnderLineAnimation(index);
    }

    private void doUnderLineAnimation(int index) {
        // Animates along X only, from the stored resting offset to index times the underline
        // width; for example, 0 to 360 when moving to index 1 on a 720 px screen.
        TranslateAnimation animation = new TranslateAnimation(mUnderLineFromX,
                index * mUnderLineWidth, 0, 0);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        // Fill-after keeps the image at its end offset, because its layout position stays at the
        // left edge.
        animation.setFillAfter(true);
        animation.setDuration(150);
        mUnderLine.startAnimation(animation);
        mUnderLineFromX = index * mUnderLineWidth;
    }

    public void setOnTopIndicatorListener(OnTopIndicatorListener listener) {
        this.mTabListener = listener;
    }

    /**
     * Each getter returns a view that init looked up once, so text set through it appears in the
     * header directly.
     */
    public TextView getLeftV() {
        return left;
    }

    public TextView getRightV() {
        return right;
    }

    public TextView getLeftTextV() {
        return text_left;
    }

    public TextView getRightTextV() {
        return text_right;
    }

    public interface OnTopIndicatorListener {
        void onIndicatorSelected(int index);
    }


}
