/*
 * Lets the user withdraw account balance to the default bank card in two steps: request an SMS
 * code, then submit the amount with payment password and code. onCreate starts TipsActivity on
 * top, then init binds views, loads the balance and bank card, and wires every listener; onResume
 * fetches the bound mobile number and reloads the card. The code button starts
 * RegisterCodeTimerService, whose countdown reaches mCodeHandler and rewrites that button's label.
 * The field balance stays null until a balance response succeeds, and both buttons refuse to
 * proceed while it is null.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltelix.business.school.R;
import com.meltelix.business.school.api.BusConstants;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.BankUtils;
import com.meltelix.business.school.utils.DesUtil;
import com.meltelix.business.school.utils.DvAppUtil;
import com.meltelix.business.school.utils.EmptyLayout;
import com.meltelix.business.school.utils.NoDoubleClickListener;
import com.meltelix.business.school.utils.RegisterCodeTimer;
import com.meltelix.business.school.utils.RegisterCodeTimerService;
import com.meltelix.business.school.utils.ShareUserInfo;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Withdrawals extends AutoLayoutActivity {

	/**
	 * num holds the amount (sent as moneys), mima the payment password (sent as paypass) and
	 * et_withdra the SMS code (sent as captcha).
	 */
	private EditText num, mima, et_withdra;
	private TextView regi_userName_with, tv_bandCode_tv, tv_banknameCar, withdra;
	private TextView text_duixian;
	private Button button_with, done;
	private String with, yanzhengma;
	private RelativeLayout yh_background;
	/**
	 * Intent for the countdown service; built in init, started when the code request gets any
	 * reply, stopped on a failed reply and in onDestroy.
	 */
	private Intent mIntent;
	/**
	 * mobliennum is set only by the bound-mobile response in onResume and is the phone the SMS
	 * code is requested for; it is null until that reply arrives.
	 */
	String mobliennum, nums;
	/**
	 * Re-parsed from num on each button press; unparseable text becomes 0.0, which then fails the
	 * multiple-of-5 check.
	 */
	double withdrawAmount;
	/**
	 * Boxed so null can mean the balance has not loaded yet.
	 */
	Double balance;
	private ImageView imageView;
	private EmptyLayout mEmptyLayout;
	private LinearLayout withs;
	/**
	 * Latest amount text, written both by the amount watcher and by the two click handlers.
	 */
	private String moneNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdrawalss);

		mEmptyLayout = new EmptyLayout(this);
		// Retry action: without network it keeps the error view and hides the form, otherwise it
		// shows the form and reloads balance and bank card.
		mEmptyLayout.setOnButtonClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!DvAppUtil.isNetworkAvailable(Withdrawals.this)) {
					mEmptyLayout.showError();
					withs.setVisibility(View.GONE);
				} else {
					mEmptyLayout.showSuccess();
					withs.setVisibility(View.VISIBLE);

					getbanle();
					getbank();
				}
			}
		});

		// The tips screen opens on top of this one, while init still runs underneath.
		Intent temp_intent1 = new Intent(this, TipsActivity.class);
		temp_intent1.putExtra("from_activity", TipsActivity.Withdrawals);
		startActivity(temp_intent1);
		init();
	}

	public void init() {
		withs = (LinearLayout) findViewById(R.id.withs);
		num = (EditText) findViewById(R.id.edit_num);
		num.requestFocus();
		mima = (EditText) findViewById(R.id.edit_mima);
		regi_userName_with = (TextView) findViewById(R.id.regi_userName_with);
		tv_bandCode_tv = (TextView) findViewById(R.id.tv_bandCode_tv);
		tv_banknameCar = (TextView) findViewById(R.id.tv_banknameCar);
		imageView = (ImageView) findViewById(R.id.image_bindPhone);

		et_withdra = (EditText) findViewById(R.id.et_withdra);
		button_with = (Button) findViewById(R.id.button_with);
		text_duixian = (TextView) findViewById(R.id.text_duixian);
		withdra = (TextView) findViewById(R.id.textview_withdra);
		yh_background = (RelativeLayout) findViewById(R.id.yh_background);
		ImageView img_bank = (ImageView) findViewById(R.id.img_bank);
		img_bank.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent BindZhuCe = new Intent(Withdrawals.this, BindCardListActivity.class);
				startActivity(BindZhuCe);
			}
		});
		// Masks the middle four digits, keeping characters 0–2 and from index 7 on, e.g.
		// 12345678901 becomes 123****8901; the length check keeps substring(7) in range.
		String phoneNums = ShareUserInfo.getInstance(this).getBindPhone();
		if (phoneNums != null && phoneNums.length() > 7) {
			String oldPhone = phoneNums.substring(0, 3);
			String newPhone = phoneNums.substring(7, phoneNums.length());
			phoneNums = oldPhone + "****" + newPhone;
			withdra.setText(phoneNums);
		}
		// User id comes from the "info" preferences under key "user", or an empty string when it
		// is absent.
		SharedPreferences user_share = getSharedPreferences("info", MODE_PRIVATE);
		final String userId = user_share.getString("user", "");

		RequestParams entitys = new RequestParams("https://www.host.example//api/v2/balance/getbalance.jspx");
		entitys.addBodyParameter("userId", userId);

		x.http().post(entitys, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json = new JSONObject(result);
					String state = json.getString("success");
					// On success "1" the balance is stored and shown with two decimals and the
					// yuan unit, e.g. 12.5 becomes "12.50元".
					if (state.equals("1")) {
						JSONObject jsonm = json.getJSONObject("body");
						balance = jsonm.getDouble("balance");
						DecimalFormat df = new DecimalFormat("0.00");
						if (balance == 0.00) {
							text_duixian.setText("0.00元");
						} else {
							text_duixian.setText(df.format(balance) + "元");
						}

					} else {
						// A non-success reply shows zero but leaves balance untouched, so it stays
						// null if it never loaded.
						text_duixian.setText("0.00元");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {

			}

			@Override
			public void onCancelled(CancelledException arg0) {

			}
		});

		button_with.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Parses the amount only when the text is non-empty; empty text falls through to
				// the empty-amount toast below.
				moneNum = num.getText().toString().trim();
				if (moneNum.length() > 0 || !moneNum.equals("")) {
					try {
						withdrawAmount = Double.parseDouble(moneNum);
					} catch (NumberFormatException e) {
						withdrawAmount = 0.0;
					}
				}
				if (moneNum != null && moneNum.length() > 0) {
					// At least 5 must remain after withdrawing: with balance 100, amount 95 leaves
					// 5 and passes, 96 leaves 4 and is refused.
					if (balance == null || (balance - withdrawAmount) < 5) {
						Toast.makeText(Withdrawals.this, "需要保留5元", Toast.LENGTH_SHORT).show();
					} else if (withdrawAmount != 0 && withdrawAmount % 5 == 0) {
						// Stays disabled until the timer sends END_RUNNING or the request errors
						// or is cancelled.
						button_with.setEnabled(false);
						RequestParams entity = new RequestParams("https://www.host.example//api/v2/sendCapBF.jspx");
						entity.addBodyParameter("phone", mobliennum);
						// Uses the user id from ShareUserInfo, falling back to "0", unlike the
						// preference-based id used by the other requests.
						if (ShareUserInfo.getInstance(Withdrawals.this).getUserId() != null) {
							entity.addBodyParameter("userid",
									ShareUserInfo.getInstance(Withdrawals.this).getUserId());
						} else
							entity.addBodyParameter("userid", "0");

						x.http().post(entity, new Callback.CommonCallback<String>() {
							@Override
							public void onSuccess(String result) {
								// The countdown starts on any reply; a non-success reply stops it
								// and posts END_RUNNING with the original label so the button is
								// re-enabled at once, then shows the server message.
								startService(mIntent);
								try {
									JSONObject json = new JSONObject(result);
									String s = json.getString("message");
									if (!"1".equals(json.getString("success"))) {
										stopService(mIntent);
										mCodeHandler.obtainMessage(RegisterCodeTimer.END_RUNNING, "获取验证码").sendToTarget();
										Toast.makeText(Withdrawals.this, s, Toast.LENGTH_SHORT).show();
									}

								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFinished() {
							}

							@Override
							public void onError(Throwable arg0, boolean arg1) {
								// Network failure re-enables the button without ever starting the
								// countdown.
								button_with.setEnabled(true);
								Toast.makeText(Withdrawals.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onCancelled(CancelledException arg0) {
								button_with.setEnabled(true);
							}
						});
					} else {
						Toast.makeText(Withdrawals.this, "提现金额为5元的整数倍", Toast.LENGTH_SHORT).show();
						return;
					}
				} else {
					Toast.makeText(Withdrawals.this, "输入的金额不能为空", Toast.LENGTH_SHORT).show();
					return;
				}

			}
		});
		// 用于接收{@link RegisterCodeTimerService}的消息
		RegisterCodeTimerService.setHandler(mCodeHandler);
		// Created after the click listener is set; the callbacks that read it only run after init
		// returns.
		mIntent = new Intent(this, RegisterCodeTimerService.class);
		//银行卡信息提现信息显示
		getbank();
		// Shows the 1% fee live as amount divided by 100, e.g. "250" gives 2.5; text that is not a
		// number counts as zero. Division by 100 always terminates, so BigDecimal.divide without a
		// scale cannot throw here.
		num.addTextChangedListener(new TextWatcher() {
			@SuppressLint("ResourceAsColor")
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				moneNum = num.getText().toString();
				if (moneNum.length() > 0 || !moneNum.equals("")) {
					BigDecimal big;
					try {
						big = new BigDecimal(moneNum);
					} catch (NumberFormatException e) {
						big = BigDecimal.ZERO;
					}
					BigDecimal oneHun = new BigDecimal(100);
					//计算百分比
					BigDecimal re1 = big.divide(oneHun);
					regi_userName_with.setTextColor(getResources().getColor(R.color.text_color));
					regi_userName_with.setText(re1 + "");

				} else {
					regi_userName_with.setText("提现手续费，提现金额的1%");
				}
				// The submit button is enabled only when amount, password and code are all
				// non-blank; the same check is repeated in all three watchers so that any edit
				// re-evaluates it. done is assigned later in init, which works because watchers
				// fire only on later edits.
				if (TextUtils.isEmpty(num.getText().toString().trim()) || TextUtils.isEmpty(mima.getText().toString().trim()) || TextUtils.isEmpty(et_withdra.getText().toString().trim())) {
					done.setBackgroundResource(R.drawable.button_background_xml);
					done.setEnabled(false);
				} else {
					done.setEnabled(true);
					done.setBackgroundResource(R.drawable.button_backgrounds_xml);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		mima.addTextChangedListener(new TextWatcher() {
			@SuppressLint("ResourceAsColor")
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (TextUtils.isEmpty(num.getText().toString().trim()) || TextUtils.isEmpty(mima.getText().toString().trim()) || TextUtils.isEmpty(et_withdra.getText().toString().trim())) {
					done.setBackgroundResource(R.drawable.button_background_xml);
					done.setEnabled(false);
				} else {
					done.setEnabled(true);
					done.setBackgroundResource(R.drawable.button_backgrounds_xml);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		et_withdra.addTextChangedListener(new TextWatcher() {

			@SuppressLint("ResourceAsColor")
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (TextUtils.isEmpty(num.getText().toString().trim()) || TextUtils.isEmpty(mima.getText().toString().trim()) || TextUtils.isEmpty(et_withdra.getText().toString().trim())) {
					done.setBackgroundResource(R.drawable.button_background_xml);
					done.setEnabled(false);
				} else {
					done.setEnabled(true);
					done.setBackgroundResource(R.drawable.button_backgrounds_xml);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		done = (Button) findViewById(R.id.button_done);
		// Starts disabled until the watchers see all three fields filled.
		done.setEnabled(false);
		done.setOnClickListener(new NoDoubleClickListener(new NoDoubleClickListener.OnClickListenerNoDouble() {
			@Override
			public void onClick(View v) {
				// Gates on the stored moneNum, then re-reads the field so the checks use the
				// current text.
				if (moneNum != null && moneNum.length() > 0) {
					moneNum = num.getText().toString().trim();
					if (moneNum.length() > 0 || !moneNum.equals("")) {
						try {
							withdrawAmount = Double.parseDouble(moneNum);
						} catch (NumberFormatException e) {
							withdrawAmount = 0.0;
						}
					}
					// Same keep-5 and multiple-of-5 rules as the code request, checked again
					// because the amount may have changed since.
					if (balance == null || (balance - withdrawAmount) < 5) {
						Toast.makeText(Withdrawals.this, "需要保留5元", Toast.LENGTH_SHORT).show();
						return;
					} else if (withdrawAmount != 0 && withdrawAmount % 5 == 0) {
						with = et_withdra.getText().toString().trim();
						if (with != null && with.length() > 0) {

							SharedPreferences user_share = getSharedPreferences("info", MODE_PRIVATE);
							String userId = user_share.getString("user", "");

							RequestParams params = new RequestParams("https://www.host.example//api/v2/applyMoneyye.jspx");
							// paypass is added only when BusConstants.isDes is set: DES with key
							// BusConstants.des, then URL-encoded as UTF-8; if either step throws,
							// the request goes out without paypass.
							if (BusConstants.isDes) {
								try {
									params.addBodyParameter("paypass",// 支付密码
											URLEncoder.encode(DesUtil.encryptDES(mima.getText().toString(),
													BusConstants.des), "utf-8"));
								} catch (Exception e1) {
									e1.printStackTrace();
								}
							}
							params.addBodyParameter("userid", userId);
							params.addBodyParameter("captcha", et_withdra.getText().toString().trim());
							// The amount is sent as typed, without trimming.
							params.addBodyParameter("moneys", num.getText().toString());

							x.http().post(params, new Callback.CommonCallback<String>() {
								@Override
								public void onSuccess(String result) {
									try {
										JSONObject json = new JSONObject(result);
										String message = json.getString("message");
										String state = json.getString("success");
										// The server message is shown whatever the outcome; only
										// success "1" opens the withdrawal records and closes this
										// screen.
										Toast.makeText(Withdrawals.this, message, Toast.LENGTH_SHORT).show();
										if (state.equals("1")) {
											Intent temp_intent = new Intent(Withdrawals.this,
													RecordActivity.class);

											startActivity(temp_intent);
											Withdrawals.this.finish();
										}

									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onFinished() {

								}

								@Override
								public void onError(Throwable arg0, boolean arg1) {
									// A network error replaces the form with the error layout,
									// whose retry button reloads the data.
									mEmptyLayout.showError();
									withs.setVisibility(View.GONE);
								}

								@Override
								public void onCancelled(CancelledException arg0) {

								}
							});
						} else {
							Toast.makeText(Withdrawals.this, "手机验证码不能为空", Toast.LENGTH_SHORT).show();
							return;
						}
					} else {
						Toast.makeText(Withdrawals.this, "提现金额为5元的整数倍", Toast.LENGTH_SHORT).show();
						return;
					}
				} else {
					Toast.makeText(Withdrawals.this, "输入的金额不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}));
	}

	/**
	 * Balance reload used by the retry button; unlike init it shows no unit and uses default
	 * NumberFormat rounding without grouping, e.g. 1234.5 appears as "1234.5".
	 */
	private void getbanle() {
		SharedPreferences user_share = getSharedPreferences("info", MODE_PRIVATE);
		final String userId = user_share.getString("user", "");

		RequestParams entity = new RequestParams("https://www.host.example//api/v2/balance/getbalance.jspx");
		entity.addBodyParameter("userId", userId);

		x.http().post(entity, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json = new JSONObject(result);
					String message = json.getString("success");
					if (message.equals("1")) {
						JSONObject jsonm = json.getJSONObject("body");
						balance = jsonm.getDouble("balance");
						NumberFormat nf = NumberFormat.getInstance();
						nf.setGroupingUsed(false);
						if (balance == 0.00) {
							text_duixian.setText("0.00");
						} else {
							text_duixian.setText(nf.format(balance));
						}

					} else {
						text_duixian.setText("0.00");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {

			}

			@Override
			public void onCancelled(CancelledException arg0) {

			}
		});

	}

	/**
	 * Loads the default card; each entry in body overwrites the number, bank name and card
	 * styling, so the last entry stays shown and an empty array leaves the previous values.
	 * Failures are ignored.
	 */
	private void getbank() {
		SharedPreferences user_share = getSharedPreferences("info", MODE_PRIVATE);
		final String userId = user_share.getString("user", "");

		RequestParams params = new RequestParams("https://www.host.example//api/v2/getDefaultBank.jspx");
		params.addBodyParameter("userid", userId);

		MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
			@Override
			public void onResponse(String result) {
				try {
					JSONObject json = new JSONObject(result);
					JSONArray jso = json.getJSONArray("body");
					for (int i = 0; i < jso.length(); i++) {
						JSONObject jsonobj = jso.getJSONObject(i);
						String bankName = jsonobj.getString("bankName");
						String code = jsonobj.getString("nextcode");
						tv_bandCode_tv.setText(code);
						tv_banknameCar.setText(bankName);
						BankUtils.showBankCard(yh_background, imageView, bankName);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String errorinfo) {
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences user_share = getSharedPreferences("info", MODE_PRIVATE);
		String userId = user_share.getString("user", "");

		RequestParams params = new RequestParams("https://www.host.example//api/v2/isBoundMobile.jspx");
		params.addBodyParameter("userid", userId);

		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json = new JSONObject(result);
					String mobile = json.getString("message");
					String state = json.getString("success");
					// On success the message field carries the phone number; masking it expects at
					// least 7 characters.
					if (state.equals("1")) {
						mobliennum = mobile;
						String mobilePrefix = mobile.substring(0, 3);
						String mobileSuffix = mobile.substring(7, mobile.length());
						mobile = mobilePrefix + "****" + mobileSuffix;
						withdra.setText(mobile);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {

			}

			@Override
			public void onCancelled(CancelledException arg0) {

			}
		});
		getbank();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopService(mIntent);
	}

	/**
	 * Receives countdown messages from RegisterCodeTimerService via setHandler: IN_RUNNING only
	 * relabels the code button with msg.obj, END_RUNNING re-enables it and restores the label.
	 * Both expect a non-null msg.obj.
	 */
	@SuppressLint("HandlerLeak")
	Handler mCodeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == RegisterCodeTimer.IN_RUNNING) {
				button_with.setText(msg.obj.toString());
			} else if (msg.what == RegisterCodeTimer.END_RUNNING) {
				button_with.setEnabled(true);
				button_with.setText(msg.obj.toString());
			}
		}
	};


	/**
	 * Closes the screen without submitting anything.
	 */
	public void Back(View view) {
		finish();
	}

	@Override
	protected String getActivtyTitle() {
		// The screen title, a fixed Chinese string.
		return "体现页面";
	}
}
