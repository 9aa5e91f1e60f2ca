/*
 * A RecyclerView holder that wraps one item view and finds child views by id on demand, caching
 * each lookup in a SparseArray so later calls for the same id skip findViewById. Instances come
 * only from the two create factories, and all setter helpers go through getView.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * A lookup that finds nothing stores null, and get then returns null again, so that id is
     * searched once more on its next request.
     */
    private SparseArray<View> mViews;
    private View mConvertView;

    private ViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<>();
        this.mConvertView = itemView;
    }

    public static ViewHolder create(Context context, int layoutId, ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public static ViewHolder create(View view) {

        return new ViewHolder(view);
    }

    /**
     * The cast is unchecked: the caller's expected type must match the view with that id, or a
     * ClassCastException appears where the result is used.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * The item view must be a ViewGroup for this cast. The second child is returned only when
     * there are exactly two children; otherwise the result is null.
     */
    public View getSwipeView() {
        ViewGroup viewGroup = ((ViewGroup) mConvertView);
        if (viewGroup.getChildCount() == 2) {
            return viewGroup.getChildAt(1);
        }
        return null;
    }


    /**
     * The text helpers need the id to name a TextView inside this item view; an id that is not
     * found gives a null view, and the call throws.
     */
    public void setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    public void setText(int viewId, int textResId) {
        TextView textView = getView(viewId);
        textView.setText(textResId);
    }

    public void setTextColor(int viewId, int colorValue) {
        TextView textView = getView(viewId);
        textView.setTextColor(colorValue);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
    }

    public void setBgResource(int viewId, int resId) {
        View view = getView(viewId);
        view.setBackgroundResource(resId);
    }

    /**
     * The drawable becomes the view's background, not an image source.
     */
    public void setImgDrawable(int viewId, Drawable src) {
        View view = getView(viewId);
        view.setBackground(src);
    }

    public void setBgColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
    }

    public void setVisibility(int viewId, int visible) {
        getView(viewId).setVisibility(visible);
    }


}
