/*
 * Runs the account-and-password sign-in screen. onCreate wires the views, and the login button
 * stays disabled until both fields hold non-blank text. Pressing it runs LoginListener, which
 * rejects empty input or input containing a space, then posts the credentials with xUtils,
 * DES-encrypted when BusConstants.isDes is set. On a success code of "1" it stores the username
 * and uid in the "info" preferences and in ShareUserInfo. It then either calls web() for the page
 * named by the webUrl extra, or closes, opening MainActivity unless onJustFinish or login_type
 * "finsh" says otherwise. Other screens learn the outcome through EventBus events posted here,
 * including one on every destroy.
 */
package com.meltelix.business.school.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.module.base.annotation.RouterTransfer;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.meltelix.business.school.R;
import com.meltelix.business.school.WqDebug;
import com.meltelix.business.school.api.BusConstants;
import com.meltelix.business.school.api.NetConstant;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.http.Constant;
import com.meltelix.business.school.utils.AppUtils;
import com.meltelix.business.school.utils.DES;
import com.meltelix.business.school.utils.ExampleUtil;
import com.meltelix.business.school.utils.ShareUserInfo;

import java.net.URLEncoder;
import java.util.LinkedHashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import qiu.niorgai.StatusBarCompat;

/**
 * 登陆首页
 */

@Route(path = "/module_login/LoginActivity")
@RouterTransfer(onTransfer = true)
@SuppressLint("ResourceAsColor")
public class SignInActivity extends AutoLayoutActivity {
	private Button login;
	private ImageView backButton;
	private ImageView showpassword, SingWx;
	private TextView register, froget;
	/**
	 * State of the eye icon: while false the next click hides the password, while true the next
	 * click shows it; each click flips it.
	 */
	boolean isChanged = false;
	private EditText etusername, etpassword;
	/**
	 * Filled by LoginListener from the trimmed fields and saved after a successful login; the eye
	 * toggle also overwrites password.
	 */
	private String username, password;
	private ImageView iv_clear_password, iv_clear_account;
	ProgressDialog p;
	private Dialog mDialog;
	SharedPreferences sp;
	/**
	 * Becomes true when no flag is stored under the current version code (the lookup defaults to
	 * true); with EN "SIGNIN" it suppresses PerEvent after login.
	 */
	private boolean isFirstIn = false;

