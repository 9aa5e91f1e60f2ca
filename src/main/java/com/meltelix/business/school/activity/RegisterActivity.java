/*
 * Runs the sign-up screen. Two text watchers keep the register button enabled only while the
 * username and password are both non-blank. The button's listener chains the checks and requests:
 * the agreement box must be ticked, a typed recommender id is checked on the server first, then
 * local validation runs and the registration is posted. A success reply stores the uid, name and
 * password in preferences and ShareUserInfo, and then the recommender-link request runs; its reply
 * opens the main screen or hands a web URL back over EventBus. The username and password fields
 * are filled by validation and read later by the success callback.
 */
package com.meltelix.business.school.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.socks.library.KLog;
import com.meltelix.business.school.R;
import com.meltelix.business.school.api.BusConstants;
import com.meltelix.business.school.api.NetConstant;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.AppUtils;
import com.meltelix.business.school.utils.DesUtil;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import qiu.niorgai.StatusBarCompat;

public class RegisterActivity extends AutoLayoutActivity {
	private Button register = null;
	private boolean isHidden = true;
	private EditText etusername;
	private EditText etpassword;
	private EditText et_recommender;
	/**
	 * Assigned from the trimmed input by checkRegister (and by the eye toggle) and read by the
	 * registration success callback, so it holds the values that were actually submitted.
	 */
	private String username;
	private String password;
	private ImageView showpassword;
	private TextView fuwu;
	private ImageView backButton;
	private TextView registerDelu;
	private ImageView    iv_clear_account;
	private ImageView    iv_clear_password;
	private ImageView    iv_clear_recommender;

	private CheckBox cbxieyi;
	private boolean usernameCursor = true;

	private TextView check;
	SharedPreferences sp;
	/**
	 * False until the first eye click; each click flips it, so odd clicks mask the password and
	 * even clicks show it.
	 */
	boolean isChanged = false;
	ProgressDialog progressDialog;
	private boolean isFirstIn = false;

