/*
 * Result screen reached after a recharge. Both the done button and Back call the application's
 * exit() and then finish this activity, so the two end the screen the same way.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

public class RechargeResults extends AutoLayoutActivity {
    private Button button_done;
    private TextView et_money,et_kecheng;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rechargeresults);
        button_done = (Button) findViewById(R.id.button_result);
        // Runs the same two steps as Back, in the same order.
        button_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyApplication) getApplication()).exit();
                RechargeResults.this.finish();
            }
        });
    }
    public void Back(View view) {
        ((MyApplication) getApplication()).exit();
        this.finish();
    }

    @Override
    protected String getActivtyTitle() {
        return "充值结果";
    }
}
