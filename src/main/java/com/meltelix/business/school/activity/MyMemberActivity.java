/*
 * Shows the member page: an avatar, an alias, a student number and the member type, each loaded by
 * a POST request keyed on a user id. The avatar and student data use the "user" value from the
 * "info" preferences, and the alias uses ShareUserInfo. The responses are parsed as JSON, and the
 * results are written into the views. The student number and type are fetched again on every
 * resume. The invite button opens Share2Other in member mode.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.ShareUserInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 功能描述：我的会员
 */
public class MyMemberActivity extends AutoLayoutActivity implements View.OnClickListener {
    private TextView tv_MyMember, tv_numAF, getname;
    private MyApplication application;
    private ImageLoader loader;
    private ImageView image_head_mymember;
    private String studentId, studentType;
    private Button btn_invite;

    /**
     * The avatar request uses the "user" value from the "info" preferences, while loadAliasName uses
     * ShareUserInfo. If no user is stored, an empty userid is sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mymember_item);
        // The preference file is private to the app; when no "user" key exists, the id is the
        // empty string.
        SharedPreferences preferences = getSharedPreferences("info", MODE_PRIVATE);
        String userId = preferences.getString("user", "");
        loader = ImageLoader.getInstance();
        application = (MyApplication) getApplication();
        getname = findViewById(R.id.getname);
        btn_invite = findViewById(R.id.btn_invite);
        btn_invite.setOnClickListener(this);
        tv_MyMember = (TextView) findViewById(R.id.tv_MyMember);
        tv_numAF = (TextView) findViewById(R.id.tv_numAF);
        image_head_mymember = (ImageView) findViewById(R.id.image_head_mymember);
        //获取头像
        RequestParams params = new RequestParams("https://www.school.example//api/v2/getImg.jspx");
        params.addBodyParameter("userid", userId);
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject body = jsonObject.getJSONObject("body");
                    String img = body.getString("img");
                    loader.displayImage("https://www.school.example//" + img, image_head_mymember, application.getOptions_head());
                } catch (JSONException e) {
                    // A missing body or img key only logs the error; the avatar view keeps
                    // whatever it showed before.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
        // Runs right after the avatar request is sent, without waiting for its reply, so the two
        // requests may finish in either order.
        loadAliasName();
    }

    public void loadAliasName() {
        RequestParams params = new RequestParams("https://www.school.example//api/v2/getAliasName.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // getString turns the body into text whether the server sends it as a nested
                    // object or as a JSON string, so the second parse accepts both forms.
                    String body = jsonObject.getString("body");
                    JSONObject jsonObject1 = new JSONObject(body);
                    String aliasname = jsonObject1.getString("aliasname");
                    // getString does not return null for a key that is present, so in practice
                    // this branch covers an empty alias, which clears the label.
                    if (aliasname == null || aliasname.equals("")) {
                        getname.setText("");
                    } else {
                        getname.setText(aliasname);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Fetches the student data on every resume, including the first one after onCreate, so
     * returning to the page refreshes the number and the type.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences preferences = getSharedPreferences("info", MODE_PRIVATE);
        String userId = preferences.getString("user", "");

        //请求网路
        RequestParams params = new RequestParams("https://www.school.example//api/v2/getCode.jspx");
        params.addBodyParameter("userid", userId);
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject body = jsonObject.getJSONObject("body");
                    // Both values are also kept in fields, but the shown code only uses them to
                    // build the two labels.
                    studentId = body.getString("studentId");
                    studentType = body.getString("studentType");
                    tv_numAF.setText("学号：" + studentId);
                    tv_MyMember.setText("身份：" + studentType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    public void Back(View view) {
        finish();
    }

    /**
     * Only btn_invite is registered with this listener, so every call here is an invite tap.
     */
    @Override
    public void onClick(View view) {
        Intent i = new Intent(this, Share2Other.class);
        i.putExtra("isMember", "yes");
        startActivity(i);
    }

    @Override
    protected String getActivtyTitle() {
        return "我的学号页面";
    }
}
