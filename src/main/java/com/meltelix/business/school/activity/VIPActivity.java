/*
 * Screen that checks a typed student ID against a remote endpoint and, when the ID is accepted,
 * opens MemberActivity with it. A text watcher enables and restyles the submit button only while
 * the trimmed input is non-empty. The click handler posts the ID through MyXtulis. The JSON reply
 * then either starts the next screen and registers this activity with the application, or shows
 * the server's message.
 */
package com.meltelix.business.school.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.net.MyXtulis;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

//VIP课程界面
public class VIPActivity extends AutoLayoutActivity implements View.OnClickListener {
    private EditText num;
    private Button bt_num;
    /**
     * Holds the trimmed ID from the click until the asynchronous reply arrives, where it becomes
     * the intent extra.
     */
    private String username;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_item);
        num = (EditText) findViewById(R.id.modify_denglu_num);
        bt_num = (Button) findViewById(R.id.modify_bt_xiugai_num);
        // The field starts empty and the watcher only fires on later edits, so the button must
        // begin disabled here.
        bt_num.setEnabled(false);
        num.setOnClickListener(this);
        bt_num.setOnClickListener(this);
        num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field after trimming, so input of only spaces such as "  " counts as
                // empty and keeps the button disabled.
                String string = num.getText().toString().trim();
                if (TextUtils.isEmpty(string)) {
                    bt_num.setBackgroundResource(R.drawable.button_background_xml);
                    bt_num.setEnabled(false);
                } else {
                    bt_num.setEnabled(true);
                    bt_num.setBackgroundResource(R.drawable.button_backgrounds_xml);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_bt_xiugai_num:
             username = num.getText().toString().trim();
                // Posting happens only for a non-empty trimmed ID; otherwise a toast is shown and
                // nothing is sent.
                if (username != null && username.length() > 0) {
                username= num.getText().toString().trim();
                    RequestParams requestParams = new RequestParams("https://www.school.example//api/v2/isStudent.jspx");
                    requestParams.addBodyParameter("studentid",username);
                    MyXtulis.getInstance().post(requestParams, new MyXtulis.XCallBack<String>() {
                        @Override
                        public void onResponse(String result) {
                            try {
                                JSONObject jsonObject=new JSONObject(result);
                                // Only the string "1" counts as success; a missing "success" key
                                // throws JSONException and lands in the catch, so neither
                                // navigation nor a toast happens.
                                String success=jsonObject.getString("success");
                                if(success.equals("1")){
                                    Intent intent=new Intent();
                                    intent.putExtra("extra",username);
                                    intent.setClass(VIPActivity.this,MemberActivity.class);
                                    // After launching the next screen, this activity is handed to
                                    // MyApplication and is not finished here.
                                    startActivity(intent);
                                    ((MyApplication)getApplication()).addActivity(VIPActivity.this);
                                }
                                else{
                                    // Any other "success" value shows the server's own text, which
                                    // must be present under "message" or the catch is reached.
                                    String message=jsonObject.getString("message");
                                    Toast.makeText(VIPActivity.this,message,Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Network failures are dropped, so the user gets no feedback.
                        @Override
                        public void onFail(String errorMsg) {

                        }
                    });
                } else {
                    Toast.makeText(this, "辅导员学号不能为空", Toast.LENGTH_SHORT).show();
                   return;
                }

                break;
        }
    }


    @Override
    protected String getActivtyTitle() {
        // Title text supplied to the AutoLayoutActivity base.
        return "购买VIP课程";
    }

    /**
     * Its public signature taking a View matches an XML onClick handler, and it simply closes the
     * screen.
     */
    public void Back(View v) {
        finish();
    }
}
