package cn.com.zalrivik.venvy.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The radio group: one button stays checked, also when the first one arrives checked. */
@RunWith(RobolectricTestRunner.class)
public class RadioGroupLayoutTest {

    @Test
    public void tappingAnotherButtonUnchecksOneAddedChecked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RadioGroupLayout choices = new RadioGroupLayout(activity);
        activity.setContentView(choices);
        RadioButton first = new RadioButton(activity);
        first.setText("A");
        first.setChecked(true);
        choices.addView(first);
        RadioButton second = new RadioButton(activity);
        second.setText("B");
        choices.addView(second);

        second.performClick();
        assertTrue(second.isChecked());
        assertFalse(first.isChecked());
    }
}
