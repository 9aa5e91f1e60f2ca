/*
 * Arranges child views left to right and starts a new row when the next child, counted with its
 * horizontal margins, would pass the width inside the padding. onMeasure runs this row-breaking
 * pass to size the layout from the widest row and the sum of the row heights. onLayout repeats the
 * same breaking on the measured child sizes, stores the rows in two parallel lists, then places
 * each child. Both passes cast child params to MarginLayoutParams, which the two params factories
 * at the end supply.
 */
package com.meltelix.business.school.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    /**
     * Children grouped by row, rebuilt on every onLayout; entry i belongs with entry i of
     * mLineHeight.
     */
    private List<List<View>> mAllViews = new ArrayList<List<View>>();
    /**
     * Height of each row, taken from its tallest child including top and bottom margins.
     */
    private List<Integer> mLineHeight = new ArrayList<Integer>();


    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;

        int childcount = this.getChildCount();
        for (int i = 0; i < childcount; i++) {
            View childat = this.getChildAt(i);
            // measureChild accounts for this layout's padding but not for the child's margins, so
            // the margins are added by hand just below.
            measureChild(childat, widthMeasureSpec, heightMeasureSpec);

            MarginLayoutParams maLayoutParams = (MarginLayoutParams) childat.getLayoutParams();

            int childWidth = childat.getMeasuredWidth() + maLayoutParams.leftMargin + maLayoutParams.rightMargin;
            int childheight = childat.getMeasuredHeight() + maLayoutParams.topMargin + maLayoutParams.bottomMargin;

            // Example: inner width 100 and children 40, 50 and 30 wide give 40, then 90, then 120
            // > 100, so the third child starts a second row; the width becomes 90 and the height
            // becomes row one's tallest child plus the third child's height.
            if (lineWidth + childWidth > sizeWidth - this.getPaddingLeft() - this.getPaddingRight()) {
                width = Math.max(width, lineWidth);
                height += lineHeight;

                lineWidth = childWidth;
                lineHeight = childheight;

            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childheight);
            }

            // The last row is never closed by the wrap test, so it is added here; with no
            // children, width and height stay 0.
            if (i == childcount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }

        // EXACTLY takes the parent's size; in the other modes the content size plus padding is
        // used as is.
        int lastwidth = modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width + this.getPaddingLeft() + this.getPaddingRight();
        int lastheight = modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height + this.getPaddingTop() + this.getPaddingBottom();

        this.setMeasuredDimension(lastwidth, lastheight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cleared first because onLayout can run many times and the rows are rebuilt each time.
        mAllViews.clear();
        mLineHeight.clear();

        // getWidth is the final width chosen after measuring.
        int width = this.getWidth();

        int lineWidth = 0;
        int lineHeight = 0;
        List<View> views = new ArrayList<>();

        int childCount = this.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childat = this.getChildAt(i);

            MarginLayoutParams maLayoutParams = (MarginLayoutParams) childat.getLayoutParams();

            int childwidth = childat.getMeasuredWidth();
            int childheight = childat.getMeasuredHeight();

            // Same wrap rule as onMeasure, applied to the final width with margins added to the
            // measured size.
            if (childwidth + lineWidth + maLayoutParams.leftMargin + maLayoutParams.rightMargin > width - this.getPaddingLeft() - this.getPaddingRight()) {
                // Closes the current row; if the very first child is too wide, this stores an
                // empty row of height 0.
                mLineHeight.add(lineHeight);
                mAllViews.add(views);

                lineWidth = 0;
                lineHeight = childheight + maLayoutParams.topMargin + maLayoutParams.bottomMargin;
                views = new ArrayList<>();
            }
            lineWidth += childwidth + maLayoutParams.leftMargin + maLayoutParams.rightMargin;
            lineHeight = Math.max(lineHeight, childheight + maLayoutParams.topMargin + maLayoutParams.bottomMargin);
            views.add(childat);
        }

        // The last row is always stored, and is empty when there are no children.
        mLineHeight.add(lineHeight);
        mAllViews.add(views);

        int left = this.getPaddingLeft();
        int top = this.getPaddingTop();

        int lineNum = mAllViews.size();
        for (int i = 0; i < lineNum; i++) {
            views = mAllViews.get(i);
            lineHeight = mLineHeight.get(i);

            for (int j = 0; j < views.size(); j++) {
                View childat = views.get(j);
                // GONE children are skipped only when placing; they still took part in row
                // breaking above.
                if (childat.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams maLayoutParams = (MarginLayoutParams) childat.getLayoutParams();
                // Every child is top-aligned in its row, offset only by its own margins.
                int cu_left = left + maLayoutParams.leftMargin;
                int cu_top = top + maLayoutParams.topMargin;
                int cu_right = cu_left + childat.getMeasuredWidth();
                int cu_bottom = cu_top + childat.getMeasuredHeight();

                childat.layout(cu_left, cu_top, cu_right, cu_bottom);

                left += childat.getMeasuredWidth() + maLayoutParams.leftMargin + maLayoutParams.rightMargin;
            }

            // Each new row starts back at the left padding, below the previous row's full height.
            left = this.getPaddingLeft();
            top += lineHeight;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Params built from XML are MarginLayoutParams, so layout_margin attributes are read and
        // the casts in the measure and layout passes hold.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params get wrap_content and zero margins.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
