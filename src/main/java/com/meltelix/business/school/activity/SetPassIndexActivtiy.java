/*
 * Entry screen for the transaction password, with two rows: one opens FoundPassActivity and the
 * other opens TransactionActivity.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

public class SetPassIndexActivtiy extends AutoLayoutActivity implements View.OnClickListener {
    private RelativeLayout rl_forget;
    private RelativeLayout rl_set_ps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jiaoyi_pass_index);
        rl_forget = (RelativeLayout) findViewById(R.id.rl_forget);

        rl_set_ps = (RelativeLayout) findViewById(R.id.rl_set_ps);
        rl_forget.setOnClickListener(this);
        rl_set_ps.setOnClickListener(this);
    }

    /**
     * Closes only this screen and returns to the previous one.
     */
    public void Back(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.rl_forget:
                startActivity(new Intent(SetPassIndexActivtiy.this, FoundPassActivity.class));
                break;
            case R.id.rl_set_ps:
                startActivity(new Intent(SetPassIndexActivtiy.this, TransactionActivity.class));
                break;
            default:
                break;
        }
    }
    @Override
    protected String getActivtyTitle() {
        return "设置交易密码页面";
    }
}
