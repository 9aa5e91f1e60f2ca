/*
 * Shows a fixed agreement layout whose only wired control, the confirm button, closes the screen.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

public class RechActivity extends AutoLayoutActivity {

    /**
     * Extra key name; it matches the key RealNameActivity uses when starting RmindActivity.
     */
    public static final String FROM_ACTIVITY = "from_activity";

    public static String Bank = "bank";
    public static String Withdrawals = "withdrawals";

    private TextView tv_first, tv_second, tv_third, tv_fourth, tv_fifth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_chongzhi);
        Button mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        // Tapping confirm only finishes this activity; nothing is recorded or returned.
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RechActivity.this.finish();
            }
        });
    }

    /**
     * An empty title is supplied to the base class.
     */
    @Override
    protected String getActivtyTitle() {
        return "";
    }
}
