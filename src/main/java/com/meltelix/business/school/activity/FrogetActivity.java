/*
 * Runs the forgot-password screen, in two steps. The send-code button checks the user name and the
 * image captcha, then looks the user up. If the user has a phone number, it asks the server to
 * text a code and starts a countdown service that reports back through mCodeHandler. The submit
 * button checks the captcha again, then the SMS code and the new password. It posts the reset, and
 * on success it opens the sign-in screen and closes this one. Five text watchers enable submit
 * only while every field has text, and the countdown service is stopped again in onDestroy.
 */
package com.meltelix.business.school.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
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
import android.widget.Toast;

import com.socks.library.KLog;
import com.meltelix.business.school.R;
import com.meltelix.business.school.api.BusConstants;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.DesUtil;
import com.meltelix.business.school.utils.RegisterCodeTimer;
import com.meltelix.business.school.utils.RegisterCodeTimerService;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.StrignToSamll;
import com.meltelix.business.school.weight.Code;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import qiu.niorgai.StatusBarCompat;

/**
 * Handles clicks for the send-code button, the captcha image and the submit button through one
 * switch in onClick.
 */
public class FrogetActivity extends AutoLayoutActivity implements View.OnClickListener{

    private ImageView backButton;

    private Button forget_mima;
    private EditText et_phone;
    private EditText et_mapcode;
    private EditText et_newpassword;
    private EditText et_surepassword;

    private String phone;
    private String mapcode;
    private String newpassword;
    private String surepassword;
    private String phonecode;
    /**
     * Holds the "body" field of the latest send-code reply, written by mobile().
     */
    String bodys;
    private String tuxing;

    private EditText et_phoneCode;
    private ImageView iv_showCode;
    /**
     * Draws the image captcha and holds the answer that both buttons compare against what the user
     * typed.
     */
    private Code realCode;
    private Button but_toSetCode;
    /**
     * Intent for RegisterCodeTimerService, the countdown that drives the send-code button text;
     * built once in onCreate and reused by every start and stop call.
     */
    private Intent mIntent;

    /**
     * Phone number returned by the user lookup; mobile() sends it and onSuccess then tests it to
     * decide whether the countdown starts.
     */
    String mobile;
    ProgressDialog p;

    @SuppressLint("HandlerLeak")
    Handler mCodeHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // While the countdown runs the button only changes its label and stays disabled, which
            // blocks a second request for a code.
            if (msg.what == RegisterCodeTimer.IN_RUNNING) {
                forget_mima.setText(msg.obj.toString());
            }else if(msg.what == RegisterCodeTimer.END_RUNNING){
                forget_mima.setEnabled(true);
                forget_mima.setText(msg.obj.toString());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fraget_item);
        // 将状态栏变成透明色，实现沉浸式
        StatusBarCompat.translucentStatusBar(this, true);

        // Send-code button, disabled on each tap and enabled again by each early exit or by the
        // end of the countdown.
        forget_mima = (Button) findViewById(R.id.forget_mima_map);

        forget_mima.setOnClickListener(this);

        et_phone= (EditText) findViewById(R.id.phone);
        et_mapcode= (EditText) findViewById(R.id.mapcode);
        et_newpassword= (EditText) findViewById(R.id.newpassword);
        et_surepassword= (EditText) findViewById(R.id.surepassword);
        et_phoneCode = (EditText) findViewById(R.id.et_phoneCodes1);
        but_toSetCode = (Button) findViewById(R.id.but_forgetpass_toSetCodes1);
        backButton = (ImageView) findViewById(R.id.imageView1);

