package cn.com.zalrivik.venvy.view;

import android.widget.CompoundButton;

/**
 * Ignores isChecked. Any change made outside a suppressed window unchecks the previously recorded
 * button, if it is another one, and records the changed one.
 */
final class RadioCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RadioGroupLayout owner;

    private RadioCheckListener(RadioGroupLayout radioGroupLayout) {
        this.owner = radioGroupLayout;
    }

    RadioCheckListener(RadioGroupLayout radioGroupLayout, byte b) {
        this(radioGroupLayout);
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (!this.owner.suppressCheck) {
            // The flag is set around the uncheck, so the nested callback for that button returns
            // at once.
            this.owner.suppressCheck = true;
            if (this.owner.checkedId != -1 && this.owner.checkedId != compoundButton.getId()) {
                this.owner.uncheckButton(this.owner.checkedId);
            }
            this.owner.suppressCheck = false;
            int id = compoundButton.getId();
            this.owner.setCheckedId(id);
        }
    }
}
