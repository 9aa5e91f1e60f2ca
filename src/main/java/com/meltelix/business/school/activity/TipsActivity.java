/*
 * Shows a tips page whose confirm button closes it. When it is launched with FROM_ACTIVITY set to
 * Withdrawals, it replaces the text of the first four text views with withdrawal rules; for any
 * other value the layout's own text stays.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

public class TipsActivity extends AutoLayoutActivity {

    /**
     * Values a caller puts under the FROM_ACTIVITY extra; only Withdrawals changes the displayed
     * text here.
     */
    public static String Bank = "bank";
    public static String Withdrawals = "withdrawals";
    public static final String FROM_ACTIVITY = "from_activity";

    private TextView tv_first;
    private TextView tv_second;
    private TextView tv_third;
    private TextView tv_fourth;
    private TextView tv_fifth;

    @Override
    protected String getActivtyTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_pre);

        tv_first = findViewById(R.id.tv_first);
        tv_second = findViewById(R.id.tv_second);
        tv_third = findViewById(R.id.tv_third);
        tv_fourth = findViewById(R.id.tv_fourth);
        tv_fifth = findViewById(R.id.tv_fifth);

        // The extra has to be present: getStringExtra returns null for a missing key, and calling
        // equals on that null throws NullPointerException.
        if (getIntent().getStringExtra(FROM_ACTIVITY).equals(Withdrawals)) {
            tv_first.setText("1.请确保您设置的是正确的储蓄卡账号，而非信用卡。并保证填写的开户行所在地信息正确");
            tv_second.setText("2.提现手续费说明及提现金额说明  \n" +
                    "  ◆提现收取1%的手续费，该款项为第三方支付平台收取。 \n" +
                    "  ◆为防止恶意提现，平台设置最低提现金额为5元。 \n" +
                    "  ◆提现单笔限额为10万，单日限额50万");
            tv_third.setText("3.我们将在5个工作日（法定节假日除外）之内，将钱转入您设置的系统账户");
            tv_fourth.setText("4.提现过程中如有疑问，请联系客服 \n" +
                    " 400-555-0100（工作日 09:00 - 17:00）");
        }

        Button btn_confirm = findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity returns the user to whichever screen started it.
                finish();
            }
        });

    }
}
