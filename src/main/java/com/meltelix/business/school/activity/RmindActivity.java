/*
 * Shows a list of five notices and closes when its button is pressed. The notice text depends on
 * the caller's FROM_ACTIVITY extra.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

public class RmindActivity extends AutoLayoutActivity{
    private TextView tv_first, tv_second, tv_third, tv_fourth, tv_fifth;
    public static String Bank="bank";
    public static String Withdrawals="withdrawals";
    /**
     * Intent extra key whose value selects the notice text; Bank and Withdrawals are the values
     * defined here.
     */
    public static final String FROM_ACTIVITY = "from_activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realname);

        tv_first = (TextView)findViewById(R.id.tv_first);
        tv_second = (TextView)findViewById(R.id.tv_second);
        tv_third = (TextView)findViewById(R.id.tv_third);
        tv_fourth = (TextView)findViewById(R.id.tv_fourth);
        tv_fifth = (TextView)findViewById(R.id.tv_fifth);

        //判断是银行还是提现
        String message = getIntent().getStringExtra(FROM_ACTIVITY);
        // The caller must pass FROM_ACTIVITY, since equals is called on the extra directly. Only
        // Withdrawals fills in the withdrawal notices; any other value, such as Bank, leaves the
        // text views as the layout defines them.
        if(message.equals(RmindActivity.Withdrawals)) {
            tv_first.setText("1." + "请确保您设置的是正确的储蓄卡账号，而非信用卡。" + "并保证填写的开户行所在地信息正确。");
            tv_second.setText("2." + "目前平台支持以下银行：" + "中国工商银行、中国银行、建设银行、光大银行、招商银行、中信银行、广发银行、邮政储蓄、浦发银行、交通银行。");
            tv_third.setText("3." + "提现手续费说明及提现金额说明" + "  " + "\n" +
                    "  ◆" + "提现会收取1%的手续费，该款项为第三方支付平台收取。" + " " + "\n" +
                    "  ◆" + "为防止恶意提现，平台设置最低提现金额为10元。" + " " + "\n" +
                    "  ◆" + "提现单笔限额为10万，单天限额50万。");
            tv_fourth.setText("4." + "您确认提现后，我们将在5个工作日（国家法定节假日除外）之内将钱转入您在平台中填写的银行账号。");
            tv_fifth.setText("5." + "提现过程遇到问题，请联系客服400-000-0000（工作日 09:00 - 17:00）。");
        }
        //设置按钮的点击事件
        Button btn_confirm = (Button)findViewById(R.id.btn_confirm);
        // The confirm button only closes this screen; nothing is returned to the caller.
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }



    //提示页面
    @Override
    protected String getActivtyTitle() {
        // Returns null, so no title is supplied for this screen.
        return null;
    }
}
