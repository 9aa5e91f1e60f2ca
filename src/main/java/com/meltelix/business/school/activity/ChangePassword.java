/*
 * Lets the user change their login password. The submit button stays disabled until the old, new
 * and confirm fields are all non-blank, and a watcher on each field keeps it up to date. On click
 * the inputs pass a fixed chain of checks in order, and the first failure shows a toast and stops.
 * If every check passes, the old and new passwords and the stored user id are posted to the
 * server, encrypted with DES first when BusConstants.isDes is set. A success reply saves the new
 * password through ShareUserInfo and closes the screen.
 */
package com.meltelix.business.school.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.meltelix.business.school.R;
import com.meltelix.business.school.api.BusConstants;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.DesUtil;
import com.meltelix.business.school.utils.ShareUserInfo;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ChangePassword extends AutoLayoutActivity {
    /**
     * Old password, new password and confirmation inputs, in that order.
     */
    private EditText oldPasswordEdit, newPasswordEdit, modify_et1_again;
    /**
     * Trimmed copies of the three inputs, refreshed on each click before validation.
     */
    private String enteredOldPassword, enteredNewPassword, surepassword;
    private Button bt;
    /**
     * User id read from the "info" preferences; sent as userid with the change request.
     */
    private String true_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mima_item);
        this.init();
    }

    public void init() {

        SharedPreferences share = getSharedPreferences("info", MODE_PRIVATE);

        // Falls back to an empty string when no user has been stored, and that empty value is sent
        // as userid.
        true_id = share.getString("user", "");
        oldPasswordEdit = (EditText) findViewById(R.id.modify_denglu);
        newPasswordEdit = (EditText) findViewById(R.id.modify_et1);
        modify_et1_again = (EditText) findViewById(R.id.modify_et1_again);
        bt = (Button) findViewById(R.id.modify_bt_xiugai);
        // Starts disabled because all three fields are empty at first.
        bt.setEnabled(false);
        // Each of the three watchers recomputes the same condition over all three fields, so
        // typing in any one of them can enable or disable the button. A field holding only spaces
        // counts as empty because the text is trimmed first.
        modify_et1_again.addTextChangedListener(new TextWatcher() {

            @SuppressLint("ResourceAsColor")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(oldPasswordEdit.getText().toString().trim())
                        || TextUtils.isEmpty(newPasswordEdit.getText().toString().trim())
                        || TextUtils.isEmpty(modify_et1_again.getText().toString().trim())) {
                    // The disabled state also switches to a different background drawable, so the
                    // button's look follows its state.
                    bt.setBackgroundResource(R.drawable.button_background_xml);
                    bt.setEnabled(false);
                } else {
                    bt.setEnabled(true);
                    bt.setBackgroundResource(R.drawable.button_backgrounds_xml);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same enable rule as the confirm field's watcher, triggered by edits to the old password.
        oldPasswordEdit.addTextChangedListener(new TextWatcher() {

            @SuppressLint("ResourceAsColor")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (TextUtils.isEmpty(oldPasswordEdit.getText().toString().trim())
                        || TextUtils.isEmpty(newPasswordEdit.getText().toString().trim())
                        || TextUtils.isEmpty(modify_et1_again.getText().toString().trim())) {
                    bt.setBackgroundResource(R.drawable.button_background_xml);
                    bt.setEnabled(false);
                } else {
                    bt.setEnabled(true);
                    bt.setBackgroundResource(R.drawable.button_backgrounds_xml);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same enable rule again, triggered by edits to the new password.
        newPasswordEdit.addTextChangedListener(new TextWatcher() {

            @SuppressLint("ResourceAsColor")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (TextUtils.isEmpty(oldPasswordEdit.getText().toString().trim())
                        || TextUtils.isEmpty(newPasswordEdit.getText().toString().trim())
                        || TextUtils.isEmpty(modify_et1_again.getText().toString().trim())) {
                    bt.setBackgroundResource(R.drawable.button_background_xml);
                    bt.setEnabled(false);
                } else {
                    bt.setEnabled(true);
                    bt.setBackgroundResource(R.drawable.button_backgrounds_xml);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // All three values are trimmed, so leading and trailing spaces never reach the
                // checks or the server. For example, " abc123 " is treated as "abc123".
                ChangePassword.this.enteredOldPassword = ChangePassword.this.oldPasswordEdit.getText().toString().trim();
                ChangePassword.this.enteredNewPassword = ChangePassword.this.newPasswordEdit.getText().toString().trim();
                ChangePassword.this.surepassword = ChangePassword.this.modify_et1_again.getText().toString().trim();

                // First check in the chain: the old password must be non-empty, otherwise the
                // toast at the end of this branch is shown.
                if (ChangePassword.this.enteredOldPassword != null && ChangePassword.this.enteredOldPassword.length() > 0) {
                    // The old password must be 6 to 20 characters; 5 or 21 characters are rejected
                    // here before the new password is looked at.
                    if (ChangePassword.this.enteredOldPassword.length() < 6 || ChangePassword.this.enteredOldPassword.length() > 20) {
                        Toast.makeText(ChangePassword.this, "请输入6到20位", Toast.LENGTH_SHORT).show();
                    } else {
                        ChangePassword.this.enteredNewPassword = ChangePassword.this.newPasswordEdit.getText().toString().trim();
                        // With the ^ anchor and find(), only the first character is tested: it
                        // must be a digit, an ASCII letter or an underscore, so "a#b c" passes
                        // this step while "#abc" does not.
                        Pattern p = Pattern.compile("^[0-9a-zA-Z_]");
                        Matcher m = p.matcher(ChangePassword.this.enteredNewPassword);
                        boolean validFirstChar = m.find();
                        if (validFirstChar == false) {
                            Toast.makeText(ChangePassword.this, "新密码格式不正确", Toast.LENGTH_LONG).show();
                        } else {

                            String hasSpace = "false";
                            String password = ChangePassword.this.enteredNewPassword;

                            // 新密码中不允许有空格
                            for (int i = 0; i < password.length(); ++i) {
                                // Walks the trimmed new password one character at a time; any
                                // inner space, as in "ab c123", marks it as invalid.
                                String character = password.substring(i, i + 1);
                                if (character.equals(" ")) {
                                    hasSpace = "true";
                                }
                            }

                            if (hasSpace == "true") {
                                Toast.makeText(ChangePassword.this, "新密码格式不正确", Toast.LENGTH_LONG).show();
                            } else {
                                // The new password must also be 6 to 20 characters long.
                                if (ChangePassword.this.enteredNewPassword.length() < 6 || ChangePassword.this.enteredNewPassword.length() > 20) {
                                    Toast.makeText(ChangePassword.this, "请输入6到20位", Toast.LENGTH_SHORT).show();
                                } else {
                                    // The confirmation must match the new password exactly after
                                    // trimming.
                                    if (!ChangePassword.this.surepassword.equals(ChangePassword.this.enteredNewPassword)) {
                                        Toast.makeText(ChangePassword.this, "密码不一致，请重新填写", Toast.LENGTH_SHORT).show();
                                    } else {

                                        if (ChangePassword.this.surepassword.length() < 6 || ChangePassword.this.surepassword.length() > 20) {
                                            Toast.makeText(ChangePassword.this, "请输入6到20位", Toast.LENGTH_SHORT).show();
                                        } else {

                                            // Built only once every check has passed; the three
                                            // values go into the request body below.
                                            RequestParams params = new RequestParams("https://www.academy.example//api/v2/setLoginPass.jspx");

                                            // With DES on, each password is encrypted with the key
                                            // in BusConstants.des and then URL-encoded as UTF-8
                                            // before being added. If encryption throws, the
                                            // exception is only printed and neither password field
                                            // is added.
                                            if (BusConstants.isDes) {
                                                try {
                                                    String oldpassword = DesUtil.encryptDES(oldPasswordEdit.getText().toString().trim(), BusConstants.des);
                                                    String newpassword = DesUtil.encryptDES(newPasswordEdit.getText().toString().trim(), BusConstants.des);
                                                    params.addBodyParameter("oldpassword", URLEncoder.encode(oldpassword, "utf-8"));
                                                    params.addBodyParameter("newpassword", URLEncoder.encode(newpassword, "utf-8"));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else {

                                                // With DES off, the trimmed passwords are sent as
                                                // plain text.
                                                params.addBodyParameter("oldpassword", oldPasswordEdit.getText().toString().trim());
                                                params.addBodyParameter("newpassword", newPasswordEdit.getText().toString().trim());
                                            }
                                            params.addBodyParameter("userid", true_id);

                                            // The reply's message is shown as a toast whether or
                                            // not the change succeeded; only a success value of
                                            // "1" stores the new password and finishes.
                                            x.http().post(params, new Callback.CommonCallback<String>() {
                                                @Override
                                                public void onSuccess(String s) {
                                                    JSONObject object;

                                                    try {
                                                        object = new JSONObject(s);

                                                        String mess = object.getString("message");
                                                        String success = object.getString("success");
                                                        Toast.makeText(ChangePassword.this, mess, Toast.LENGTH_SHORT).show();

                                                        if (success.equals("1")) {
                                                            // Re-reads the new password field at reply time and
                                                            // stores its trimmed text as the user's password.
                                                            ShareUserInfo.getInstance(ChangePassword.this).addUserPassword(newPasswordEdit.getText().toString().trim());
                                                            finish();

                                                        }


                                                    } catch (JSONException e) {
                                                        // A reply that is not JSON, or lacks message or
                                                        // success, is only printed and the screen stays
                                                        // open.
                                                        e.printStackTrace();
                                                    }

                                                }

                                                @Override
                                                public void onCancelled(Callback.CancelledException cex) {

                                                }

                                                @Override
                                                public void onError(Throwable ex, boolean isOnCallback) {

                                                }

                                                @Override
                                                public void onFinished() {

                                                }
                                            });
                                        }

                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Reached when the trimmed old password is empty, which is the first check of
                    // the chain.
                    Toast.makeText(ChangePassword.this, "原登录密码不能为空", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    public void Back(View view) {
        this.finish();
    }

    @Override
    protected String getActivtyTitle() {
        return "修改登录密码页面";
    }
}
