/*
 * A screen for buying one of two VIP tiers. onCreate binds the views and makes the activity the
 * click handler for the two tabs, the two tier images and the order button. onClick does nothing
 * but show a toast while the agreement checkbox is unchecked. Tapping a tier image sets the amount
 * in tmp_money and the product id in VIP. The order button posts the stored user id, VIP and the
 * referrer text to saveOrder; a response with success "1" opens Payment. onResume fills the
 * referrer view from the launching intent's "extra" string.
 */
package com.meltelix.business.school.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MemberActivity extends AutoLayoutActivity implements View.OnClickListener {
    private TextView TextView_yue;
    private ImageView im_vip1;
    private ImageView im_vip2;
    private TextView regi_userName;
    private LinearLayout Rl_500, Rl_jifen;
    private LinearLayout YUE, Rl_xuehao;
    private RelativeLayout Rl_tijiao;
    private RelativeLayout Rl_member;
    private RelativeLayout Rl_member_bank;
    private RelativeLayout Rl_xinxi;
    private CheckBox cbxieyi;
    TextView text_member, text_member_bank;
    View view_member, view_member_3;
    LinearLayout rl_bank_rl, ll_check;
    private TextView vip_money;
    private TextView vip_jifen;
    private TextView yidong;
    String phone;
    private Button regi_register;
    /**
     * The amount shown for the chosen tier, passed to Payment as "tmp_money". It starts at tier
     * 1's value, so an order placed before any tier is tapped still pairs 50000 with VIP "1".
     */
    private String tmp_money = "50000";
    private String tmp_stunum = "";
    /**
     * Sent as productid. It is "1" or "2" after the last tier image tapped, and "1" if none was
     * tapped.
     */
    private String VIP = "1";

    @SuppressLint("CutPasteId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_item);
        TextView_yue = (TextView) findViewById(R.id.TextView_yue);
        im_vip1 = (ImageView) findViewById(R.id.im_vip1);
        im_vip2 = (ImageView) findViewById(R.id.im_vip2);
        // This view is bound to TextView_num, not to a user-name id. Its text is set in onResume
        // and posted as recommenduserid.
        regi_userName = (TextView) findViewById(R.id.TextView_num);
        cbxieyi = (CheckBox) findViewById(R.id.cbxieyi);
        vip_money = (TextView) findViewById(R.id.vip_money);
        vip_jifen = (TextView) findViewById(R.id.vip_jifen);
        yidong = (TextView) findViewById(R.id.yidoongzhifuxieyi);
        Rl_member = (RelativeLayout) findViewById(R.id.Rl_member);
        Rl_member_bank = (RelativeLayout) findViewById(R.id.Rl_member_bank);
        text_member = (TextView) findViewById(R.id.text_member);
        text_member_bank = (TextView) findViewById(R.id.text_member_bank);
        view_member = findViewById(R.id.view_member);
        view_member_3 = findViewById(R.id.view_member_3);
        rl_bank_rl = (LinearLayout) findViewById(R.id.rl_bank_rl);
        Rl_500 = (LinearLayout) findViewById(R.id.Rl_500);
        Rl_jifen = (LinearLayout) findViewById(R.id.Rl_jifen);
        YUE = (LinearLayout) findViewById(R.id.YUE);
        Rl_xuehao = (LinearLayout) findViewById(R.id.Rl_xuehao);
        Rl_tijiao = (RelativeLayout) findViewById(R.id.Rl_tijiao);
        ll_check = (LinearLayout) findViewById(R.id.ll_check);
        // The agreement link has its own listener instead of going through onClick, so it opens
        // Zhifuxieyi even while the checkbox is unchecked.
        yidong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MemberActivity.this, Zhifuxieyi.class);
                startActivity(intent);
            }
        });
        Rl_member.setOnClickListener(this);
        Rl_member_bank.setOnClickListener(this);
        im_vip1.setOnClickListener(this);
        im_vip2.setOnClickListener(this);
        regi_register = (Button) findViewById(R.id.regi_registerssss);
        regi_register.setOnClickListener(this);
        // The checkbox starts checked, so clicks are accepted until the user unchecks it.
        cbxieyi.setChecked(true);
    }

    @Override
    public void onClick(View view) {
        // Every click routed through this method is refused with a toast while the box is
        // unchecked, including the tab switches and tier picks.
        if (cbxieyi.isChecked()) {
            switch (view.getId()) {
                // Member tab: highlights this tab and its underline, shows the purchase rows and
                // checkbox row, and hides the bank section.
                case R.id.Rl_member:
                    text_member.setTextColor(getResources().getColor(R.color.ff6633));
                    text_member_bank.setTextColor(getResources().getColor(R.color.black));
                    view_member.setBackgroundColor(getResources().getColor(R.color.ff6633));
                    view_member_3.setBackgroundColor(getResources().getColor(R.color.xiantiao));
                    rl_bank_rl.setVisibility(View.GONE);
                    Rl_500.setVisibility(View.VISIBLE);
                    Rl_jifen.setVisibility(View.VISIBLE);
                    Rl_xuehao.setVisibility(View.VISIBLE);
                    Rl_tijiao.setVisibility(View.VISIBLE);
                    ll_check.setVisibility(View.VISIBLE);
                    YUE.setVisibility(View.VISIBLE);
                    break;
                // Bank tab: the mirror of the member case. It shows rl_bank_rl, hides every
                // purchase row and moves the highlight colour to this tab.
                case R.id.Rl_member_bank:
                    rl_bank_rl.setVisibility(View.VISIBLE);
                    Rl_500.setVisibility(View.GONE);
                    YUE.setVisibility(View.GONE);
                    Rl_jifen.setVisibility(View.GONE);
                    Rl_xuehao.setVisibility(View.GONE);
                    Rl_tijiao.setVisibility(View.GONE);
                    ll_check.setVisibility(View.GONE);
                    text_member.setTextColor(getResources().getColor(R.color.black));
                    text_member_bank.setTextColor(getResources().getColor(R.color.ff6633));
                    view_member.setBackgroundColor(getResources().getColor(R.color.xiantiao));
                    view_member_3.setBackgroundColor(getResources().getColor(R.color.ff6633));
                    break;
                // Tier 1: swaps the pressed and unpressed images and writes 50000 into the price,
                // points and balance views. The two fields are kept in step so the later order and
                // the Payment screen agree.
                case R.id.im_vip1:
                    im_vip1.setImageResource(R.drawable.vip1press);
                    im_vip2.setImageResource(R.drawable.vip2unpress);
                    vip_money.setText("50000");
                    vip_jifen.setText("50000");
                    TextView_yue.setText("50000");
                    tmp_money = "50000";
                    Intent intent = new Intent();
                    intent.putExtra("extra", tmp_money);
                    intent.putExtra("extras", tmp_money);
                    VIP = "1";
                    break;
                // Tier 2: the same steps as tier 1, with 100000 and product id "2".
                case R.id.im_vip2:
                    im_vip2.setImageResource(R.drawable.vip2press);
                    im_vip1.setImageResource(R.drawable.vip1unpress);
                    vip_money.setText("100000");
                    vip_jifen.setText("100000");
                    TextView_yue.setText("100000");
                    tmp_money = "100000";
                    Intent intent2 = new Intent();
                    intent2.putExtra("extra", tmp_money);
                    intent2.putExtra("extras", tmp_money);
                    VIP = "2";
                    break;
                case R.id.regi_registerssss:
                    //注册
                    RequestParams params = new RequestParams("https://www.school-app.example//api/v2/saveOrder.jspx");
                    SharedPreferences preferences = getSharedPreferences("info", MODE_PRIVATE);
                    // The user id saved under "user" in the "info" preferences, or an empty string
                    // when none is stored.
                    String userId = preferences.getString("user", "");
                    params.addBodyParameter("apptype", "2");
                    params.addBodyParameter("userid", userId);
                    params.addBodyParameter("productid", VIP);
                    // The referrer is whatever the view shows, which onResume copied from the
                    // intent's "extra".
                    params.addBodyParameter("recommenduserid", (String) regi_userName.getText());
                    params.addBodyParameter("paychannel", "1");
                    // The post is asynchronous, so the results are only seen in this callback. Any
                    // field read there, such as tmp_money, holds its value at the time the
                    // response arrives.
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                // getString throws JSONException if body, notifyurl, message or
                                // success is missing. The catch below logs it and tells the user
                                // the order failed.
                                JSONObject obj = new JSONObject(data);
                                String order = obj.getString("body");
                                String notifyUrl = obj.getString("notifyurl");
                                obj.getString("message");
                                String success = obj.getString("success");
                                // Only "1" moves on to payment. Any other value leaves the user on
                                // this screen without a message.
                                if (success.equals("1")) {
                                    //下单成功，跳转支付
                                    Intent intent = new Intent(MemberActivity.this, Payment.class);
                                    // Payment receives the amount, the order number taken from
                                    // "body" and the notify URL from the response.
                                    intent.putExtra("tmp_money", tmp_money);
                                    intent.putExtra("num", order);
                                    intent.putExtra("notifyUrl", notifyUrl);
                                    startActivity(intent);
                                    ((MyApplication) getApplication()).addActivity(MemberActivity.this);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(MemberActivity.this, "下单失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean b) {
                            // A network or HTTP failure only shows a toast. The user has to press
                            // the button again to retry.
                            Toast.makeText(MemberActivity.this, "注册失败请检查网络", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancelled(CancelledException e) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                    break;
                default:
                    break;
            }
        } else {
            Toast.makeText(this, "是否同意移动支付协议", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        //数据的传入接住
        String extra = getIntent().getStringExtra("extra");
        regi_userName.setText(extra);
    }

    @Override
    protected String getActivtyTitle() {
        return "购买VIP课程页面";
    }


    /**
     * Closes the screen. It takes a View, which is the signature an android:onClick handler in a
     * layout needs.
     */
    public void Back(View view) {
        finish();
    }
}
