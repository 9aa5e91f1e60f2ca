/*
 * Keeps radio buttons exclusive inside a vertical LinearLayout, including buttons nested in child
 * layouts, which a recursive search finds. addView settles which pre-checked button wins before a
 * child is attached, and the hierarchy listener set in the constructor then gives every button the
 * one shared check listener. The checked button is kept only as its view id in checkedId, and
 * suppressCheck marks the unchecks the layout makes itself.
 */
package cn.com.zalrivik.venvy.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RadioGroupLayout extends LinearLayout {
    private OnRadioCheckedListener checkedHolder;
    /**
     * View id of the checked button, or -1 for none; the shared check listener also writes it.
     */
    int checkedId = -1;
    CompoundButton.OnCheckedChangeListener checkListener;
    private RadioHierarchyListener hierarchyListener;
    boolean suppressCheck = false;

    public RadioGroupLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        this.checkListener = new RadioCheckListener(this, (byte) 0);
        this.hierarchyListener = new RadioHierarchyListener(this, (byte) 0);
        // Registered through super because the override below only stores a delegate; the internal
        // listener must be the one on the view so it can run first and forward.
        super.setOnHierarchyChangeListener(this.hierarchyListener);
    }

    /**
     * Returns the view itself if it is a RadioButton, without searching its children. Otherwise it
     * returns every RadioButton below it in child order; any other view yields an empty list,
     * never null.
     */
    final List<RadioButton> findRadioButtons(View view) {
        List<RadioButton> radioButtons = new ArrayList();
        if (view instanceof RadioButton) {
            radioButtons.add((RadioButton) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                radioButtons.addAll(findRadioButtons(viewGroup.getChildAt(i)));
            }
        }
        return radioButtons;
    }

    final void setCheckedId(int id) {
        this.checkedId = id;
        if (this.checkedHolder != null) {
            int unused = this.checkedId;
        }
    }

    final void uncheckButton(int id) {
        View view = findViewById(id);
        if (view != null && (view instanceof RadioButton)) {
            ((RadioButton) view).setChecked(false);
        }
    }

    @Override
    public void addView(View view, int index, ViewGroup.LayoutParams layoutParams) {
        // Example: the group already has C checked and the new child holds checked buttons A then
        // B. At A, C is unchecked and checkedId takes A's id; at B, A is unchecked and B's id
        // wins, so the last checked button in search order stays checked.
        List radioButtons = findRadioButtons(view);
        if (radioButtons != null && radioButtons.size() > 0) {
            Iterator it = radioButtons.iterator();
            RadioButton lastChecked = null;
            while (it.hasNext()) {
                RadioButton radioButton = (RadioButton) it.next();
                if (radioButton.isChecked()) {
                    // A button already in the group carries the shared listener, and without this
                    // flag unchecking C would make that listener record C's id again.
                    this.suppressCheck = true;
                    if (lastChecked != null) {
                        lastChecked.setChecked(false);
                    } else if (this.checkedId != -1) {
                        uncheckButton(this.checkedId);
                    }
                    this.suppressCheck = false;
                    // A checked button without an id gets one now, so that checkedId can find it.
                    if (radioButton.getId() == View.NO_ID) {
                        radioButton.setId(View.generateViewId());
                    }
                    setCheckedId(radioButton.getId());
                    lastChecked = radioButton;
                }
            }
        }
        super.addView(view, index, layoutParams);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams layoutParams) {
        return layoutParams instanceof RadioGroupLayoutParams;
    }

    @Override
    protected android.widget.LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new RadioGroupLayoutParams();
    }

    @Override
    public android.widget.LinearLayout.LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        return new RadioGroupLayoutParams(getContext(), attributeSet);
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onInitializeAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(accessibilityEvent);
        accessibilityEvent.setClassName(RadioGroupLayout.class.getName());
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        accessibilityNodeInfo.setClassName(RadioGroupLayout.class.getName());
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener onHierarchyChangeListener) {
        // Outside listeners are kept as a delegate, so they still hear every add and remove after
        // the radio bookkeeping.
        this.hierarchyListener.delegate = onHierarchyChangeListener;
    }
}