	String text;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.register_item);
		StatusBarCompat.translucentStatusBar(this, true);
		SharedPreferences sharedPreferences = this.getSharedPreferences("meltelix", Context.MODE_PRIVATE);
		try {
			// The key is the app version code as a string, defaulting to true when unset; if
			// reading it throws, the field stays false.
			isFirstIn = sharedPreferences.getBoolean("" + AppUtils.getVersionCode(this), true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.cbxieyi=(CheckBox) this.findViewById(R.id.cbxieyi_cb);
		// The agreement box starts ticked, so the register click only stops when the user unticks
		// it.
		cbxieyi.setChecked(true);
		// init must run first because initListener attaches listeners to etusername and register,
		// which init assigns.
		init();
		initListener();
	}

	private void init() {
		registerDelu = (TextView) this.findViewById(R.id.registerDelu);
		registerDelu.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View view) {
				// Goes to the login route with onJustFinish set and closes this screen, so back
				// from login does not return here.
				ARouter.getInstance().build("/module_login/LoginActivity")
						.withBoolean("onJustFinish",true)
						.navigation();
				RegisterActivity.this.finish();
			}
			
		});
		showpassword = (ImageView) findViewById(R.id.im_showpassword);
		et_recommender = (EditText) this.findViewById(R.id.et_recommender);

		iv_clear_account = (ImageView)findViewById(R.id.iv_clear_account);
		iv_clear_password = (ImageView)findViewById(R.id.iv_clear_password);
		iv_clear_recommender = (ImageView)findViewById(R.id.iv_clear_recommender);

		backButton = (ImageView) this.findViewById(R.id.imageView1);
		// The back arrow goes through onBackPressed, so the webUrl event logic there applies to it
		// too.
		backButton.setOnClickListener(v -> onBackPressed());
		etusername = (EditText) this.findViewById(R.id.regi_userName);
		etpassword = (EditText) this.findViewById(R.id.regi_password);

		//设置已编辑内容的清除
		setClearInput(iv_clear_account, etusername);
		setClearInput(iv_clear_password, etpassword);
		setClearInput(iv_clear_recommender, et_recommender);

		showpassword.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// The first click takes the else branch, masking the text with the closed-eye
				// icon; the next click shows it again.
				if (isChanged) {
					showpassword.setImageDrawable(getResources().getDrawable(R.drawable.eye));
					etpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					password = etpassword.getText().toString().trim();
					// The cursor goes after the trimmed length, so with leading or trailing spaces
					// it lands short of the real end.
					etpassword.setSelection(password.length());
				} else {
					showpassword.setImageDrawable(getResources().getDrawable(R.drawable.sxy_biyan));
					etpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
					password = etpassword.getText().toString().trim();
					etpassword.setSelection(password.length());
				}
				isChanged = !isChanged;
			}
			
		});
		
		register = (Button) this.findViewById(R.id.regi_register_button);
		// Starts disabled; only the watchers below enable it, once both fields hold non-blank
		// text.
		register.setEnabled(false);
		etusername.addTextChangedListener(new TextWatcher(){
			@SuppressLint("ResourceAsColor")
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Both watchers repeat this check because either field can change; for example
				// "ab" with a password of "   " trims to empty and keeps the button disabled and
				// grey.
				if (TextUtils.isEmpty(etusername.getText().toString().trim()) || TextUtils.isEmpty(etpassword.getText().toString().trim())) {
					register.setBackgroundResource(R.drawable.sxy_yuanjiao);
					register.setEnabled(false);
				} else {
					register.setEnabled(true);
					register.setBackgroundResource(R.drawable.sxy_yuanture);
				}
				// The clear icon is shown only while the trimmed username is non-empty.
				iv_clear_account.setVisibility(TextUtils.isEmpty(etusername.getText().toString().trim())? View.GONE:View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
			
		});
		
		etpassword.addTextChangedListener(new TextWatcher(){

			@SuppressLint("ResourceAsColor")
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				if (TextUtils.isEmpty(etusername.getText().toString().trim()) || TextUtils.isEmpty(etpassword.getText().toString().trim())) {
					register.setBackgroundResource(R.drawable.sxy_yuanjiao);
					register.setEnabled(false);
				} else {
					register.setEnabled(true);
					register.setBackgroundResource(R.drawable.sxy_yuanture);
				}
				// Same visibility rule for the password clear icon.
				iv_clear_password.setVisibility(TextUtils.isEmpty(etpassword.getText().toString().trim())? View.GONE:View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
										  int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		et_recommender.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// This field does not affect the button; it only drives its clear icon.
				iv_clear_recommender.setVisibility(TextUtils.isEmpty(et_recommender.getText().toString().trim())? View.GONE:View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});


		fuwu= (TextView) this.findViewById(R.id.yacaifuwuxieyi);
		fuwu.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View view) {
				// Opens the service agreement screen on top of this one without finishing it.
				Intent intent=new Intent(RegisterActivity.this,MelteLixFuWuActivity.class);
				startActivity(intent);
			}
			
		});
	}

	private void initListener() {
		// The focus listener fires on both gaining and losing focus.
		etusername.setOnFocusChangeListener(new CheckUsernameListener());
		register.setOnClickListener(new RegisterListener());
	}


	/**
	 * 注册按钮监听事件
	 */
	private class RegisterListener implements OnClickListener {

		@Override
		public void onClick(View v) {

			// Nothing is sent while the agreement is unticked.
			if(cbxieyi.isChecked()==false){
				Toast.makeText(RegisterActivity.this, "是否同意蓝桥书院服务协议", Toast.LENGTH_SHORT).show();
				return;
			}
			// With a recommender id typed, validation and registration wait for the server check,
			// which calls checkRegister only when it succeeds.
			if (!TextUtils.isEmpty(et_recommender.getText().toString().trim())) {
					checkRecommenderID();
					return;
			}

			checkRegister();
		}

		/**
		 * 提交注册请求
		 */
		public void excuteRegister() {
			RequestParams params = new RequestParams("https://www.school-portal.example//api/v2/userRegInfo.jspx");
			// With isDes set, each value is DES-encrypted with BusConstants.des and then
			// URL-encoded; if any step throws, the request still goes out without username or
			// password.
			if (BusConstants.isDes) {
				try {
					/**
					 * 用户名和密码先经DES加密，再以UTF-8编码
					 */
					String encryptUserName = DesUtil.encryptDES(etusername.getText().toString().trim(), BusConstants.des);
					String encryptUserPassword = DesUtil.encryptDES(etpassword.getText().toString().trim(), BusConstants.des);

					params.addBodyParameter("username", URLEncoder.encode(encryptUserName, "utf-8"));
					params.addBodyParameter("password", URLEncoder.encode(encryptUserPassword, "utf-8"));
					KLog.e("TAG", "username" + URLEncoder.encode(encryptUserName, "utf-8"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				params.addBodyParameter("username", etusername.getText().toString().trim());
				params.addBodyParameter("password", etpassword.getText().toString().trim());
			}
			// Every registration request carries flag "22", whichever branch built the
			// credentials.
			params.addBodyParameter("flag", "22");
			KLog.e("TAG", "flag 22");
			x.http().post(params, new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String s) {
					KLog.e("TAG", s);
					try {
						JSONObject jsonObject = new JSONObject(s);
						// The server message is toasted before success is checked, so it appears
						// on both outcomes.
						String message = jsonObject.getString("message");
						Toast.makeText(RegisterActivity.this, message, Toast.LENGTH_SHORT).show();

						JSONObject jsonObject_body = jsonObject.getJSONObject("body");
						// uid is read before success is checked; a reply without a body object
						// throws here, and the catch leaves only the first toast.
						String uid = jsonObject_body.getString("uid");
						String isSuccess = jsonObject.getString("success");
						// success is compared as the string "1"; any other value toasts the
						// message a second time.
						if (isSuccess.equals("1")) {
							ShareUserInfo.getInstance(RegisterActivity.this).addUserId(uid);

							//保存数据
							sp = RegisterActivity.this.getSharedPreferences("info", Context.MODE_PRIVATE);
							// 存入数据
							SharedPreferences.Editor editor = sp.edit();
							editor.putString("user", uid);
							// username was set by checkRegister just before this request, so it is
							// the validated, trimmed name.
							editor.putString("username", username);
							editor.commit();

							ShareUserInfo.getInstance(RegisterActivity.this).addUserName(username);
							ShareUserInfo.getInstance(RegisterActivity.this).addUserId(uid);
							ShareUserInfo.getInstance(RegisterActivity.this).addUserPassword(password);
							// Runs after every successful registration, even with an empty
							// recommender field, in which case an empty referid is sent.
							addRecommenderID();
						} else {
							ToastUtil.show(RegisterActivity.this, message);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(Throwable throwable, boolean b) {
					KLog.e("TAG", throwable.getMessage());
					// Network or HTTP failures end here with a retry hint; nothing is stored.
					ToastUtil.show(RegisterActivity.this, "注册失败，请检查网络后重试");
				}

				@Override
				public void onCancelled(CancelledException e) {

				}

				@Override
				public void onFinished() {

				}
			});
		}

		private void checkRecommenderID() {
			// The typed recommender id is sent as userid to ask whether such a user exists.
			RequestParams params = new RequestParams("https://www.school-portal.example//api/v2/getHaveUserId.jspx");
			params.addBodyParameter("userid", et_recommender.getText().toString().trim());


			KLog.e("TAG", "查询推荐人id    referid" + et_recommender.getText().toString().trim());
			MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
				@Override
				public void onResponse(String o) {
					KLog.e("TAG", "查询推荐人id    返回" + o);
					try {
						JSONObject jsonObject = new JSONObject(o);
						String success = jsonObject.getString("success");
						String message = jsonObject.getString("message");

						// Only a "1" reply continues to validation and registration; otherwise the
						// server message is shown and the flow stops.
						if (success.equals("1")) {
							checkRegister();
						}else{
							ToastUtil.show(RegisterActivity.this,message);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFail(String s) {
					// A failed check is only logged, with no toast, and registration does not
					// proceed.
					KLog.e("TAG", "查询推荐人id    返回" + s);
				}
			});
		}

		public void addRecommenderID() {
			RequestParams params = new RequestParams("https://www.school-portal.example//api/v2/doInsertReferId.jspx");
			// Uses the uid stored by the registration success path, falling back to "0" when none
			// is stored.
			params.addBodyParameter("userid", TextUtils.isEmpty(ShareUserInfo.getInstance(RegisterActivity.this).getUserId())?"0":ShareUserInfo.getInstance(RegisterActivity.this).getUserId());
			params.addBodyParameter("referid", et_recommender.getText().toString().trim());

			KLog.e("TAG", "查询推荐人id    userid" + ShareUserInfo.getInstance(RegisterActivity.this).getUserId());
			KLog.e("TAG", "查询推荐人id    referid" + et_recommender.getText().toString().trim());
			MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
				@Override
				public void onResponse(String s) {
					KLog.e("TAG", s);
					try {
						// PerEvent is posted before either navigation branch, so subscribers hear
						// of it in both cases.
						EventBus.getDefault().post(new Event.PerEvent());
						// When the screen was opened with a webUrl extra, that URL is posted back
						// with LOGIN_CODE instead of opening MainActivity.
						if (getIntent().getStringExtra("webUrl") != null) {
							EventBus.getDefault().post(new Event.WebUrlEvent(getIntent().getStringExtra("webUrl"), Event.WebUrlEvent.LOGIN_CODE));
							RegisterActivity.this.finish();
						} else {
							Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
							startActivity(intent);
							RegisterActivity.this.finish();
						}
					} catch (Exception e) {
						KLog.e(e.toString());
						e.printStackTrace();
					}
				}

				@Override
				public void onFail(String s) {
					KLog.e("TAG", s);
					// A failed link request is treated like a reply, so the user still leaves this
					// screen after registering.
					onResponse(s);
				}
			});
		}

		/**
		 * Checks run in order (non-empty, username start, username spaces, password start,
		 * password spaces, lengths), and the first failure toasts and stops.
		 */
		public void checkRegister() {
			KLog.e("TAG", "校验登录");

			username = etusername.getText().toString().trim();
			password = etpassword.getText().toString().trim();
			if (username != null && username.length() > 0 && password != null && password.length() > 0) {

				//验证开头
				Pattern r = Pattern.compile("^[a-zA-Z][0-9a-zA-Z_]");
				// Anchored at the start and run with find, so only the first two characters are
				// checked: "a1#x" passes, while "1abc" and the single letter "a" fail.
				Matcher m = r.matcher(username);
				if (!m.find()) {
					Toast.makeText(RegisterActivity.this, "用户名格式不正确", Toast.LENGTH_LONG).show();
					return;
				}

				//验证空格
				String username_temp = username;
				String username_space = "false";
				// Sets the flag on any space; after trimming, only inner spaces such as "ab cd"
				// can trip it.
				for (int index = 0; index < username_temp.length(); index++) {
					if (username_temp.substring(index, index + 1).equals(" ")) {
						username_space = "true";
					}
				}
				if (username_space == "true") {
					Toast.makeText(RegisterActivity.this, "用户名格式不正确", Toast.LENGTH_LONG).show();
					return;
				}
				//验证开头
				Pattern r_pwd = Pattern.compile("^[0-9a-zA-Z_]");
				// Only the first character is checked: "_pass!" passes, "#pass" fails.
				Matcher m_pwd = r_pwd.matcher(password);

				if (!m_pwd.find()) {
					Toast.makeText(RegisterActivity.this, "密码格式不正确", Toast.LENGTH_LONG).show();
					return;
				}

				//验证空格
				String password_tem = password;
				String password_space = "false";
				for (int index = 0; index < password_tem.length(); index++) {
					if (password_tem.substring(index, index + 1).equals(" ")) {
						password_space = "true";
					}
				}
				if (password_space == "true") {
					Toast.makeText(RegisterActivity.this, "密码格式不正确", Toast.LENGTH_LONG).show();
					return;
				}

				// Both ranges are inclusive: a username of 3 or 13 characters is rejected, and a
				// password must be 6 to 20 characters.
				if (username.length() >= 4 && username.length() <= 12){
					if (password.length() >= 6 && password.length() <= 20){
						excuteRegister();
					} else {
						Toast.makeText(RegisterActivity.this, "密码长度为6到20位，请重新填写", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(RegisterActivity.this, "用户名长度为4到12位，请重新填写", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(RegisterActivity.this, "用户名和密码不能为空", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 检查用户名是否存在
	 */
	private class CheckUsernameListener implements OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// The result is acted on only while usernameCursor is false.
			String username = etusername.getText().toString();
			if (!usernameCursor) {
				if (isUsernameExisted(username)) {
					Toast.makeText(RegisterActivity.this, "该用户名已经存在，请更改用户名", Toast.LENGTH_SHORT).show();
				}
			}
		}

		private boolean isUsernameExisted(String username) {
			boolean isExisted = false;
			return isExisted;
		}
	}

	@Override
	public void onBackPressed() {
		// super runs first and finishes the screen; the events are posted afterwards.
		super.onBackPressed();
		if(getIntent().getStringExtra("webUrl")!=null){
			// A webUrl containing "center" is replaced by NetConstant.singin; any other URL is
			// posted back unchanged.
			if (getIntent().getStringExtra("webUrl").contains("center")) {
				EventBus.getDefault().post(new Event.WebUrlEvent(NetConstant.singin, Event.WebUrlEvent.LOGIN_CODE));
			}else{
				EventBus.getDefault().post(new Event.WebUrlEvent(getIntent().getStringExtra("webUrl"), Event.WebUrlEvent.LOGIN_CODE));
			}
		}
	}

	/**
	 * Posts the same webUrl events as onBackPressed, but then always opens MainActivity before
	 * finishing.
	 */
	public void Back(View v) {
		if(getIntent().getStringExtra("webUrl")!=null){
			if (getIntent().getStringExtra("webUrl").contains("center")) {
				EventBus.getDefault().post(new Event.WebUrlEvent(NetConstant.singin, Event.WebUrlEvent.LOGIN_CODE));
			}else{
				EventBus.getDefault().post(new Event.WebUrlEvent(getIntent().getStringExtra("webUrl"), Event.WebUrlEvent.LOGIN_CODE));
			}
		}
		
		startActivity(new Intent(this, MainActivity.class));
		RegisterActivity.this.finish();
	}

	/**
	 * 设置已输入内容后的清除功能
	 * @param iv 清除的按钮ImageView控件
	 * @param editText 编辑框控件
     */
	private void setClearInput(final ImageView iv, final EditText editText) {
		// Each clear icon empties its own field; the field's watcher then hides the icon again
		// and, for username or password, disables the button.
		iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				KLog.e("我点击到了");
				// Guards against a null field being passed in; the icon then does nothing.
				if (editText != null) {
					editText.setText("");
				}
			}
		});
	}

	@Override
	protected String getActivtyTitle() {
		// Returns the screen title that the base activity requests through this override.
		return "用户注册页面";
	}
}
