/*
 * Lets the signed-in user bind a bank card. On creation it first opens a tips screen, then
 * collects the card number and account location. The user picks a bank through a separate
 * selection screen, and the details are posted to the card-binding endpoint. The bank name and key
 * live in fields that start as a default bank, are replaced by onActivityResult, and are read by
 * the submit handler at click time. Each time the screen is shown, onResume asks the server
 * whether a card is already bound and puts the reply message in the name tip. A successful bind
 * opens the bound-card list and closes this screen.
 */
package com.meltelix.business.school.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.enums.PayAccountTypeEnum;
import com.meltelix.business.school.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Paymentsettings extends AutoLayoutActivity {
    private EditText bind_num; //输入框 银行卡号
    private EditText bind_dizhi;//开户行所在地
    private Button bind_done;
    private String dizhi;
    private String num;
    private String kaihu;
    private ImageView open;
    private String name;
    private TextView tip_name;
    private EditText bank_name;
    RelativeLayout rl;
    RelativeLayout rl1;
    RelativeLayout rl2;
    RelativeLayout rl3;
    RelativeLayout rl4;
    RelativeLayout rl5;
    private EditText bind_kaihu; //开户行名称(请填写支行具体名称)
    LinearLayout ll_bank;
    private TextView tv_bank_name;
    private ImageView iv_icon;
    /**
     * Request code passed to startActivityForResult when opening the bank picker and matched in
     * onActivityResult; results with any other code are ignored there.
     */
    public static final int REQUEST_BANK_INFO = 1;
    /**
     * Bank name sent with the bind request until the picker returns another one; it is paired with
     * bankKey, and the two must describe the same bank because they are sent side by side.
     */
    String bankName = "工商银行";
    String bankKey = "icbc";


    /**
     * Replaces only the key sent as bankword, leaving bankName and the icon as they are, so a
     * caller has to keep the key consistent with the displayed bank.
     */
    public void setBankKey(String bankKey) {
        this.bankKey = bankKey;
    }

    @Override
    protected String getActivtyTitle() {
        return "绑定银行卡";
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentsettings);
        // The tips screen is started on every creation, so it opens above this form; its extra
        // tells it which set of tips to show.
        Intent intent = new Intent(Paymentsettings.this, TipsActivity.class);
        intent.putExtra("from_activity",TipsActivity.Bank);
        startActivity(intent);



        ll_bank = (LinearLayout) findViewById(R.id.ll_bank);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        // Tapping the bank row opens the picker for a result, and the chosen bank comes back
        // through onActivityResult.
        ll_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Paymentsettings.this, SelectBankCardActivity.class);
                startActivityForResult(intent, REQUEST_BANK_INFO);
            }
        });
        tip_name = (TextView) findViewById(R.id.names_tv);
        bind_done = (Button) findViewById(R.id.button_bind);
        bind_dizhi = (EditText) findViewById(R.id.bind_bank_dizhi);
        bind_kaihu = (EditText) findViewById(R.id.bind_kaihuhang);
        bind_num = (EditText) findViewById(R.id.bind_bank_et);
        // Submit starts disabled and is switched only by the two watchers below, so it becomes
        // clickable once both card number and location contain non-blank text.
        bind_done.setEnabled(false);

        // Both watchers run the same check on both fields, because an edit in either one can
        // complete or break the pair; for example, typing a number while the location is blank
        // keeps the button disabled with the first background.
        bind_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                //控制按钮是否可点击
                if (TextUtils.isEmpty(bind_num.getText().toString().trim()) || TextUtils.isEmpty(bind_dizhi.getText().toString().trim())) {
                    bind_done.setBackgroundResource(R.drawable.button_background_xml);
                    bind_done.setEnabled(false);
                } else {
                    bind_done.setEnabled(true);
                    bind_done.setBackgroundResource(R.drawable.button_backgrounds_xml);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Mirror of the number watcher, so clearing the location also disables the button even
        // when a number is present.
        bind_dizhi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                //控制按钮是否可点击
                if (TextUtils.isEmpty(bind_num.getText().toString().trim()) || TextUtils.isEmpty(bind_dizhi.getText().toString().trim())) {
                    bind_done.setBackgroundResource(R.drawable.button_background_xml);
                    bind_done.setEnabled(false);
                } else {
                    bind_done.setEnabled(true);
                    bind_done.setBackgroundResource(R.drawable.button_backgrounds_xml);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        bind_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The blank checks are repeated on trimmed text, and a toast names the first empty
                // field (number is checked before location) instead of sending anything.
                num = bind_num.getText().toString().trim();
                if (num != null && num.length() > 0) {
                    num = bind_num.getText().toString().trim();
                    dizhi = bind_dizhi.getText().toString().trim();
                    if (dizhi != null && dizhi.length() > 0) {
                        dizhi = bind_dizhi.getText().toString().trim();
                        // The user id comes from the info preferences, and when none is stored the
                        // empty string is sent as the id.
                        SharedPreferences ref_a = getSharedPreferences("info", Context.MODE_PRIVATE);
                        String userid = ref_a.getString("user", "");
                        RequestParams params = new RequestParams("https://www.school-api.example//api/v2/boundCard.jspx");
                        params.addBodyParameter("userid", userid);//用户id
                        params.addBodyParameter("bankname",bankName);//银行的名字
                        // Card number and location are sent exactly as typed, while the checks
                        // above only look at trimmed copies.
                        params.addBodyParameter("bankcode", bind_num.getText().toString());
                        //开户行所在地
                        params.addBodyParameter("banklocation", bind_dizhi.getText().toString());
                        params.addBodyParameter("bankword",bankKey);//银行标识
                        // The reply is parsed as JSON with message and success keys. The message
                        // is always toasted, and only a success value of 1 moves on. A reply
                        // missing either key throws JSONException, which is only printed, so the
                        // user sees nothing.
                        x.http().post(params, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String message = jsonObject.getString("message");
                                    String success = jsonObject.getString("success");
                                    ToastUtils.show(Paymentsettings.this,message);
                                    if(success.equals("1")){
                                        //绑定成功，进入已经绑定过银行卡的页面
                                        Intent intent = new Intent(Paymentsettings.this, BindCardListActivity.class);
                                        startActivity(intent);
                                        // finish removes the form from the back stack, so pressing
                                        // back on the card list does not return here.
                                        finish();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Errors, cancellation and completion have empty handlers, so a failed
                            // request leaves the form unchanged and the button still enabled for
                            // another tap.
                            @Override
                            public void onError(Throwable throwable, boolean b) {

                            }

                            @Override
                            public void onCancelled(Callback.CancelledException e) {

                            }

                            @Override
                            public void onFinished() {

                            }
                        });

                    } else {
                        Toast.makeText(Paymentsettings.this, "开户行所在地不能为空", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(Paymentsettings.this, "银行卡号不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Closes the screen; the View parameter lets it be used as a click handler.
     */
    public void Back(View view) {
        finish();
    }

    //选择银行后返回数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_BANK_INFO:
                // Only a successful pick updates the bank; cancelling the picker keeps the
                // previous name, key and icon. The key is mapped through PayAccountTypeEnum, and
                // the label it returns is used as the icon's background resource.
                if(resultCode== RESULT_OK){
                    bankName = data.getStringExtra(SelectBankCardActivity.BANK_NAME);
                    bankKey =  data.getStringExtra(SelectBankCardActivity.BANK_KEY);
                    PayAccountTypeEnum payAccountType = PayAccountTypeEnum.getPayAccountTypeEnumByValue(bankKey);
                    iv_icon.setBackgroundResource(payAccountType.getLabel());
                    tv_bank_name.setText(bankName);

                }
                break;
            default:
                break;
        }
    }
    //判断是否已经绑定过银行卡
    @Override
    protected void onResume() {
        // Runs after onCreate and again every time the screen returns to the front, including
        // after the tips screen and after onActivityResult, so the bound-status text is refreshed
        // whenever the form is shown.
        super.onResume();
        SharedPreferences ref_a = getSharedPreferences("info", Context.MODE_PRIVATE);
        String userid = ref_a.getString("user", "");
        RequestParams params = new RequestParams("https://www.school-api.example//api/v2/isBoundCid.jspx");
        params.addBodyParameter("userid", userid);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    // Only the message is used here and success is not read; a reply without a
                    // message throws, and the tip keeps its previous text.
                    JSONObject jsonObject = new JSONObject(s);
                    String message = jsonObject.getString("message");
                    tip_name.setText(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
