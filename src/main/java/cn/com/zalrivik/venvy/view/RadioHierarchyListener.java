/*
 * Attaches the owner's shared check listener to every RadioButton in a subtree added directly to
 * the owner, and clears it from the buttons of a removed subtree, so only attached buttons take
 * part in exclusivity. Each event, whatever its parent, is then forwarded to the delegate set
 * through the owner's setOnHierarchyChangeListener, if there is one.
 */
package cn.com.zalrivik.venvy.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import java.util.Iterator;
import java.util.List;

final class RadioHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    /**
     * Null until the owner's setOnHierarchyChangeListener is called; after that it receives every
     * event once the radio handling is done.
     */
    ViewGroup.OnHierarchyChangeListener delegate;
    final RadioGroupLayout owner;

    private RadioHierarchyListener(RadioGroupLayout radioGroupLayout) {
        this.owner = radioGroupLayout;
    }

    RadioHierarchyListener(RadioGroupLayout radioGroupLayout, byte b) {
        this(radioGroupLayout);
    }

    @Override
    @SuppressLint({"NewApi"})
    public final void onChildViewAdded(View view, View child) {
        // Hierarchy events arrive only for direct children, so buttons added later deeper inside
        // an already attached child are not wired by this path.
        if (view == this.owner) {
            List findRadioButtons = this.owner.findRadioButtons(child);
            if (findRadioButtons != null && findRadioButtons.size() > 0) {
                Iterator it = findRadioButtons.iterator();
                while (it.hasNext()) {
                    RadioButton radioButton = (RadioButton) it.next();
                    // The owner tracks the checked button by id and finds it with findViewById.
                    // View.generateViewId exists from API 17, so on older versions a button
                    // without an id keeps NO_ID.
                    if (radioButton.getId() == View.NO_ID && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        radioButton.setId(View.generateViewId());
                    }
                    // Replaces any check listener the button already had, since a button holds
                    // just one.
                    radioButton.setOnCheckedChangeListener(this.owner.checkListener);
                }
            }
        }
        ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = this.delegate;
        if (onHierarchyChangeListener != null) {
            onHierarchyChangeListener.onChildViewAdded(view, child);
        }
    }

    @Override
    public final void onChildViewRemoved(View view, View child) {
        // checkedId is left unchanged here, even when it belongs to a removed button.
        if (view == this.owner) {
            List findRadioButtons = this.owner.findRadioButtons(child);
            if (findRadioButtons != null && findRadioButtons.size() > 0) {
                Iterator it = findRadioButtons.iterator();
                while (it.hasNext()) {
                    ((RadioButton) it.next()).setOnCheckedChangeListener(null);
                }
            }
        }
        ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = this.delegate;
        if (onHierarchyChangeListener != null) {
            onHierarchyChangeListener.onChildViewRemoved(view, child);
        }
    }
}
