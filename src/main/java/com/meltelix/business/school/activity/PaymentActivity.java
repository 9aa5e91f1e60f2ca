/*
 * Shows a screen whose only button opens PayActivity and closes itself. No extras are passed, so
 * PayActivity reads null for tmp_money, num and notifyUrl.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

public class PaymentActivity extends AutoLayoutActivity {
    private Button regi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_item);
        regi = (Button) findViewById(R.id.regi);
        regi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent ite = new Intent(PaymentActivity.this,
                        PayActivity.class);
                startActivity(ite);
                // Finishing right after starting PayActivity means going back from PayActivity
                // skips this screen.
                finish();
            }
        });
    }

    public void Back(View view) {
        finish();
    }
    @Override
    protected String getActivtyTitle() {
        return "z支付页面";
    }
}
