package com.meltelix.business.school.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.meltelix.business.school.R;

/**
 * Shows the loading, empty and error states of a screen over its content, and hides them again
 * once the data is shown (showSuccess).
 * <p>
 * The states are the views of layout emptylayout. If the screen's layout already includes that
 * layout, those views are used where they are; otherwise they are added as the last child of the
 * given root (the activity's content frame, or the fragment's root view), covering the content.
 */
public class EmptyLayout {

    private final View mStates;
    private final View mLoading;
    private final View mEmpty;
    private final View mError;
    private final View mButton;

    public EmptyLayout(Activity activity) {
        this(activity.findViewById(android.R.id.content));
    }

    public EmptyLayout(View root) {
        View states = root.findViewById(R.id.emptylayout_root);
        if (states == null) {
            ViewGroup parent = root instanceof ViewGroup ? (ViewGroup) root : null;
            states = LayoutInflater.from(root.getContext()).inflate(R.layout.emptylayout, parent, false);
            // A ScrollView holds a single child and an AdapterView takes none: the states stay
            // detached there.
            if (parent != null && !(parent instanceof ScrollView) && !(parent instanceof AdapterView)) {
                parent.addView(states);
            }
        }
        mStates = states;
        mLoading = states.findViewById(R.id.emptylayout_loading);
        mEmpty = states.findViewById(R.id.emptylayout_empty);
        mError = states.findViewById(R.id.emptylayout_error);
        mButton = states.findViewById(R.id.btnReset);
    }

    /** The listener of the error state's retry button. */
    public void setOnButtonClick(View.OnClickListener listener) {
        mButton.setOnClickListener(listener);
    }

    public void showLoading() {
        show(mLoading);
    }

    public void showEmptyView() {
        show(mEmpty);
    }

    public void showError() {
        show(mError);
    }

    /** The data is shown: all states are hidden. */
    public void showSuccess() {
        mStates.setVisibility(View.GONE);
    }

    private void show(View state) {
        mLoading.setVisibility(state == mLoading ? View.VISIBLE : View.GONE);
        mEmpty.setVisibility(state == mEmpty ? View.VISIBLE : View.GONE);
        mError.setVisibility(state == mError ? View.VISIBLE : View.GONE);
        mStates.setVisibility(View.VISIBLE);
    }
}