	/**
	 * When true, a successful login or Back closes this screen without starting MainActivity.
	 */
	@Autowired
	boolean onJustFinish = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sigin_item);
		StatusBarCompat.translucentStatusBar(this, true);

		// The preference key is the version code as text, so code 12 reads key "12"; if the lookup
		// throws, isFirstIn stays false.
		SharedPreferences share = getSharedPreferences("meltelix", MODE_PRIVATE);
		try {
			isFirstIn = share.getBoolean(AppUtils.getVersionCode(this) + "", true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reads the extra again with false as the default, so the field matches the intent whether
		// or not router injection ran first.
		onJustFinish = getIntent().getBooleanExtra("onJustFinish", false);
		register = (TextView) this.findViewById(R.id.register);
		SingWx = (ImageView) findViewById(R.id.SingWx);
		SingWx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loginToWeiXin();
			}
		});
		froget = (TextView) this.findViewById(R.id.froget);
		// A webUrl extra marks a login made on behalf of a web page; in that case the
		// forgot-password link is hidden.
		if (getIntent().getStringExtra("webUrl") != null) {
			froget.setVisibility(View.GONE);
		}
		backButton = (ImageView) this.findViewById(R.id.xx);
		login = (Button) this.findViewById(R.id.denglu_bt);

		showpassword = (ImageView) this.findViewById(R.id.showpassword);

        iv_clear_account = (ImageView) this.findViewById(R.id.iv_clear_account);
        iv_clear_password = (ImageView) this.findViewById(R.id.iv_clear_password);
        iv_clear_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etusername.setText("");
            }
        });
        // The close icon goes through onBackPressed, so it also posts the webUrl event when that
        // extra is present.
        backButton.setOnClickListener((View view) ->{
            this.onBackPressed();
        });
		iv_clear_password.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etpassword.setText("");
			}
		});

		showpassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isChanged) {
					// 显示密码
					showpassword.setImageDrawable(getResources().getDrawable(R.drawable.eye));
					etpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					// Changing the transformation method moves the caret, so it is put back at the
					// end of the trimmed text.
					password = etpassword.getText().toString().trim();
					etpassword.setSelection(password.length());
				} else {
					// 隐藏密码
					showpassword.setImageDrawable(getResources().getDrawable(R.drawable.sxy_biyan));
					etpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

					password = etpassword.getText().toString().trim();
					etpassword.setSelection(password.length());
				}
				isChanged = !isChanged;
			}
		});

		etusername = (EditText) this.findViewById(R.id.etusername);
		etpassword = (EditText) this.findViewById(R.id.etpassword);
		// Starts disabled; the two watchers below enable it only while both trimmed fields are
		// non-empty, so "ab" with " " keeps it disabled.
		login.setEnabled(false);

		etusername.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {
				// Both watchers repeat the same check because either field can change last; the
				// background drawable is switched together with the enabled state.
				boolean isInputEnable = !TextUtils.isEmpty(etusername.getText().toString().trim())
						&& !TextUtils.isEmpty(etpassword.getText().toString().trim());
				if (isInputEnable) {
					login.setEnabled(true);
					login.setBackgroundResource(R.drawable.sxy_yuanture);
				} else {
					login.setBackgroundResource(R.drawable.sxy_yuanjiao);
					login.setEnabled(false);
				}
				// The clear icon is visible only while the field holds non-blank text.
				iv_clear_account
						.setVisibility(TextUtils.isEmpty(etusername.getText().toString().trim()) ? View.GONE : View.VISIBLE);

			}

			@Override
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});
		etpassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {
				boolean isInputEnable = !TextUtils.isEmpty(etusername.getText().toString().trim())
						&& !TextUtils.isEmpty(etpassword.getText().toString().trim());
				if (isInputEnable) {
					login.setEnabled(true);
					login.setBackgroundResource(R.drawable.sxy_yuanture);
				} else {
					login.setBackgroundResource(R.drawable.sxy_yuanjiao);
					login.setEnabled(false);
				}
				// Shows the password clear icon only while that field is non-blank.
				iv_clear_password
						.setVisibility(TextUtils.isEmpty(etpassword.getText().toString().trim()) ? View.GONE : View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});

		froget.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent intent = new Intent(SignInActivity.this, FrogetActivity.class);
				startActivity(intent);

			}
		});
		register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(SignInActivity.this, RegisterActivity.class);
				// The webUrl extra is forwarded to registration, and this screen is finished right
				// after launching it.
				if (getIntent().getStringExtra("webUrl") != null) {
					intent.putExtra("webUrl", getIntent().getStringExtra("webUrl"));
				}
				startActivity(intent);
				finish();

			}
		});
		login.setOnClickListener(new LoginListener());

	}

	/**
	 * Asks the WeChat SDK for a snsapi_userinfo authorization and finishes this screen right after
	 * sending the request, without waiting for a reply; if the app is not installed it only shows
	 * a toast.
	 */
	private void loginToWeiXin() {
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
		if (null != api && api.isWXAppInstalled()) {
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo_test";
			api.sendReq(req);
			finish();
		} else {
			Toast.makeText(SignInActivity.this,"用户未安装微信",Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {

		// Posts MyDatasEvent on every destroy, whether the user logged in, backed out or moved to
		// registration.
		EventBus.getDefault().post(new Event.MyDatasEvent());

		super.onDestroy();

	}

    /**
     * Splits a comma-separated list into an insertion-ordered set that drops duplicates, then
     * registers it with JPush with no alias; one invalid item aborts the whole call, and if all
     * are valid "a,b,a" registers {a, b}.
     */
    private void setTag(String tag) {
		if (TextUtils.isEmpty(tag)) {
			return;
		}

		String[] sArray = tag.split(",");
		Set<String> tagSet = new LinkedHashSet<String>();
		for (String sTagItme : sArray) {
			if (!ExampleUtil.isValidTagAndAlias(sTagItme)) {
				return;
			}
			tagSet.add(sTagItme);
		}
		JPushInterface.setAliasAndTags(getApplicationContext(), null, tagSet);
	}

	/**
	 * Registers the alias with JPush, passing null for tags; empty or invalid aliases are ignored.
	 */
	private void setAlias(String alias) {
		if (TextUtils.isEmpty(alias)) {
			return;
		}

		if (!ExampleUtil.isValidTagAndAlias(alias)) {
			return;
		}

		JPushInterface.setAliasAndTags(getApplicationContext(), alias, null);

	}

	/**
	 * Second request, made after a successful login when a webUrl is present. It sends the
	 * username, the DES-encrypted password and the webUrl as URL-encoded query parameters to
	 * NetConstant.singin. On success it saves the username and password fields, finishes, and
	 * posts a WebUrlEvent with LOGIN_CODE. Request errors show a toast, and exceptions while
	 * building the URL are only printed.
	 */
	public void web() {
		try {
			RequestParams params = new RequestParams(NetConstant.singin + "?username="
                    + URLEncoder.encode(etusername.getText().toString().trim(), "UTF-8") + "&password="
                    + URLEncoder.encode(DES.encryptString(etpassword.getText().toString().trim()), "UTF-8") + "&appUrl="
                    + URLEncoder.encode(getIntent().getStringExtra("webUrl"), "UTF-8"));
			x.http().get(params,new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String result) {
					ShareUserInfo.getInstance(SignInActivity.this).addUserName(username);
					ShareUserInfo.getInstance(SignInActivity.this).addUserPassword(password);
					// Even after finish() the intent is still readable, so the event carries the
					// original webUrl.
					finish();
					EventBus.getDefault().post(new Event.WebUrlEvent(getIntent().getStringExtra("webUrl"), Event.WebUrlEvent.LOGIN_CODE));

				}
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					Toast.makeText(SignInActivity.this, "登录失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}
				@Override
				public void onCancelled(Callback.CancelledException cex) {

				}
				@Override
				public void onFinished() {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes a View so it can serve as a click handler, and picks the exit path in order. The
	 * shopping-login flag wins: it resets the tab index to 0 and clears itself. A webUrl posts a
	 * WebUrlEvent. login_type "finsh" just closes. Otherwise MainActivity opens unless
	 * onJustFinish is set.
	 */
	public void Back(View v) {
		if (Constant.IS_LOGIN_SHOPING) {
			finish();
			ShareUserInfo.getInstance(this).addTabIndex(0);
			Constant.IS_LOGIN_SHOPING = false;
            return;
		}
		if (getIntent().getStringExtra("webUrl") != null) {

			// A webUrl containing "center" is replaced by the sign-in endpoint in the event, while
			// any other webUrl is sent back unchanged.
			if (getIntent().getStringExtra("webUrl").contains("center")) {
				EventBus.getDefault().post(new Event.WebUrlEvent(NetConstant.singin, Event.WebUrlEvent.LOGIN_CODE));

			} else {
				EventBus.getDefault().post(new Event.WebUrlEvent(getIntent().getStringExtra("webUrl"), Event.WebUrlEvent.LOGIN_CODE));
			}
			finish();
		} else {
			if (getIntent() != null && getIntent().getStringExtra("login_type") != null
					&& getIntent().getStringExtra("login_type").equals("finsh")) {
				finish();
			} else {
				KLog.e("TAG", "我的值是ssssssss" + onJustFinish);
				if (!onJustFinish) {
					startActivity(new Intent(SignInActivity.this, MainActivity.class));
				}
				finish();
			}
		}

	}

	/**
	 * Posts the same webUrl event as Back, but skips the shopping flag and login_type checks, then
	 * lets the base class close the screen.
	 */
	@Override
	public void onBackPressed() {
		if (getIntent().getStringExtra("webUrl") != null) {

			if (getIntent().getStringExtra("webUrl").contains("center")) {
				EventBus.getDefault().post(new Event.WebUrlEvent(NetConstant.singin, Event.WebUrlEvent.LOGIN_CODE));

			} else {
				EventBus.getDefault().post(new Event.WebUrlEvent(getIntent().getStringExtra("webUrl"), Event.WebUrlEvent.LOGIN_CODE));
			}
		}
		super.onBackPressed();
	}

    /**
     * Supplies this screen's title to the base class hook.
     */
    @Override
    protected String getActivtyTitle() {
        return "用户登录页面";
    }

	private class LoginListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			username = etusername.getText().toString().trim();
			// Input that is empty after trimming is rejected before any request is sent.
			if (username == null || username.length() <= 0) {
				Toast.makeText(SignInActivity.this, "用户名不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			username = etusername.getText().toString().trim();
			String is = "false";
			// Scans character by character for a space; outer spaces are already trimmed, so "a b"
			// is rejected while " ab " passes as "ab".
			for (int i = 0; i < username.length(); i++) {
				String str = username.substring(i, i + 1);
				if (str.equals(" ")) {
					is = "true";
				}
			}
			if (is == "true") {
				Toast.makeText(SignInActivity.this, "用户名格式不正确", 1).show();
				return;
			}
			password = etpassword.getText().toString().trim();
			if (password == null || password.length() <= 0) {
				Toast.makeText(SignInActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}

			password = etpassword.getText().toString().trim();
			String ispassword = "false";
			// Same inner-space check as for the username, applied to the trimmed password.
			for (int i = 0; i < password.length(); i++) {
				String str = password.substring(i, i + 1);

				if (str.equals(" ")) {
					ispassword = "true";
				}
			}
			if (ispassword == "true") {
				Toast.makeText(SignInActivity.this, "密码格式不正确", 1).show();
				return;
			}
			RequestParams params = new RequestParams("https://www.login-service.example//api/v2/userLogin.jspx");
			// When isDes is set both fields are DES-encrypted. If encryption throws, the exception
			// is printed and the request is still sent with whatever parameters were added before
			// the failure.
			if (BusConstants.isDes) {
				try {
					params.addBodyParameter("username", DES.encryptString(etusername.getText().toString().trim()));
					params.addBodyParameter("password", DES.encryptString(etpassword.getText().toString().trim()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				params.addBodyParameter("username", etusername.getText().toString().trim());
				params.addBodyParameter("password", etpassword.getText().toString().trim());
			}


			x.http().post(params, new Callback.CommonCallback<String>() {

				@Override
				public void onSuccess(String response) {
					try {
						// The reply is read as message, success and body.uid, and the message is
						// toasted before success is tested. uid is read before the success test,
						// so a reply without body.uid lands in the catch even for a failed login.
						// The JSONException is only printed, and the screen stays open.
						JSONObject obj = new JSONObject(response);
						String message = obj.getString("message");
						Toast.makeText(SignInActivity.this, message, 0).show();
						String success = obj.getString("success");

						JSONObject body = obj.getJSONObject("body");
						String uid = body.getString("uid");
						if (success.equals("1")) {
							EventBus.getDefault().post(new Event.BarColorSiginEvent());
							// PerEvent is posted unless the caller passed EN "SIGNIN" on a first
							// run of this version.
							if (getIntent().getStringExtra("EN") == null
									|| !(getIntent().getStringExtra("EN").equals("SIGNIN") && isFirstIn)) {
								EventBus.getDefault().post(new Event.PerEvent());
							}

							// Both branches store username and uid in "info" and in ShareUserInfo;
							// the webUrl branch then hands off to web(), which finishes the screen
							// on its own success.
							if (getIntent().getStringExtra("webUrl") != null) {

								sp = getSharedPreferences("info", 0);
								SharedPreferences.Editor edit = sp.edit();
								edit.putString("username", username);
								edit.putString("user", uid);
								edit.commit();
								ShareUserInfo.getInstance(SignInActivity.this).addUserName(username);
								ShareUserInfo.getInstance(SignInActivity.this).addUserId(uid);
								ShareUserInfo.getInstance(SignInActivity.this).addUserPassword(password);
								web();
							} else {
								sp = getSharedPreferences("info", 0);
								SharedPreferences.Editor edit = sp.edit();
								edit.putString("username", username);
								edit.putString("user", uid);
								edit.commit();
								ShareUserInfo.getInstance(SignInActivity.this).addUserName(username);
								KLog.e("添加了UserId正常" + uid);
								ShareUserInfo.getInstance(SignInActivity.this).addUserId(uid);
								ShareUserInfo.getInstance(SignInActivity.this).addUserPassword(password);
								// With login_type absent or not "finsh", the screen closes,
								// opening MainActivity first unless onJustFinish is set; with
								// "finsh" it posts LoginEvent and LoginEvent2 carrying the uid
								// instead.
								if (getIntent() == null || getIntent().getStringExtra("login_type") == null
										|| !getIntent().getStringExtra("login_type").equals("finsh")) {
									// onJustFinish 为 true 时只关闭登录页，不跳转首页
									KLog.e("TAG", "我的值是ture" + onJustFinish);
									if (!onJustFinish) {
										Intent intent = new Intent(SignInActivity.this, MainActivity.class);
										startActivity(intent);
									}

									finish();
								} else {
									EventBus.getDefault().post(new Event.LoginEvent(uid));
									EventBus.getDefault().post(new Event.LoginEvent2(uid));
									finish();
								}

							}
							// The JPush alias is the username and is set only when WqDebug.isDebug
							// is true.
							if (WqDebug.isDebug) {
								setAlias(username);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFinished() {

				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					// Network or HTTP errors only show a toast; the inputs stay filled so the user
					// can press login again.
					Toast.makeText(SignInActivity.this, "登录失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onCancelled(Callback.CancelledException cex) {

				}
			});
		}

	}

}
