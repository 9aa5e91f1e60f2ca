/*
 * Lets a logged-in user set a trade password: the user requests a verification code, enters the
 * new password twice plus the code, and submits. Requesting a code disables its button and starts
 * RegisterCodeTimerService, which sends countdown messages to the handler set in onCreate; the
 * button text follows each tick, and the button is enabled again at the end. Three TextWatchers
 * call checkInput, so submit is enabled only while all three fields are non-empty. The click
 * handler then checks length and equality before initData posts the code, user id and
 * DES-encrypted password. finish is overridden so that every exit going through it stops the timer
 * service.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.DES;
import com.meltelix.business.school.utils.RegisterCodeTimer;
import com.meltelix.business.school.utils.RegisterCodeTimerService;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SettingPassActivity extends AutoLayoutActivity {
    private Button jiaoyi;
    private EditText newPasswordEdit;
    /**
     * Trimmed copy of the new password taken at submit; initData reads the field again rather than
     * this value.
     */
    private String newTradePassword;
    private String newpassword;
    private EditText confirmPasswordEdit;
    private EditText et_yzm;
    String num;
    private Button btn_yzm;
    private Intent mIntent;
    private String mMessage;
    String phone = "";
    /**
     * Created on the main thread, so the button updates run there. IN_RUNNING only changes the
     * text, while END_RUNNING also enables the button again.
     */
    @SuppressLint("HandlerLeak")
    Handler mCodeHandler = new Handler() {
        public void handleMessage(Message msg) {

            if (msg.what == RegisterCodeTimer.IN_RUNNING) {

                btn_yzm.setText(msg.obj.toString());
            } else if (msg.what == RegisterCodeTimer.END_RUNNING) {
                btn_yzm.setEnabled(true);
                btn_yzm.setText(msg.obj.toString());
            }
        };
    };
    private TextView et_phone;

    @Override
    protected String getActivtyTitle() {
        return "设置交易密码";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jiaoyi_set_ps);
        // The handler is registered here, before any click can start the timer service.
        RegisterCodeTimerService.setHandler(mCodeHandler);
        mIntent = new Intent(this, RegisterCodeTimerService.class);
        jiaoyi = (Button) findViewById(R.id.button_jiaoyi);
        newPasswordEdit = (EditText) findViewById(R.id.regi_userName_edit1);
        confirmPasswordEdit = (EditText) findViewById(R.id.regi_userName_edit2);
        et_yzm = (EditText) findViewById(R.id.et_yzm);
        et_phone = (TextView) findViewById(R.id.et_phone);
        btn_yzm = (Button) findViewById(R.id.btn_yzm);
        // Submit starts disabled, and only checkInput enables it.
        jiaoyi.setEnabled(false);
        String bindPhone = ShareUserInfo.getInstance(SettingPassActivity.this).getBindPhone();
        // With no bound phone, the label keeps its layout text, and that text is sent as the phone
        // number.
        if (bindPhone != null) {
        et_phone.setText(bindPhone);
        }
        // 填写密码的TEXT
		newPasswordEdit.addTextChangedListener(new TextWatcher() {
			@SuppressLint("ResourceAsColor")
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Every change in any of the three fields re-evaluates the submit button.
				checkInput();
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {

			}
		});
		// 再次输入密码的TEXT
        confirmPasswordEdit.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                checkInput();
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {

            }
        });
        et_yzm.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                checkInput();
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {

            }
        });

        jiaoyi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                newTradePassword = newPasswordEdit.getText().toString().trim();

                // Checks run in order: empty, then a minimum length of 6 (longer is accepted),
                // then equality with the confirmation. Only when all three pass does initData run,
                // so "12345" gets the length toast and "123456" against "123457" gets the mismatch
                // toast.
                if (newTradePassword == null || newTradePassword.length() <= 0) {

                    Toast.makeText(SettingPassActivity.this, "新交易密码不能为空",
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (newTradePassword.length() < 6) {

                        Toast.makeText(SettingPassActivity.this, "请输入6位交易密码",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        newTradePassword = newPasswordEdit.getText().toString().trim();
                        if (newPasswordEdit.getText().toString().trim()
                                .equals(confirmPasswordEdit.getText().toString().trim())) {
                            initData();
                        } else {
                            Toast.makeText(SettingPassActivity.this, "两次密码不一致",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }
        });
        btn_yzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabled at once to block repeat requests; mCodeHandler enables it again at
                // END_RUNNING.
                btn_yzm.setEnabled(false);
                startService(mIntent);
                String url = "https://www.school-app.example//api/v2/sendCapBF.jspx";
                RequestParams params = new RequestParams(url);

                params.addBodyParameter("phone", et_phone.getText().toString());
                // A missing user id is sent as "0".
                if(ShareUserInfo.getInstance(SettingPassActivity.this).getUserId()!=null) {
                    params.addBodyParameter("userid", ShareUserInfo.getInstance(SettingPassActivity.this).getUserId());
                }else {
                    params.addBodyParameter("userid", "0");
                }
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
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
        });
    }


    /**
     * Reads the user id from the "info" preferences, encrypts the trimmed password with DES and
     * posts it with the code. If encryption throws, the request still goes out without a
     * newpassword parameter.
     */
    public void initData() {
        SharedPreferences named = getSharedPreferences("info", MODE_PRIVATE);
        String sta = named.getString("user", "");
        String url = "https://www.school-app.example//api/v2/setPayPass.jspx";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("captcha", et_yzm.getText().toString().trim());
        params.addBodyParameter("userid", sta);
        try {
            params.addBodyParameter("newpassword", DES.encryptString(newPasswordEdit.getText().toString().trim()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String str = jsonObject.getString("message");
                    String success = jsonObject.getString("success");
                        // The server message is shown in every case, but the screen closes only
                        // when success equals "1".
                        ToastUtils.show(SettingPassActivity.this, str);
                        if(success.equals("1")){
                            finish();
                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network or HTTP failure shows a fixed retry toast and keeps the form open with
                // its input.
                Toast.makeText(SettingPassActivity.this, "设置交易密码失败，请稍后重试",
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

        });
    }

    private void checkInput() {
        // All three fields must be non-empty; swapping the drawable gives the enabled and disabled
        // looks.
        if (!TextUtils.isEmpty(newPasswordEdit.getText().toString().trim())
                && !TextUtils.isEmpty(confirmPasswordEdit.getText().toString())
                && !TextUtils.isEmpty(et_yzm.getText().toString())) {
            jiaoyi.setEnabled(true);
            jiaoyi.setBackgroundResource(R.drawable.button_backgrounds_xml);
        } else {
            jiaoyi.setBackgroundResource(R.drawable.button_background_xml);
            jiaoyi.setEnabled(false);
        }
    }

    public void Back(View view) {
        finish();
    }

    /**
     * The Back handler, the success path and the default back press all pass through finish, so
     * each of them stops the countdown service.
     */
    @Override
    public void finish() {
        super.finish();
        stopService(mIntent);
    }

}