        // 所有输入框都填写后才能提交
        but_toSetCode.setEnabled(false);
        // The same five-field test is repeated in every watcher, so editing any field re-evaluates
        // the submit button; a change to the rule must be made in all five.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed text is tested, so a field holding only spaces counts as empty and keeps
                // submit disabled.
                if(!TextUtils.isEmpty(et_phone.getText().toString().trim()) &&
                        !TextUtils.isEmpty(et_phoneCode.getText().toString().trim())&&
                        !TextUtils.isEmpty(et_mapcode.getText().toString().trim())&&
                        !TextUtils.isEmpty(et_newpassword.getText().toString().trim())&&
                        !TextUtils.isEmpty(et_surepassword.getText().toString().trim())){
                    but_toSetCode.setEnabled(true);
                    // The background drawable is swapped together with the enabled state, so the
                    // look of the button always matches whether it can be pressed.
                    but_toSetCode.setBackgroundResource(R.drawable.sxy_yuanture);
                }else {
                    but_toSetCode.setBackgroundResource(R.drawable.sxy_yuanjiao);
                    but_toSetCode.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_mapcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!TextUtils.isEmpty(et_phone.getText().toString().trim()) &&
                        !TextUtils.isEmpty(et_phoneCode.getText().toString().trim())&&
                        !TextUtils.isEmpty(et_mapcode.getText().toString().trim())&&
                        !TextUtils.isEmpty(et_newpassword.getText().toString().trim())&&
                        !TextUtils.isEmpty(et_surepassword.getText().toString().trim())){
                    but_toSetCode.setEnabled(true);
                    but_toSetCode.setBackgroundResource(R.drawable.sxy_yuanture);
                }else {
                    but_toSetCode.setBackgroundResource(R.drawable.sxy_yuanjiao);
                    but_toSetCode.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_phoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!TextUtils.isEmpty(et_phone.getText().toString().trim()) &&
                        !TextUtils.isEmpty(et_phoneCode.getText().toString().trim())&&
                        !TextUtils.isEmpty(et_mapcode.getText().toString().trim())&&
                        !TextUtils.isEmpty(et_newpassword.getText().toString().trim())&&
                        !TextUtils.isEmpty(et_surepassword.getText().toString().trim())){
                    but_toSetCode.setEnabled(true);
                    but_toSetCode.setBackgroundResource(R.drawable.sxy_yuanture);
                }else {
                    but_toSetCode.setBackgroundResource(R.drawable.sxy_yuanjiao);
                    but_toSetCode.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_newpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!TextUtils.isEmpty(et_phone.getText().toString().trim()) &&
                        !TextUtils.isEmpty(et_phoneCode.getText().toString().trim())&&
                        !TextUtils.isEmpty(et_mapcode.getText().toString().trim())&&
                        !TextUtils.isEmpty(et_newpassword.getText().toString().trim())&&
                        !TextUtils.isEmpty(et_surepassword.getText().toString().trim())){
                    but_toSetCode.setEnabled(true);
                    but_toSetCode.setBackgroundResource(R.drawable.sxy_yuanture);
                }else {
                    but_toSetCode.setBackgroundResource(R.drawable.sxy_yuanjiao);
                    but_toSetCode.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_surepassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!TextUtils.isEmpty(et_phone.getText().toString().trim()) &&
                        !TextUtils.isEmpty(et_phoneCode.getText().toString().trim())&&
                        !TextUtils.isEmpty(et_mapcode.getText().toString().trim())&&
                        !TextUtils.isEmpty(et_newpassword.getText().toString().trim())&&
                        !TextUtils.isEmpty(et_surepassword.getText().toString().trim())){
                    but_toSetCode.setEnabled(true);
                    but_toSetCode.setBackgroundResource(R.drawable.sxy_yuanture);
                }else {
                    but_toSetCode.setBackgroundResource(R.drawable.sxy_yuanjiao);
                    but_toSetCode.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        but_toSetCode.setOnClickListener(this);

        // 倒计时服务通过 handler 更新按钮文字
        RegisterCodeTimerService.setHandler(mCodeHandler);
        // Registers the handler with the service before any start, so the first countdown tick
        // already has a receiver.
        mIntent = new Intent(FrogetActivity.this,RegisterCodeTimerService.class);
        iv_showCode = (ImageView) findViewById(R.id.iv_showCode1);
        realCode = Code.getInstance();
        // Shows a fresh captcha at start; tapping the image calls createBitmap again to replace
        // it.
        iv_showCode.setImageBitmap(realCode.createBitmap());
        iv_showCode.setOnClickListener(this);

        // The back arrow behaves like the system back key.
        backButton.setOnClickListener(view -> onBackPressed());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.forget_mima_map:
                // Disabled before any checks so a double tap cannot send two lookups; each failing
                // check below re-enables it before returning.
                forget_mima.setEnabled(false);
                String u_phone= et_phone.getText().toString();
                if (u_phone==null||u_phone.equals("")) {
                    Toast.makeText(this,"用户名不能为空！",Toast.LENGTH_SHORT).show();
                    forget_mima.setEnabled(true);
                    return;
                }
                // The captcha is trimmed, so leading or trailing spaces do not make a correct
                // answer fail.
                tuxing =et_phoneCode.getText().toString().trim();
                if(tuxing == null || tuxing.length() <= 0){
                    Toast.makeText(this,"图形验证不能为空！",Toast.LENGTH_SHORT).show();
                    forget_mima.setEnabled(true);
                    return;
                }else{
                    // Both the typed text and the expected answer pass through StrignToSamll.toD
                    // before equals, so the match is decided on those converted strings; the empty
                    // branch simply falls through to the lookup.
                    if (StrignToSamll.toD(tuxing).equals(StrignToSamll.toD(realCode.getCode())))
                    {

                    }else
                    {
                        Toast.makeText(this,"图形验证错误！",Toast.LENGTH_SHORT).show();
                        forget_mima.setEnabled(true);
                        return;
                    }
                }
                //通过用户名查询账号信息
                 RequestParams u = new RequestParams("https://www.school.example//api/v2/getUserByName.jspx");
                 // The typed user name is sent untrimmed, unlike the captcha.
                 u.addBodyParameter("username",u_phone);
                 // xUtils posts asynchronously, so this case ends at the break below and all later
                 // steps run in the callbacks.
                 x.http().post(u, new Callback.CommonCallback<String>() {
                     @Override
                     public void onSuccess(String result) {
                         try {
                             KLog.e(result);
                             JSONObject respones = new JSONObject(result);
                             String str = (String) respones.get("message");
                             // A success value of "0" means the lookup failed; the server message
                             // is shown and the button re-enabled.
                             Boolean bool = "0".equals(respones.getString("success"));
                             if(bool){
                                 Toast.makeText(FrogetActivity.this,str,Toast.LENGTH_SHORT).show();
                                 forget_mima.setEnabled(true);
                                 return;
                             }else{
                                 // A success value other than "0" can still carry the not-found
                                 // message, which is matched by its exact text and handled like a
                                 // failure.
                                 if(str.equals("此用户不存在")){
                                     Toast.makeText(FrogetActivity.this,str,Toast.LENGTH_SHORT).show();
                                     forget_mima.setEnabled(true);
                                     return;
                                 }
                             }
                             // An empty body skips the send-code request and leaves mobile as it
                             // was, which the test below then reads.
                             String body = respones.getString("body");
                             if(!body.equals("")){
                                 JSONObject resp = new JSONObject(body);
                                 mobile = resp.getString("mobile");
                                 // mobile() is called as soon as the number is parsed, before the
                                 // empty check below, so the send-code post carries whatever
                                 // "mobile" held, even an empty string.
                                 mobile();
                             }
                             // An empty number means the account has no bound phone: the button is
                             // freed and any running countdown stopped. Otherwise the countdown
                             // service starts and keeps the button disabled until it ends.
                             if(mobile.equals("")){
                                 Toast.makeText(FrogetActivity.this,"用户未绑定手机！",Toast.LENGTH_SHORT).show();
                                 mobile = "";
                                 forget_mima.setEnabled(true);
                                 stopService(mIntent);
                             }else{
                                 startService(mIntent);
                             }
                         } catch (JSONException e) {
                             // A malformed reply is only printed, and the button stays disabled
                             // because no branch above re-enabled it.
                             e.printStackTrace();
                         }

                     }

                     @Override
                     public void onError(Throwable ex, boolean isOnCallback) {

                         // A network error is only logged, and the send-code button is left
                         // disabled here.
                         KLog.e(ex.toString());
                     }

                     @Override
                     public void onCancelled(CancelledException cex) {

                     }

                     @Override
                     public void onFinished() {

                     }
                 });
                break;
            case R.id.iv_showCode1:
                // Tapping the image draws a new captcha, and the typed captcha is then checked
                // against that new code.
                iv_showCode.setImageBitmap(realCode.createBitmap());
                break;
                // Submit repeats the captcha check itself rather than trusting the earlier
                // send-code step, so a captcha refreshed in between must be typed again.
                case R.id.but_forgetpass_toSetCodes1:
                    String telPhone = et_phone.getText().toString().trim();
                    if(telPhone == null || telPhone.equals("")){
                        Toast.makeText(this,"用户名不能为空！",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    tuxing =et_phoneCode.getText().toString().trim();
                    if(tuxing == null || tuxing.length() <= 0){
                        Toast.makeText(this,"图形验证不能为空！",Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        if (StrignToSamll.toD(tuxing).equals(StrignToSamll.toD(realCode.getCode())))
                        {

                        }else
                        {
                            Toast.makeText(this,"图形验证错误",Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // The SMS code is only checked for being present; its value is judged by the
                    // server in the reset request.
                    mapcode = et_mapcode.getText().toString().trim();
                    if(mapcode == null || mapcode.length() <= 0){
                        Toast.makeText(this,"手机验证码不能为空",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    newpassword = et_newpassword.getText().toString().trim();
                    surepassword = et_surepassword.getText().toString().trim();
                     if(newpassword == null || newpassword.length() <= 0){
                         Toast.makeText(this,"密码不能为空",Toast.LENGTH_SHORT).show();
                         return;
                    }
                    // Length is counted after trimming: "abc12" (5) is rejected, while any 6 to 20
                    // characters pass, so outer spaces never count.
                    if(newpassword.length()<6||newpassword.length()>20){
                            Toast.makeText(this,"新登录密码为6-20位",Toast.LENGTH_SHORT).show();
                            return;
                        }
                    String NewHasEmpty = "false";
                    // Scans each character for a space; since the text was trimmed, only inner
                    // spaces remain, e.g. "abc 123" sets the flag and is rejected.
                    for(int j=0; j< newpassword.length(); j++) {        //使用for循环遍历出每一个字符
                        String name = newpassword.substring(j,j+1);  //通过截取每次截取出的第一个字符，作为每次循环中获取的对象
                        if(name.equals(" ")) {
                            NewHasEmpty = "true";
                        }
                    }
                    // Compares with ==, which works here because the flag is only ever set from
                    // the string literals above.
                    if(NewHasEmpty == "true"){
                        Toast.makeText(this,"密码格式不正确",Toast.LENGTH_LONG).show();
                        return;
                    }

                    // The confirmation gets the same empty, length and space checks as the new
                    // password, each with its own message.
                    if(surepassword == null || surepassword.length() <= 0){
                        Toast.makeText(this,"密码不能为空",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(surepassword.length()<6||surepassword.length()>20){
                        Toast.makeText(this,"确认新登录密码为6-20位",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String SureHasEmpty = "false";
                    for(int i=0; i< surepassword.length(); i++) {        //使用for循环遍历出每一个字符
                        String name = surepassword.substring(i,i+1);  //通过截取每次截取出的第一个字符，作为每次循环中获取的对象
                        if(name.equals(" ")) {
                            SureHasEmpty = "true";
                        }
                    }
                    if(SureHasEmpty == "true"){
                        Toast.makeText(this,"密码格式不正确",Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Checked last, so a mismatch is only reported once both passwords are
                    // well-formed on their own.
                    if(!newpassword.equals(surepassword)){
                        Toast.makeText(this,"密码不一致",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    RequestParams r = new RequestParams("https://www.school.example//api/v2/reSetPass.jspx");
                    // With BusConstants.isDes set, the password is DES-encrypted with the key
                    // BusConstants.des and then URL-encoded as UTF-8. If that throws, the stack
                    // trace is printed and the request is sent with no password.
                    if(BusConstants.isDes) {
                        try {
                            r.addBodyParameter("password", URLEncoder.encode((DesUtil.encryptDES(et_newpassword.getText().toString().trim(),BusConstants.des)), "utf-8"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        // In this branch the password goes in plain text.
                        r.addBodyParameter("username",et_phone.getText().toString().trim());
                        r.addBodyParameter("password",et_newpassword.getText().toString().trim());
                    }
                    // Username and SMS code are appended on both branches, so in the plain branch
                    // the request carries "username" twice.
                    r.addBodyParameter("username",et_phone.getText().toString().trim());
                    r.addBodyParameter("captcha",et_mapcode.getText().toString().trim());
                    x.http().post(r, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String str = jsonObject.getString("message");
                                // The server message is shown whatever the outcome, so failure
                                // reasons come only from the server text.
                                Toast.makeText(FrogetActivity.this,str,Toast.LENGTH_SHORT).show();
                                String suc = jsonObject.getString("success");
                                // Only "1" counts as success; the user is sent to sign in and this
                                // screen is finished so back does not return to it.
                                if(suc.equals("1")){
                                    Intent mIntent = new Intent(FrogetActivity.this,SignInActivity.class);
                                    startActivity(mIntent);
                                    FrogetActivity.this.finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        // Network errors, cancellation and finish are ignored, so a failed submit
                        // gives no feedback and the user can simply press submit again.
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

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown when the screen goes away; stopping a service that is not running is
        // harmless.
        stopService(mIntent);
    }


    /**
     * Posts the phone number in mobile to the send-code endpoint together with the stored user id.
     * It runs asynchronously and only keeps the reply body in bodys; it does not touch the button
     * or the countdown.
     */
    public void mobile(){
        RequestParams D = new RequestParams("https://www.school.example//api/v2/sendCapBF.jspx");
        D.addBodyParameter("phone",mobile);
        // On this screen the user is usually not signed in, so an empty user id is sent when none
        // is stored.
        if(ShareUserInfo.getInstance(this).getUserId() != null){
            D.addBodyParameter("userid",ShareUserInfo.getInstance(this).getUserId());
        }else{
            D.addBodyParameter("userid","");
        }
        x.http().post(D, new Callback.CommonCallback<String>() {


            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String body = jsonObject.getString("body");
                    // A reply without "body" throws and is only printed, leaving bodys unchanged.
                    bodys = body;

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
     * Finishes the activity; its View parameter lets it serve as a click handler.
     */
    public void Back(View v) {
        finish();
    }

    @Override
    protected String getActivtyTitle() {
        return "忘记密码页面";
    }
}
