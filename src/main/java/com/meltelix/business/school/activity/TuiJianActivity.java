/*
 * Looks up a referrer by the id the user types and, when one is found, opens QueryActivityy with
 * that person's details. Empty input is rejected before any request. initData posts the current
 * user id with the entered referid and refuses a match whose id equals the current user. Otherwise
 * it forwards id, sex, name, mobile, username and the entered text as extras.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.socks.library.KLog;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.weight.TitleView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TuiJianActivity extends AutoLayoutActivity {

	private EditText editText;
	private Button neck_bt;
	TitleView titleView;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuijian);
		titleView = (TitleView)findViewById(R.id.title);
		titleView.bindActivity(this);
		titleView.setRightIcon(false);
		editText = (EditText) findViewById(R.id.neck_name);
		neck_bt = (Button) findViewById(R.id.neck_bt);
		neck_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String name = editText.getText().toString().trim();
				// Checked on the trimmed text, so input made only of spaces is rejected too.
				if (name.isEmpty()) {
					ToastUtil.show(TuiJianActivity.this, "请输入推荐人用户名");
					return;
				}

				initData();
			}
		});
	}

	private void initData() {
		RequestParams params = new RequestParams("https://www.school.example//api/v2/findReferId.jspx");
		params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
		params.addBodyParameter("referid", editText.getText().toString().trim());
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				KLog.e(result);
				try {
					JSONObject json = new JSONObject(result);
					String message = json.getString("success");
					String message1 = json.getString("message");
					// For any success value other than "1", the server message is shown instead.
					if (message.equals("1")) {
						JSONObject json1 = json.getJSONObject("body");
						// Comparing the returned id with the stored user id stops users from
						// naming themselves as referrer.
						if (json1.getString("id").equals(ShareUserInfo.getInstance(TuiJianActivity.this).getUserId())) {
							ToastUtil.show(TuiJianActivity.this, "不可添加本人为推荐人");
							return;
						}
						KLog.e("sdas" +json1.getString("id"));
						Intent intentt = new Intent();
						intentt.setClass(TuiJianActivity.this, QueryActivityy.class);
						// Extra keys are used exactly as spelled here, including "useri" and
						// "moblie".
						intentt.putExtra("type", "type1");
						intentt.putExtra("useri", json1.getString("id"));
						intentt.putExtra("sex", json1.getString("sex"));
						intentt.putExtra("name", json1.getString("name"));
						intentt.putExtra("moblie", json1.getString("mobile"));
						intentt.putExtra("username", json1.getString("username"));
						intentt.putExtra("studentid",editText.getText().toString().trim());
						startActivity(intentt);

						((MyApplication) getApplication()).addActivity(TuiJianActivity.this);
					} else {
						ToastUtil.show(TuiJianActivity.this, message1);
					}
				} catch (JSONException e) {
					// Both a parse failure and a missing body field raise JSONException here; it
					// is only logged, and nothing is shown to the user.
					e.printStackTrace();
					KLog.e("json" + e.toString());
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Network errors are only logged; the user sees no message.
				KLog.e(ex.toString());
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}
			@Override
			public void onFinished() {

			}
		});
	}


	@Override
	protected String getActivtyTitle() {
		return "推荐人查询";
	}


}
