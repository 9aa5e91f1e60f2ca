/*
 * Lets the user change a transaction password, protected by an SMS verification code. The code
 * button starts RegisterCodeTimerService, which was given mCodeHandler in onCreate, and posts the
 * bound phone number; the handler rewrites the button text on countdown ticks and re-enables the
 * button on END_RUNNING. Four text watchers call checkInput, so the submit button is enabled only
 * while every field holds text. Submitting checks lengths and the confirmation, then initData
 * posts the code and both passwords passed through DES.encryptString, and the screen closes when
 * the server answers success "1".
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

public class TransactionActivity extends AutoLayoutActivity {
	private TextView et_phone;
	private EditText oldPasswordEdit, newPasswordEdit, confirmPasswordEdit, et_yzm;
	private String enteredOldPassword, enteredNewPassword;
	private Button jiaoyi, btn_yzm;
	String num;
	private Intent mIntent;
	private String mMess;
	String phone = "";
	/**
	 * Receives the timer messages. END_RUNNING restores the button text from msg.obj and
	 * re-enables the button that the code click disabled. The activity also sends END_RUNNING
	 * itself when the code request fails, so the button can come back before the countdown ends.
	 */
	@SuppressLint("HandlerLeak")
	Handler mCodeHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// IN_RUNNING: countdown tick carrying the remaining-time text
			if(msg.what == RegisterCodeTimer.IN_RUNNING) {
				btn_yzm.setText(msg.obj.toString());
			}else if(msg.what == RegisterCodeTimer.END_RUNNING) {
				btn_yzm.setEnabled(true);
				btn_yzm.setText(msg.obj.toString());
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiaoyi_item);
		// The bound phone from ShareUserInfo is shown read-only, and it is the value the code
		// request later sends as phone.
		String mobile = ShareUserInfo.getInstance(this).getBindPhone();
		// The handler is registered before the code button can call startService, so the timer's
		// messages reach this screen's button.
		RegisterCodeTimerService.setHandler(mCodeHandler);
		mIntent = new Intent(this, RegisterCodeTimerService.class);
		jiaoyi = (Button) findViewById(R.id.button_jiaoyi);
		oldPasswordEdit = (EditText) findViewById(R.id.regi_userName_edit);
		newPasswordEdit = (EditText) findViewById(R.id.regi_userName_edit1);
		confirmPasswordEdit = (EditText) findViewById(R.id.regi_userName_edit2);
		et_phone = (TextView) findViewById(R.id.et_phone);
		btn_yzm = (Button) findViewById(R.id.btn_yzm);
		et_yzm = (EditText) findViewById(R.id.et_yzm);
		et_phone.setText(mobile);
		// Starts disabled; only checkInput turns it on, once all four fields hold text.
		jiaoyi.setEnabled(false);
		// Each of the four watchers reruns checkInput on every edit, so clearing any field
		// disables submit again.
		oldPasswordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				checkInput();
			}

			@SuppressLint("ResourceAsColor")
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@SuppressLint("ResourceAsColor")
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		newPasswordEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				checkInput();
			}

			@SuppressLint("ResourceAsColor")
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@SuppressLint("ResourceAsColor")
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		confirmPasswordEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				checkInput();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		et_yzm.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				checkInput();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		jiaoyi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The old password must be non-empty after trimming and at least six characters
				// long. Only the length is tested, so for example "abcdef" passes.
				enteredOldPassword = oldPasswordEdit.getText().toString().trim();
				if (enteredOldPassword == null || enteredOldPassword.length() <= 0) {
					Toast.makeText(TransactionActivity.this, "原交易密码不能为空", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				if (enteredOldPassword.length() < 6) {
					Toast.makeText(TransactionActivity.this, "请输入6位数字密码", Toast.LENGTH_SHORT).show();
					return;
				}
				enteredOldPassword = oldPasswordEdit.getText().toString().trim();
				enteredNewPassword = newPasswordEdit.getText().toString().trim();
				if (enteredNewPassword == null || enteredNewPassword.length() <= 0) {
					Toast.makeText(TransactionActivity.this, "新交易密码不能为空", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				if (enteredNewPassword.length() < 6) {
					Toast.makeText(TransactionActivity.this, "请输入6位数字密码", Toast.LENGTH_SHORT).show();
					return;
				}
				enteredNewPassword = newPasswordEdit.getText().toString().trim();
				// The confirmation is compared with the untrimmed new password. A new password of
				// "123456 " trims to six characters and passes the length check, but against a
				// confirmation of "123456" it is rejected as a mismatch.
				if (!confirmPasswordEdit.getText().toString()
						.equals(newPasswordEdit.getText().toString())) {
					ToastUtils.show(TransactionActivity.this, R.string._buyizhi);
					return;
				}
				// The request goes out only after every check above has passed without a toast.
				initData();
			}
		});
		btn_yzm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled here and re-enabled only by an END_RUNNING message, either from the
				// timer or from the failure paths below.
				btn_yzm.setEnabled(false);
				startService(mIntent);
				RequestParams params = new RequestParams("https://www.school.example//api/v2/sendCapBF.jspx");
				params.addBodyParameter("phone", et_phone.getText().toString());
				// Falls back to userid "0" when no user id is stored.
				if(ShareUserInfo.getInstance(TransactionActivity.this).getUserId()!=null){
					params.addBodyParameter("userid", ShareUserInfo.getInstance(TransactionActivity.this).getUserId());
				}else{
					params.addBodyParameter("userid","0");
				}
				x.http().post(params, new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String result) {
						try {
							JSONObject js = new JSONObject(result);
							// Only a reply whose success is not "1" stops the countdown. On
							// success the timer keeps running and the button stays disabled until
							// it ends.
							if (!"1".equals(js.getString("success"))) {
								stopService(mIntent);
								mCodeHandler.obtainMessage(RegisterCodeTimer.END_RUNNING, "获取验证码").sendToTarget();
								Toast.makeText(TransactionActivity.this, js.getString("message"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						// A network failure resets the button the same way a server rejection
						// does.
						stopService(mIntent);
						mCodeHandler.obtainMessage(RegisterCodeTimer.END_RUNNING, "获取验证码").sendToTarget();
						Toast.makeText(TransactionActivity.this, "验证码发送失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFinished() {
					}
				});
			}
		});
	}
	public void initData() {
		// The user id here comes from the "info" preferences under key "user", defaulting to
		// empty. It does not come from ShareUserInfo, which the code request uses.
		SharedPreferences share = getSharedPreferences("info", 0);
		String userid = share.getString("user", "");
		String path = "https://www.school.example//api/v2/resetPayPass.jspx";
		RequestParams params = new RequestParams(path);
		params.addBodyParameter("captcha", et_yzm.getText().toString().trim());
		params.addBodyParameter("userid", userid);
		
		try {
			// If encryption throws, the stack trace is printed and the post below still goes out.
			params.addBodyParameter("oldpassword", DES.encryptString(oldPasswordEdit.getText().toString()));
			params.addBodyParameter("newpassword", DES.encryptString(newPasswordEdit.getText().toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				JSONObject js = null;
				try {
					js = new JSONObject(result);
					String message = js.getString("message");
					String success = js.getString("success");
					// The server message is shown for both outcomes; only success "1" closes the
					// screen.
					Toast.makeText(TransactionActivity.this, message, Toast.LENGTH_SHORT).show();

					if (success.equals("1")) {
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(TransactionActivity.this, "修改失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	private void checkInput() {
		// Old and new passwords are trimmed before the emptiness test, but the confirmation and
		// code are not. A confirmation or code holding only spaces therefore counts as filled.
		if (!TextUtils.isEmpty(oldPasswordEdit.getText().toString().trim())
				&& !TextUtils.isEmpty(newPasswordEdit.getText().toString().trim())
				&& !TextUtils.isEmpty(confirmPasswordEdit.getText().toString())
				&& !TextUtils.isEmpty(et_yzm.getText().toString())) {
			
			jiaoyi.setEnabled(true);

			// The background switches between the two drawables to match the enabled state.
			jiaoyi.setBackgroundResource(R.drawable.button_backgrounds_xml);
		} else {
			jiaoyi.setBackgroundResource(R.drawable.button_background_xml);
			jiaoyi.setEnabled(false);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown service so it does not keep running after the screen is gone.
		stopService(mIntent);
	}

	public void Back(View view) {
		finish();
	}

	@Override
	protected String getActivtyTitle() {
		return "修改交易密码";
	}

}
