/*
 * Collects a name and an ID number, checks them locally and posts them to bind them to the user id
 * kept under "user" in the "info" preferences. onCreate opens RmindActivity on top, reads that id,
 * wires the views and submit listener, then fetches any pair already bound so the fields start
 * pre-filled. Two TextWatchers keep the submit button enabled only while both fields hold
 * non-blank text. A tap runs the checks in a fixed order and stops at the first failure with a
 * toast; when the server answers "success" "1", the name goes to ShareUserInfo and the screen
 * closes.
 */
package com.meltelix.business.school.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.ShareUserInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 实名认证
 */

public class RealNameActivity extends AutoLayoutActivity {

    /**
     * Going by the toasts in the submit listener, et_shiming takes the name and et_shenfen the ID
     * number; both are looked up in init.
     */
    private EditText et_shiming, et_shenfen, et_shezhi;
    private Button bt_done;
    private String realname;
    private TextView mTextView;
    private SharedPreferences ferences;
    /**
     * User id read from the "user" preference in onCreate, or an empty string when none was
     * stored; isBoundCid sends it as userid.
     */
    String true_id;
    /**
     * Trimmed copies of the two fields, refreshed on each submit tap.
     */
    String Strshiming;
    String Strshenfen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.realname_item);
        // Opens RmindActivity over this screen before the layout is wired, passing
        // RmindActivity.Bank under "from_activity"; this activity keeps initialising underneath
        // it.
        Intent intent2 = new Intent(this, RmindActivity.class);
        intent2.putExtra("from_activity", RmindActivity.Bank);
        startActivity(intent2);
        ferences = getSharedPreferences("info", Activity.MODE_PRIVATE);
        true_id = ferences.getString("user", "");
        // init must run before initListener, which uses bt_done, and before isBoundCid, whose
        // callback writes into both fields.
        init();
        initListener();
        isBoundCid();
    }

    String num;

    /**
     * Asks the server which name and ID this user already bound and copies them into the two
     * fields. setText fires the TextWatchers, so a pre-filled pair also enables the submit button.
     * A reply without "body", "realname" or "cid" throws JSONException, which is only logged and
     * leaves the fields untouched; network errors and cancellation are ignored.
     */
    private void isBoundCid() {
        RequestParams params2 = new RequestParams("https://www.school.example//api/v2/getNameCid.jspx");
        params2.addBodyParameter("userid", true_id);
        x.http().post(params2, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    JSONObject jsonObject = obj.getJSONObject("body");

                    String name = jsonObject.getString("realname");
                    String cid = jsonObject.getString("cid");

                    et_shiming.setText(name);
                    et_shenfen.setText(cid);
                    // Cursors go to the end of the filled text so further typing appends.
                    et_shenfen.setSelection(cid.length());
                    et_shiming.setSelection(name.length());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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
     * Looks up the views, shows the hint with its key words in red and installs one TextWatcher
     * per field. The button starts disabled because both fields start empty; after that, each
     * keystroke in either field recomputes its state.
     */
    public void init() {
        et_shiming = (EditText) findViewById(R.id.et_shiming);
        et_shenfen = (EditText) findViewById(R.id.et_shenfen);
        bt_done = (Button) findViewById(R.id.bt_done_button);
        mTextView = (TextView) findViewById(R.id.id_tv);
        mTextView.setText(Html.fromHtml("温馨提示：请务必填写<font color='red'>真实姓名</font>和对应的<font color='red'>身份证号码</font>，以免影响后面提现业务。"));

        bt_done.setEnabled(false);
        et_shiming.addTextChangedListener(new TextWatcher() {

            @SuppressLint("ResourceAsColor")
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Both fields are read, not just the one that changed, so clearing either disables
                // the button and switches to button_background_xml, while filling both enables it
                // with button_backgrounds_xml.
                if (!TextUtils.isEmpty(et_shiming.getText().toString().trim()) && !TextUtils.isEmpty(et_shenfen.getText().toString().trim())) {
                    bt_done.setEnabled(true);
                    bt_done.setBackgroundResource(R.drawable.button_backgrounds_xml);
                } else {
                    bt_done.setBackgroundResource(R.drawable.button_background_xml);
                    bt_done.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et_shenfen.addTextChangedListener(new TextWatcher() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!TextUtils.isEmpty(et_shiming.getText().toString().trim()) && !TextUtils.isEmpty(et_shenfen.getText().toString().trim())) {
                    bt_done.setEnabled(true);
                    bt_done.setBackgroundResource(R.drawable.button_backgrounds_xml);
                } else {
                    bt_done.setBackgroundResource(R.drawable.button_background_xml);
                    bt_done.setEnabled(false);
                }
                // A lowercase x anywhere makes the whole text uppercase, e.g. "11010x" becomes
                // "11010X", with the cursor moved to the end. setText re-enters this method once,
                // and since no lowercase x remains the rewrite stops there.
                if (s.toString().contains("x")) {
                    et_shenfen.setText(et_shenfen.getText().toString().toUpperCase());
                    et_shenfen.setSelection(et_shenfen.getText().toString().length());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void initListener() {
        bt_done.setOnClickListener(new RegisterListener());
    }

    // 提交按钮点击
    private class RegisterListener implements View.OnClickListener {

        /**
         * Checks run in this order: name not blank, name at most 16 characters, no listed
         * punctuation, no inner space, ID not blank; the first to fail shows a toast and nothing
         * is sent.
         */
        @Override
        public void onClick(View v) {
            Strshiming = et_shiming.getText().toString().trim();
            if (Strshiming != null && Strshiming.length() > 0) {
                // Length is counted in chars after trimming, so a 17-character name is rejected
                // while a 16-character one passes.
                if (Strshiming.length() > 16) {
                    Toast.makeText(RealNameActivity.this, "姓名输入不能大于16个字符", Toast.LENGTH_SHORT).show();
                } else {
                    // The class lists ASCII punctuation and full-width punctuation; find() rejects
                    // the name if any one of them appears anywhere in it.
                    final Pattern p = Pattern
                            .compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
                    final Matcher m = p.matcher(Strshiming);
                    if (m.find()) {//判断是否包含符号
                        Toast.makeText(RealNameActivity.this, "姓名不能为特殊字符！", Toast.LENGTH_LONG).show();
                    } else {//判断是否包含空格
                        // Because the text was trimmed, only inner spaces can be found here, so
                        // "Li Ming" fails while " Li" has already become "Li" and passes.
                        String hasSpace = "false";
                        String t = Strshiming;
                        for (int i = 0; i < t.length(); i++) {
                            if (t.substring(i, i + 1).equals(" ")) {
                                hasSpace = "true";
                            }
                        }
                        if (hasSpace == "true") {
                            Toast.makeText(RealNameActivity.this, "姓名格式不正确！", Toast.LENGTH_LONG).show();
                        } else {
                            Strshiming = et_shiming.getText().toString().trim();
                            Strshenfen = et_shenfen.getText().toString().trim();
                            if (Strshenfen != null && Strshenfen.length() > 0) {
                                Strshenfen = et_shenfen.getText().toString().trim();
                                // The user id is re-read from preferences here rather than taken
                                // from true_id; an empty string is sent if it is absent.
                                ferences = getSharedPreferences("info", Activity.MODE_PRIVATE);
                                final String user = ferences.getString("user", "");
                                RequestParams params = new RequestParams("https://www.school.example//api/v2/boundCid.jspx");
                                params.addBodyParameter("userid", user);
                                params.addBodyParameter("realname", et_shiming.getText().toString().trim());
                                params.addBodyParameter("cid", et_shenfen.getText().toString().trim());
                                // The server's message is toasted for any reply that parses,
                                // before the success flag is checked, so rejections are shown too.
                                // Only "success" equal to "1" saves the trimmed name through
                                // ShareUserInfo and closes the screen; a missing key throws
                                // JSONException, which is only logged.
                                x.http().post(params, new Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        try {
                                            JSONObject obj = new JSONObject(result);
                                            String msg = obj.getString("message");
                                            Toast.makeText(RealNameActivity.this, msg, Toast.LENGTH_SHORT).show();
                                            String code = obj.getString("success");
                                            if (code.equals("1")) {
                                                ShareUserInfo.getInstance(RealNameActivity.this).addBindShiming(et_shiming.getText().toString().trim());
                                                finish();
                                                realname = et_shiming.getText().toString();
                                                Intent intent = new Intent();
                                                intent.putExtra("relname", realname);
                                                intent.setClass(RealNameActivity.this, OnlineActivity.class);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable ex, boolean isOnCallback) {
                                        // Network failures get a generic retry toast; the form
                                        // stays filled for another tap.
                                        Toast.makeText(RealNameActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onCancelled(Callback.CancelledException cex) {
                                    }

                                    @Override
                                    public void onFinished() {
                                    }
                                });
                            } else {
                                Toast.makeText(RealNameActivity.this, "身份证号不能为空", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            } else {
                Toast.makeText(RealNameActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Closes this screen without submitting; its View parameter lets it serve as a click handler.
     */
    public void Back(View v) {
        this.finish();
    }

    /**
     * Title text handed to the AutoLayoutActivity base.
     */
    @Override
    protected String getActivtyTitle() {
        return "实名认证";
    }

}
