/*
 * Screen for unbinding the stored phone number: it shows the bound phone from ShareUserInfo, asks
 * the server to text a code to it once the typed image captcha matches realCode, and then posts
 * the typed SMS code to the unbind check. While a code request is pending or counting down,
 * RegisterCodeTimerService and the request callbacks post label updates to mCodeHandler, which
 * drives the send button's text and enabled state. The screen shares mIntent, realCode and the two
 * EditTexts across all click handlers. On a successful check it opens SigninActivity_bind with the
 * same code and finishes, and every exit path stops the timer service.
 */
package com.meltelix.business.school.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.RegisterCodeTimer;
import com.meltelix.business.school.utils.RegisterCodeTimerService;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.StrignToSamll;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.weight.Code;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SigninActivity_unbind extends AutoLayoutActivity {
    private Button bt_done;
    private TextView tv_bind_phone;
    String phone = "";
    private EditText et_phoneCodes, bind_code;
    private String numphone;
    private String tuxing;
    private String yanzhengma;
    String true_id;
    /**
     * Captcha source; both click handlers compare the typed image code with its getCode(), and
     * tapping the image redraws its bitmap.
     */
    private Code realCode;
    /**
     * Send-code button whose label and enabled state are changed only through mCodeHandler and its
     * own click handler.
     */
    private Button done;
    private ImageView iv_showCode;
    /**
     * Intent for RegisterCodeTimerService, built at the end of init() and reused by every
     * startService/stopService call here.
     */
    private Intent mIntent;
    String num;
    private TextView textView;
    String mPhoneNum;
    private String mMessage;

    @SuppressLint("HandlerLeak")
    Handler mCodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // 倒计时进行中，更新按钮文字
            if (msg.what == RegisterCodeTimer.IN_RUNNING) {
                // While running, only the text changes and the button stays disabled from the
                // click.
                done.setText(msg.obj.toString());
            } else if (msg.what == RegisterCodeTimer.END_RUNNING) {
                // 在倒计时结束时发送消息给handler完成 UI组件的更新

                // 重新设置按钮文字
                done.setEnabled(true);
                // The send button is disabled when tapped and is re-enabled only here, when the
                // countdown ends or the code was not sent.
                done.setText(msg.obj.toString());

            }
        }
    };


    @Override
    protected String getActivtyTitle() {
        return "解绑手机";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unbinding_item);
        // Read before init() because init writes it into tv_bind_phone and the send-code request
        // posts it as the phone.
        mPhoneNum = ShareUserInfo.getInstance(this).getBindPhone();
        init();
    }

    /**
     * 初始化页面
     */
    private void init() {
        SharedPreferences sp = getSharedPreferences("info", Context.MODE_PRIVATE);
        // Falls back to an empty string when the private "info" preferences hold no "user" key.
        true_id = sp.getString("user", "");
        tv_bind_phone = (TextView) findViewById(R.id.tv_phone);
        tv_bind_phone.setText(mPhoneNum);
        bt_done = (Button) findViewById(R.id.bt_done);
        // Starts disabled; the two TextWatchers below enable it only when both code fields hold
        // non-blank text.
        bt_done.setEnabled(false);
        bt_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taken from the displayed label, which holds the stored bound phone, so this
                // check fails when no phone is bound.
                numphone = tv_bind_phone.getText().toString().trim();
                if (numphone == null || numphone.length() <= 0) {
                    Toast.makeText(SigninActivity_unbind.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    tuxing = et_phoneCodes.getText().toString().trim();
                    if (tuxing == null || tuxing.length() <= 0) {
                        Toast.makeText(SigninActivity_unbind.this, "图形验证不能为空!", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // Both the typed text and the captcha text pass through StrignToSamll.toD
                        // before equals, so the match is on those converted forms.
                        if (!StrignToSamll.toD(tuxing).equals(StrignToSamll.toD(realCode.getCode()))) {
                            Toast.makeText(SigninActivity_unbind.this, "图形验证错误!", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            yanzhengma = bind_code.getText().toString().trim();
                            if (yanzhengma == null || yanzhengma.length() <= 0) {
                                Toast.makeText(SigninActivity_unbind.this, "手机验证码不能为空!", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                }
                yanzhengma = bind_code.getText().toString().trim();

                // unBindPhone reads bind_code again itself rather than using yanzhengma.
                unBindPhone();
            }
        });

        et_phoneCodes = (EditText) findViewById(R.id.et_phoneCodes);//图形验证码
        bind_code = (EditText) findViewById(R.id.bind_code_bind);//手机验证码

        //监听输入
        et_phoneCodes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: a captcha typed while the SMS field is blank leaves the button disabled
                // with button_background_xml; once both are non-blank it becomes enabled with
                // button_backgrounds_xml.
                if (!TextUtils.isEmpty(et_phoneCodes.getText().toString().trim()) &&
                        !TextUtils.isEmpty(bind_code.getText().toString().trim())) {
                    bt_done.setEnabled(true);
                    bt_done.setBackgroundResource(R.drawable.button_backgrounds_xml);
                } else {
                    bt_done.setBackgroundResource(R.drawable.button_background_xml);
                    bt_done.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        });
        // Same rule as the captcha watcher, so editing either field re-evaluates both.
        bind_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(et_phoneCodes.getText().toString().trim()) &&
                        !TextUtils.isEmpty(bind_code.getText().toString().trim())) {
                    bt_done.setEnabled(true);
                    bt_done.setBackgroundResource(R.drawable.button_backgrounds_xml);
                } else {
                    bt_done.setBackgroundResource(R.drawable.button_background_xml);
                    bt_done.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //完成对验证码的验证
        done = (Button) findViewById(R.id.Verificationcodea123);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requesting a code checks only the image captcha; the SMS field may still be
                // empty.
                tuxing = et_phoneCodes.getText().toString().trim();
                if (tuxing == null || tuxing.length() <= 0) {
                    Toast.makeText(SigninActivity_unbind.this, "图形验证不能为空!", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (!StrignToSamll.toD(tuxing).equals(StrignToSamll.toD(realCode.getCode()))) {
                        Toast.makeText(SigninActivity_unbind.this, "图形验证错误!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Disabled before the request so repeated taps cannot send again; only an
                // END_RUNNING message enables it again.
                done.setEnabled(false);
                //启动定时服务（用于短信读秒）
                startService(mIntent);

                //往用户手机发送验证码
                RequestParams params = new RequestParams("https://www.school.example//api/v2/sendCapBF.jspx");
                // Posts the stored bound phone, not the displayed text.
                params.addBodyParameter("phone", mPhoneNum);
                // Sends "0" as userid when no user id is stored.
                if (ShareUserInfo.getInstance(SigninActivity_unbind.this).getUserId() != null) {
                    params.addBodyParameter("userid", ShareUserInfo.getInstance(SigninActivity_unbind.this).getUserId());
                } else {
                    params.addBodyParameter("userid", "0");
                }

                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // A failed request stops the countdown and restores the "获取验证码" label so
                        // the user can retry.
                        stopService(mIntent);
                        mCodeHandler.obtainMessage(RegisterCodeTimer.END_RUNNING, "获取验证码").sendToTarget();
                        ToastUtil.show(SigninActivity_unbind.this, "验证码发送失败，请检查网络后重试");
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            // A refusal ends the countdown and shows the server's message. A
                            // malformed body just logs a stack trace.
                            JSONObject jsonObject = new JSONObject(result);
                            // A "1" result does nothing here, so the countdown keeps running; a
                            // missing "success" or "message" key throws JSONException and also
                            // leaves it running.
                            if (!"1".equals(jsonObject.getString("success"))) {
                                stopService(mIntent);
                                mCodeHandler.obtainMessage(RegisterCodeTimer.END_RUNNING, "获取验证码").sendToTarget();
                                ToastUtil.show(SigninActivity_unbind.this, jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
            }
        });
        //验证码短信读秒初始化
        RegisterCodeTimerService.setHandler(mCodeHandler);
        // Assigned after the click listeners are attached, but before the screen can take a tap,
        // so handlers and finish() see it set.
        mIntent = new Intent(this, RegisterCodeTimerService.class);

        //图形验证码
        iv_showCode = (ImageView) findViewById(R.id.iv_showCode);
        realCode = Code.getInstance();
        iv_showCode.setImageBitmap(realCode.createBitmap());
        // Tapping the image draws a new captcha bitmap; both click handlers read the captcha field
        // again, so tuxing set here is overwritten on the next click.
        iv_showCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_showCode.setImageBitmap(realCode.createBitmap());
                tuxing = et_phoneCodes.getText().toString().trim();
            }
        });
    }

    /**
     * 解绑手机
     */
    private void unBindPhone() {
        RequestParams params = new RequestParams("https://www.school.example//api/v2/checkUnbind.jspx");
        // The "captcha" parameter carries the SMS code the user typed, not the image captcha.
        params.addBodyParameter("captcha", bind_code.getText().toString().trim());
        if (ShareUserInfo.getInstance(SigninActivity_unbind.this).getUserId() != null) {
            params.addBodyParameter("userid", ShareUserInfo.getInstance(SigninActivity_unbind.this).getUserId());
        } else {
            params.addBodyParameter("userid", "0");
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.getString("success");
                    String message = jsonObject.getString("message");
                    // The server's message is shown whether the check passed or not.
                    ToastUtil.show(SigninActivity_unbind.this, message);
                    // Only a string "1" counts as success: the timer is stopped,
                    // SigninActivity_bind is opened with SIGN_UNBIND and the same code, and this
                    // screen closes.
                    if (success.equals("1")) {
                        stopService(mIntent);
                        Intent intent = new Intent(SigninActivity_unbind.this, SigninActivity_bind.class);
                        intent.putExtra(SigninActivity_bind.INTENT_REQ, SigninActivity_bind.SIGN_UNBIND);
                        intent.putExtra("captcha", bind_code.getText().toString().trim());
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure only shows a toast; the send button and countdown keep their
                // state.
                ToastUtil.show(SigninActivity_unbind.this, "解绑失败，请检查网络后重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 验证手机号码
     */
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) return false;
        // Accepts exactly 11 digits starting with 1 and then 3, 5, 8 or 7; for example
        // "13812345678" matches, while "12812345678" and the 10-digit "1381234567" do not.
        return mobiles.matches("[1][3587]\\d{9}");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping is repeated in finish() as well; stopping a service that is not running has no
        // effect.
        stopService(mIntent);
    }

    public void Back(View view) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Stops the countdown on every close path through finish(), including the back button and
        // a successful unbind.
        stopService(mIntent);
    }
}
