/*
 * Lets the user view and change their nickname. onResume fetches the current alias for the stored
 * user id and puts it in the edit box. A text watcher enables the submit button only while the
 * trimmed text is non-empty. On submit the name is checked for special characters, inner spaces
 * and a length of 4 to 8 before it is posted to the server, and a success reply closes the screen.
 */
package com.meltelix.business.school.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NickNameActivity  extends AutoLayoutActivity {
    private EditText editText;
    private Button neck_bt;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nickname_item);
        editText = (EditText) findViewById(R.id.neck_name);
        neck_bt = (Button) findViewById(R.id.neck_bt);
        // The button starts disabled; the watcher below switches both its enabled state and its
        // background together.
        neck_bt.setEnabled(false);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed text is used, so input made only of whitespace keeps the button
                // disabled.
                String str = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(str)) {
                    neck_bt.setEnabled(true);
                    neck_bt.setBackgroundResource(R.drawable.button_backgrounds_xml);
                } else {
                    neck_bt.setBackgroundResource(R.drawable.button_background_xml);
                    neck_bt.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        neck_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = editText.getText().toString().trim();
                if (name != null && name.length() > 0) {
                    //输入了昵称
                    //正则表达式规则
                    String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                    //编译正则表达式
                    Pattern pattern = Pattern.compile(regEx);
                    Matcher matcher = pattern.matcher(name);
                    //字符串中是否含有特殊符号
                    if (matcher.find()) {
                        Toast.makeText(NickNameActivity.this, "昵称不允许输入特殊符号！", Toast.LENGTH_LONG).show();
                        return;
                    }

                    //判断昵称是否含有空格，如果有空格就不行
                    String hasSpace = "false";
                    // The name is already trimmed, so this loop only catches inner ASCII spaces;
                    // for example "ab cd" is rejected.
                    for (int i = 0; i < name.length(); i++) {
                        String character = name.substring(i, i + 1);
                        if (character.equals(" ")) {
                            hasSpace = "true";
                        }
                    }
                    // Both possible values are the same string literals, so the reference
                    // comparison matches when a space was found.
                    if (hasSpace == "true") {
                        Toast.makeText(NickNameActivity.this, "昵称格式不正确", Toast.LENGTH_LONG).show();
                    } else {
                        // Length is counted in UTF-16 chars: "abc" (3) or a 9-char name opens the
                        // dialog, while "abcd" (4) through 8 chars is sent.
                        if (name.length() > 8 || name.length() < 4) {
                            //跳出弹框
                            final Dialog mDialog = new Dialog(NickNameActivity.this, R.style.CustomDialogTheme);
                            View view = LayoutInflater.from(NickNameActivity.this).inflate(R.layout.nick_tel_dailog, null);
                            mDialog.setContentView(view);
                            // The dialog's button, or a tap outside it, only dismisses it; the
                            // name is not sent.
                            mDialog.setCanceledOnTouchOutside(true);//点击弹框外区域可关闭弹框
                            mDialog.show();
                            Button bt_send = (Button) view.findViewById(R.id.bt_send);
                            bt_send.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mDialog.dismiss();
                                }
                            });

                        } else {
                            name = editText.getText().toString().trim();
                            // The user id comes from the "info" preferences under "user" and is an
                            // empty string if it is missing.
                            SharedPreferences share = getSharedPreferences("info", MODE_PRIVATE);
                            String userpp = share.getString("user", "");
                            RequestParams pp = new RequestParams("https://www.academy.example//api/v2/setAliasName.jspx");
                            pp.addBodyParameter("userid", userpp);
                            pp.addBodyParameter("aliasname", editText.getText().toString().trim());
                            x.http().post(pp, new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        String message = jsonObject.getString("message");
                                        // The server's message is always shown; a "1" reply then
                                        // closes the screen, while "0" shows the same message a
                                        // second time and keeps the screen open.
                                        Toast.makeText(NickNameActivity.this, message, Toast.LENGTH_SHORT).show();
                                        String success = jsonObject.getString("success");
                                        // Any value other than "1" or "0" leaves the screen open
                                        // with only the first toast.
                                        if (success.equals("1")) {
                                            finish();
                                        } else if (success.equals("0")) {
                                            Toast.makeText(NickNameActivity.this, message, Toast.LENGTH_SHORT).show();

                                        }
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

                    }

                } else {
                    //没有输入昵称
                    Toast.makeText(NickNameActivity.this, "昵称不能为空", Toast.LENGTH_SHORT).show();

                }

            }
        });

    }

    @Override
    protected String getActivtyTitle() {
        return "用户修改昵称";
    }

    public void Back(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the server's alias replaces whatever the user had typed before
        // leaving the screen.
        SharedPreferences share = getSharedPreferences("info", MODE_PRIVATE);
        String userpp = share.getString("user", "");
        RequestParams pp = new RequestParams("https://www.academy.example//api/v2/getAliasName.jspx");
        pp.addBodyParameter("userid", userpp);
        x.http().post(pp, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The "body" value is read as a string and parsed again as its own JSON
                    // object.
                    String body=jsonObject.getString("body");
                    JSONObject jsonObject1 = new JSONObject(body);
                    String aliasname=jsonObject1.getString("aliasname");
                    // setText triggers the text watcher, so a non-blank alias enables the submit
                    // button.
                    editText.setText(aliasname);
                    //获取文本框的长度
                    int length = aliasname.length();
                    //将光标移到EditText控件中内容的最后位置
                    editText.setSelection(length);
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
}
