/*
 * Collects a free-text feedback message and posts it with the stored user id through MyXtulis.
 * When the response's success flag is "1", the server's message is shown and the screen closes.
 * Without a network, the form container is hidden behind an EmptyLayout error view whose button
 * checks connectivity again and swaps the form back. The user id comes from the "info" preferences
 * under "user" and is read again on each submit; with no id, the sign-in screen opens instead of
 * sending. The counter next to the field shows the current text length.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.AppUtils;
import com.meltelix.business.school.utils.DvAppUtil;
import com.meltelix.business.school.utils.EmptyLayout;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

@Route(path = "/module_integral/FeedbackActivity")
public class FeedbackActivity extends AutoLayoutActivity {
    private EditText editText;

    /**
     * Read in onCreate but read again in onFeed before use, so only the value from onFeed is sent.
     */
    private String true_id;

    private EmptyLayout mEmptyLayout;
    private LinearLayout feeklin;
    private Button button_feed;

    private TextView tv_txt_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        feeklin = (LinearLayout) findViewById(R.id.feeklin);
        mEmptyLayout = new EmptyLayout(this);
        // The retry button only checks connectivity again; it does not resend feedback.
        mEmptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DvAppUtil.isNetworkAvailable(FeedbackActivity.this)) {
                    mEmptyLayout.showError();
                    feeklin.setVisibility(View.GONE);
                } else {
                    mEmptyLayout.showSuccess();
                    feeklin.setVisibility(View.VISIBLE);
                }
            }
        });
        SharedPreferences preferences = getSharedPreferences("info", MODE_PRIVATE);
        true_id = preferences.getString("user", "");

        tv_txt_count = (TextView) findViewById(R.id.tv_txt_count);
        editText = (EditText) findViewById(R.id.et_txt);
        button_feed = (Button) findViewById(R.id.button_feed);

        //获取输入框字符长度
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the raw text, including leading and trailing spaces.
                tv_txt_count.setText(editText.getText().toString().length() + "");

                // 输入特定内容时显示版本号
                if (editText.getText().toString().equals("1234567890")) {
                    try {
                        ToastUtil.show(FeedbackActivity.this, AppUtils.getVersionCode(FeedbackActivity.this) + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // When connected, the form keeps the visibility given by the layout.
        if (!DvAppUtil.isNetworkAvailable(FeedbackActivity.this)) {
            mEmptyLayout.showError();
            feeklin.setVisibility(View.GONE);
        }
    }

    //点击反馈按钮时
    public void onFeed(View v) {
        // Reading the id again here picks up a sign-in made after the screen opened.
        SharedPreferences preferences = getSharedPreferences("info", MODE_PRIVATE);
        true_id = preferences.getString("user", "");
        if (TextUtils.isEmpty(true_id)) {
            // No stored id counts as not signed in: the sign-in screen opens, nothing is sent, and
            // the typed text stays in the field.
            startActivity(new Intent(this, SignInActivity.class));
        } else {
            // Blank or whitespace-only text is refused; the trimmed text is what gets sent.
            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                ToastUtils.show(this, "请输入您的意见或建议！");
                return;
            } else {
                if (!DvAppUtil.isNetworkAvailable(this)) {
                    ToastUtil.show(FeedbackActivity.this, "当前网络不给力");
                    return;
                }
                hideSolf();
                RequestParams params = new RequestParams("https://www.school.example//api/v2/saveFeedbacks.jspx");
                params.addBodyParameter("userid", true_id);
                params.addBodyParameter("content", editText.getText().toString().trim());
                MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {

                    @Override
                    public void onResponse(String res) {
                        try {
                            JSONObject jObject = new JSONObject(res);
                            String str = jObject.getString("message");
                            String success = jObject.getString("success");
                            // Any success value other than "1" leaves the screen open with no
                            // message. A missing "message" or "success" key throws JSONException,
                            // which is logged.
                            if (success.equals("1")) {
                                Toast.makeText(FeedbackActivity.this, str,
                                        Toast.LENGTH_SHORT).show();
                                FeedbackActivity.this.finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        // A request failure hides the form behind the error view, as being offline
                        // at start does; the typed text stays in the EditText.
                        mEmptyLayout.showError();
                        feeklin.setVisibility(View.GONE);

                    }
                });
            }
        }
    }

    //收起键盘
    public void hideSolf() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    //点击返回按钮时
    public void Back(View v) {
        finish();
    }

    @Override
    protected String getActivtyTitle() {
        return "用户反馈信息页面";
    }

}
