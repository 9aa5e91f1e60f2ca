/*
 * Runs a phone-binding screen whose mode comes from the int extra under INTENT_REQ: the user
 * enters a phone number, types the text shown in a picture code from Code, requests an SMS code
 * and then confirms. The send-code button posts to sendUntieBF in SIGN_UNBIND mode and to
 * sendCapBF otherwise, disables itself and starts RegisterCodeTimerService, whose countdown text
 * reaches the button through mCodeHandler. The confirm button calls unBindPhone in SIGN_UNBIND
 * mode and bindPhone otherwise, and both post to the server and finish the screen when the reply's
 * success field is "1". Every exit path shown goes through the overridden finish, which stops the
 * timer service.
 */
package com.meltelix.business.school.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.RegisterCodeTimer;
import com.meltelix.business.school.utils.RegisterCodeTimerService;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.StrignToSamll;
import com.meltelix.business.school.utils.ToastUtils;
import com.meltelix.business.school.weight.Code;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Listeners read the EditTexts fresh on each click, so the string fields below only hold the
 * values read during the latest click rather than live input.
 */
public class SigninActivity_bind extends AutoLayoutActivity {
    /**
     * Extra key whose int value picks the mode; a missing extra yields 0, which matches no
     * constant below and so takes every default branch.
     */
    public static final String INTENT_REQ = "intent_parm";
    /**
     * REGISTER and PERSION_ACTIVTY_UNBIND both confirm through bindPhone, SIGN_UNBIND switches
     * both buttons to the unbind endpoints, and SHOP_BIND reaches bindPhone through the default
     * case and only changes what happens after a successful bind.
     */
    public static final int REGISTER = 1;
    public static final int PERSION_ACTIVTY_UNBIND = 2;
    public static final int SIGN_UNBIND = 3;
    public static final int SHOP_BIND = 4;
    /**
     * Set once in onCreate before init runs, because init reads it to choose which click listener
     * the send-code button gets.
     */
    private int intentNum = 0;
    private TextView textView;
    private Button done, bt_done;
    private EditText bind_phone;
    private EditText bind_code;
    /**
     * User id from the private "info" preferences, or an empty string if absent; bindPhone and
     * unBindPhone send this, while the send-code requests use ShareUserInfo.getUserId instead.
     */
    private String true_id;
    /**
     * Assigned near the end of init, after the listeners that use it are created; they only fire
     * on later clicks, so it is set by then, and finish and onDestroy also depend on it.
     */
    private Intent mIntent;
    /**
     * Source of the picture code; the bitmap shown in iv_showCode and the text that getCode
     * returns are compared in both click paths.
     */
    private Code realCode;
    private EditText et_phoneCodes;
    private ImageView iv_showCode;
    private String tuxing;
    private String numphone;
    private String yanzhengma;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.binding_item);
        SharedPreferences user = getSharedPreferences("info",
                MODE_PRIVATE);
        // Read before init so the user id is ready for any request the listeners send.
        true_id = user.getString("user", "");

        intentNum=getIntent().getIntExtra(INTENT_REQ, 0);

        init();

    }

    private void init() {
        bt_done = (Button) findViewById(R.id.bt_done);
        // Starts disabled; the three text watchers enable it only once all fields have text.
        bt_done.setEnabled(false);
        bt_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and the first failure shows a toast and stops: empty
                // phone, bad phone format, empty picture code, wrong picture code, empty SMS code.
                numphone = bind_phone.getText().toString().trim();
                if (numphone == null || numphone.length() <= 0) {
                    Toast.makeText(SigninActivity_bind.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (!isMobileNO(numphone)) {//判断手机号格式是否正确
                    Toast.makeText(SigninActivity_bind.this, "手机号格式不正确!", Toast.LENGTH_SHORT).show();
                } else {
                    tuxing = et_phoneCodes.getText().toString().trim();

                    if (tuxing == null || tuxing.length() <= 0) {
                        Toast.makeText(SigninActivity_bind.this, "图形验证不能为空!", Toast.LENGTH_SHORT).show();
                    } else {
                        // Both sides pass through StrignToSamll.toD before equals, so the picture
                        // code is checked on the device with no network call; it is checked again
                        // here even though the send-code click already checked it.
                        if (!StrignToSamll.toD(tuxing).equals(StrignToSamll.toD(realCode.getCode()))) {
                            Toast.makeText(SigninActivity_bind.this, "图形验证错误!", Toast.LENGTH_SHORT).show();
                        } else {

                            yanzhengma = bind_code.getText().toString().trim();
                            if (yanzhengma == null || yanzhengma.length() <= 0) {
                                Toast.makeText(SigninActivity_bind.this, "手机验证码不能为空!", Toast.LENGTH_SHORT).show();
                            } else {
                                yanzhengma = bind_code.getText().toString().trim();
                                // The soft keyboard is dealt with before the request, whose reply
                                // may finish the screen.
                                hideSolf();
                                // Mode 0 and SHOP_BIND have no case of their own and take default,
                                // so SIGN_UNBIND is the only mode that reaches unBindPhone.
                                switch (intentNum){
                                    case REGISTER:
                                        bindPhone();
                                        break;
                                    case PERSION_ACTIVTY_UNBIND:
                                        bindPhone();
                                        break;
                                    case SIGN_UNBIND:
                                        unBindPhone();
                                        break;
                                    default:
                                        bindPhone();
                                        break;
                                }
                            }
                        }
                    }

                }
            }
        });

        // Link that leaves the screen for MainActivity at tab index 0; the finish call also stops
        // the countdown service.
        textView = (TextView) findViewById(R.id.froget);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SigninActivity_bind.this, MainActivity.class);
                ShareUserInfo.getInstance(SigninActivity_bind.this).addTabIndex(0);
                startActivity(intent);
                finish();
            }
        });

        bind_phone = (EditText) findViewById(R.id.bind_phone_bind);
        et_phoneCodes = (EditText) findViewById(R.id.et_phoneCodes);
        bind_code = (EditText) findViewById(R.id.bind_code_bind);
        // The three watchers share one rule: any change to any field re-checks all three, so
        // clearing one field disables the button again.
        bind_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, @SuppressLint("Recycle") int count) {
                String phone = bind_phone.getText().toString().trim();
                String pictureCode = et_phoneCodes.getText().toString().trim();
                String smsCode = bind_code.getText().toString().trim();

                // Example: phone "13812345678", picture code "ab", SMS code "" disables and shows
                // the inactive background; once the SMS code is "1234" the button is enabled with
                // the other background. Only emptiness is tested here, and format is checked on
                // click.
                if (TextUtils.isEmpty(phone)||TextUtils.isEmpty(pictureCode)||TextUtils.isEmpty(smsCode) ){
                    bt_done.setBackgroundResource(R.drawable.button_background_xml);
                    bt_done.setEnabled(false);
                }else {
                    bt_done.setEnabled(true);
                    //修改颜色
                    bt_done.setBackgroundResource(R.drawable.button_backgrounds_xml);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        });

        // Same rule as the phone watcher, run when the picture-code field changes.
        et_phoneCodes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, @SuppressLint("Recycle") int count) {
                String phone = bind_phone.getText().toString().trim();
                String pictureCode = et_phoneCodes.getText().toString().trim();
                String smsCode = bind_code.getText().toString().trim();

                if (TextUtils.isEmpty(phone)||TextUtils.isEmpty(pictureCode)||TextUtils.isEmpty(smsCode) ){
                    bt_done.setBackgroundResource(R.drawable.button_background_xml);
                    bt_done.setEnabled(false);
                }else {
                    bt_done.setEnabled(true);
                    //修改颜色
                    bt_done.setBackgroundResource(R.drawable.button_backgrounds_xml);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        });

        // Same rule again, run when the SMS-code field changes.
        bind_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, @SuppressLint("Recycle") int count) {
                String phone =  bind_phone.getText().toString().trim();
                String pictureCode =  et_phoneCodes.getText().toString().trim();
                String smsCode =  bind_code.getText().toString().trim();

                if (TextUtils.isEmpty(phone)||TextUtils.isEmpty(pictureCode)||TextUtils.isEmpty(smsCode) ){
                    bt_done.setBackgroundResource(R.drawable.button_background_xml);
                    bt_done.setEnabled(false);
                }else {
                    bt_done.setEnabled(true);
                    //修改颜色
                    bt_done.setBackgroundResource(R.drawable.button_backgrounds_xml);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        });
        // Send-code button; its text is also replaced by the countdown strings from mCodeHandler.
        done = (Button) findViewById(R.id.Verificationcodea123);
        // The mode is fixed for the life of the screen, so only one of the two listeners is ever
        // attached.
        if (intentNum==SIGN_UNBIND){
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSolf();
                    // The phone number and picture code are checked before anything is sent, so a
                    // bad input never starts the countdown service.
                    numphone = bind_phone.getText().toString().trim();
                    if (numphone == null || numphone.length() <= 0) {
                        Toast.makeText(SigninActivity_bind.this, "手机号不能为空!", Toast.LENGTH_SHORT).show();
                    } else if (!isMobileNO(numphone)) {//判断手机号格式是否正确
                        Toast.makeText(SigninActivity_bind.this, "手机号格式不正确!", Toast.LENGTH_SHORT).show();
                    } else {

                        numphone = bind_phone.getText().toString().trim();
                        tuxing = et_phoneCodes.getText().toString().trim();

                        if (tuxing == null || tuxing.length() <= 0) {
                            Toast.makeText(SigninActivity_bind.this, "图形验证不能为空!", Toast.LENGTH_SHORT).show();
                        } else {
                            // Only a matching picture code reaches the network request below.
                            if (!StrignToSamll.toD(tuxing).equals(StrignToSamll.toD(realCode.getCode()))) {
                                Toast.makeText(SigninActivity_bind.this, "图形验证错误!", Toast.LENGTH_SHORT).show();
                            } else {
                                // The button stays disabled until END_RUNNING reaches
                                // mCodeHandler (countdown end or a refused request), so a second
                                // code cannot be requested while the countdown runs.
                                done.setEnabled(false);
                                startService(mIntent);

                                // Asks the server to send the code used to release the current
                                // number; its phone value is the field text without trim, unlike
                                // the checks above.
                                RequestParams requestParams = new RequestParams("https://api.school-app.example//api/v2/sendUntieBF.jspx");
                                requestParams.addBodyParameter("phone", bind_phone.getText().toString());
                                // Falls back to "0" when ShareUserInfo has no user id.
                                if (ShareUserInfo.getInstance(SigninActivity_bind.this).getUserId()!=null){
                                    requestParams.addBodyParameter("userid", ShareUserInfo.getInstance(SigninActivity_bind.this).getUserId());
                                }else {
                                    requestParams.addBodyParameter("userid", "0");
                                }
                                MyXtulis.getInstance().post(requestParams, new MyXtulis.XCallBack<String>() {
                                    @Override
                                    public void onResponse(String result) {
                                        try {
                                            JSONObject jsonObject=new JSONObject(result);
                                            // Only a reply whose success is not "1" stops the
                                            // timer and resets the button; on success the
                                            // countdown keeps running until the service ends it.
                                            if (!"1".equals(jsonObject.getString("success"))) {
                                                stopService(mIntent);
                                                // Sending END_RUNNING through the handler re-enables
                                                // the button and restores its label on the handler's
                                                // thread, the same way the countdown end does.
                                                mCodeHandler.obtainMessage(RegisterCodeTimer.END_RUNNING, "获取验证码").sendToTarget();
                                                ToastUtils.show(SigninActivity_bind.this, jsonObject.getString("message"));
                                            }
                                        } catch (JSONException e) {
                                            // A body that is not JSON, or lacks success or
                                            // message, ends here: the timer is not stopped and the
                                            // button stays disabled until the service ends the
                                            // countdown.
                                            e.printStackTrace();
                                        }
                                    }
                                    @Override
                                    public void onFail(String message) {
                                        // A network failure is handled like a refused request:
                                        // stop the timer, reset the button and show a toast.
                                        stopService(mIntent);
                                        mCodeHandler.obtainMessage(RegisterCodeTimer.END_RUNNING, "获取验证码").sendToTarget();
                                        ToastUtils.show(SigninActivity_bind.this, "验证码发送失败，请检查网络后重试");
                                    }
                                });
                            }
                        }
                    }
                }
            });
        }else {
            // All modes other than SIGN_UNBIND use the same checks and countdown, but request the
            // code from sendCapBF.
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSolf();
                    numphone = bind_phone.getText().toString().trim();
                    if (numphone == null || numphone.length() <= 0) {
                        Toast.makeText(SigninActivity_bind.this, "手机号不能为空!", Toast.LENGTH_SHORT).show();
                    } else if (!isMobileNO(numphone)) {//判断手机号格式是否正确
                        Toast.makeText(SigninActivity_bind.this, "手机号格式不正确!", Toast.LENGTH_SHORT).show();
                    } else {

                        numphone = bind_phone.getText().toString().trim();
                        tuxing = et_phoneCodes.getText().toString().trim();

                        if (tuxing == null || tuxing.length() <= 0) {
                            Toast.makeText(SigninActivity_bind.this, "图形验证不能为空!", Toast.LENGTH_SHORT).show();
                        } else {
                            if (!StrignToSamll.toD(tuxing).equals(StrignToSamll.toD(realCode.getCode()))) {
                                Toast.makeText(SigninActivity_bind.this, "图形验证错误!", Toast.LENGTH_SHORT).show();
                            } else {
                                done.setEnabled(false);
                                startService(mIntent);

                                RequestParams requestParams = new RequestParams("https://api.school-app.example//api/v2/sendCapBF.jspx");
                                requestParams.addBodyParameter("phone", bind_phone.getText().toString());
                                if (ShareUserInfo.getInstance(SigninActivity_bind.this).getUserId()!=null){
                                    requestParams.addBodyParameter("userid", ShareUserInfo.getInstance(SigninActivity_bind.this).getUserId());
                                }else {
                                    requestParams.addBodyParameter("userid", "0");
                                }
                                // Same reply handling as the unbind request: only a success value
                                // other than "1" resets the countdown.
                                MyXtulis.getInstance().post(requestParams, new MyXtulis.XCallBack<String>() {
                                    @Override
                                    public void onResponse(String result) {
                                        try {
                                            JSONObject jsonObject=new JSONObject(result);
                                            if (!"1".equals(jsonObject.getString("success"))) {
                                                stopService(mIntent);
                                                mCodeHandler.obtainMessage(RegisterCodeTimer.END_RUNNING, "获取验证码").sendToTarget();
                                                ToastUtils.show(SigninActivity_bind.this, jsonObject.getString("message"));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    @Override
                                    public void onFail(String message) {
                                        stopService(mIntent);
                                        mCodeHandler.obtainMessage(RegisterCodeTimer.END_RUNNING, "获取验证码").sendToTarget();
                                        ToastUtils.show(SigninActivity_bind.this, "验证码发送失败，请检查网络后重试");
                                    }
                                });
                            }
                        }
                    }
                }
            });
        }

        // mCodeHandler is a field initialised when the activity is constructed, so it exists
        // before init hands it to the service for countdown messages.
        RegisterCodeTimerService.setHandler(mCodeHandler);
        mIntent = new Intent(this, RegisterCodeTimerService.class);

        iv_showCode = (ImageView) findViewById(R.id.iv_showCode);
        // Code.getInstance supplies the picture; the first bitmap is drawn when the screen opens.
        realCode = Code.getInstance();
        iv_showCode.setImageBitmap(realCode.createBitmap());
        iv_showCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the picture draws a new one; whatever the user typed must then match the
                // new code at the next click.
                iv_showCode.setImageBitmap(realCode.createBitmap());
                tuxing = et_phoneCodes.getText().toString().trim();
            }
        });
    }

    /**
     * Created on the main thread during activity construction, so messages from network callbacks,
     * sent with sendToTarget, are handled on the UI thread where the button may be changed.
     */
    @SuppressLint("HandlerLeak")
    Handler mCodeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // IN_RUNNING: countdown tick from the timer service
            if (msg.what == RegisterCodeTimer.IN_RUNNING) {
                // msg.obj must be non-null, since toString is called on it for both message types.
                done.setText(msg.obj.toString());
            } else if (msg.what == RegisterCodeTimer.END_RUNNING) {
                // END_RUNNING is the only place the send-code button is enabled again after a
                // click disabled it.
                done.setEnabled(true);
                done.setText(msg.obj.toString());

            }
        }
    };

    /**
     * Accepts exactly 11 digits: a 1, then a digit from 3 to 9, then nine more digits.
     * "13812345678" passes, while "12812345678" and "1381234567" fail. Null or empty input returns
     * false before matches is called.
     */
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches("[1][3-9]\\d{9}");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown service is stopped when the screen is destroyed as well as in finish.
        stopService(mIntent);
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit in this class calls finish, so the countdown service stops as soon as the
        // screen is left.
        stopService(mIntent);
    }

    @Override
    public void onBackPressed() {
        // The base call runs first, and then MainActivity opens at tab index 0; the later finish
        // call stops the countdown service.
        super.onBackPressed();
        Intent intent = new Intent(SigninActivity_bind.this, MainActivity.class);
        ShareUserInfo.getInstance(SigninActivity_bind.this).addTabIndex(0);
        startActivity(intent);
        finish();

    }

    public void hideSolf() {
        //点击button隐藏软键盘
        int flags = this.getWindow().getAttributes().softInputMode;
        if (flags == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    /**
     * Confirms the number change for SIGN_UNBIND: sends the new phone (trimmed), true_id, the SMS
     * code as bindCaptcha and, if the caller passed one, the earlier code as untieCaptcha.
     */
    public void unBindPhone() {
        ShareUserInfo.getInstance(SigninActivity_bind.this).getBindPhone();
        RequestParams requestParams = new RequestParams("https://api.school-app.example//api/v2/modifyMobile.jspx");
        requestParams.addBodyParameter("phone", bind_phone.getText().toString().trim());
        requestParams.addBodyParameter("userid", true_id);
        // untieCaptcha is sent only when the starting intent carries a "captcha" extra.
        if(getIntent().getStringExtra("captcha")!=null){
            requestParams.addBodyParameter("untieCaptcha", getIntent().getStringExtra("captcha"));
        }
        requestParams.addBodyParameter("bindCaptcha", bind_code.getText().toString());
        x.http().post(requestParams, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.getString("success");
                    // success equal to "1" just closes the screen, and any other value shows the
                    // server's message; a body without success goes to the catch.
                    if (success.equals("1")) {
                        finish();
                    }else {
                        ToastUtils.show(SigninActivity_bind.this,jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Binds the phone in the field to true_id using the SMS code, then, on success, stores the
     * number in ShareUserInfo and leaves the screen in the way the mode requires.
     */
    private void bindPhone(){
        RequestParams requestParams = new RequestParams("https://api.school-app.example//api/v2/boundMobile.jspx");
        requestParams.addBodyParameter("userid", true_id);
        requestParams.addBodyParameter("phone", bind_phone.getText().toString());
        requestParams.addBodyParameter("captcha", bind_code.getText().toString());
        x.http().post(requestParams, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // message is read before success is checked, so a reply without message goes
                    // to the catch and neither the success nor the failure branch runs.
                    String message = jsonObject.getString("message");
                    if (jsonObject.getString("success").equals("1")) {
                        // Saved locally before leaving, so the bound number is in ShareUserInfo
                        // for any screen that opens next.
                        ShareUserInfo.getInstance(SigninActivity_bind.this).addBindPhone(bind_phone.getText().toString());
                        switch (intentNum){
                            case REGISTER:
                                // The registration flow shows the server's message and then opens
                                // MainActivity on tab index 0 instead of returning to the caller.
                                Toast.makeText(SigninActivity_bind.this, message, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(SigninActivity_bind.this, MainActivity.class);
                                ShareUserInfo.getInstance(SigninActivity_bind.this).addTabIndex(0);
                                startActivity(intent);
                                finish();
                                break;
                            case SHOP_BIND:
                                // finish does not end this method, so the event below is still
                                // posted, carrying the intent's "webUrl" extra with OTHER_CODE.
                                finish();
                                EventBus.getDefault().post(new Event.WebUrlEvent(getIntent().getStringExtra("webUrl"), Event.WebUrlEvent.OTHER_CODE));
                                break;
                            default:
                                finish();
                                break;
                        }
                    }else {
                        Toast.makeText(SigninActivity_bind.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // An HTTP error shows a network toast and leaves the screen open so the user can
                // try again.
                Toast.makeText(SigninActivity_bind.this, "绑定失败,请检查网络", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Only REGISTER mode opens MainActivity at tab index 0 first; every mode then finishes, which
     * stops the timer.
     */
    public void Back(View view) {
        if (intentNum==REGISTER){
            Intent intent = new Intent(SigninActivity_bind.this, MainActivity.class);
            ShareUserInfo.getInstance(SigninActivity_bind.this).addTabIndex(0);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected String getActivtyTitle() {
        return "绑定手机";
    }
}
