/*
 * Shows the diagog_wenhaocalss layout as a panel with no state and no extras. Tapping its ll_body
 * layout closes it.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

public class DialogMyClassWenhao extends AutoLayoutActivity {
    private LinearLayout ll_body;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diagog_wenhaocalss);
        ll_body = (LinearLayout) findViewById(R.id.ll_body);
        // Only ll_body gets a listener here, so tapping any other view in the layout does not
        // close the panel.
        ll_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Returns the class name as the title string the base activity asks for.
     */
    @Override
    protected String getActivtyTitle() {
        return "DialogMyClassWenhao";
    }
}
