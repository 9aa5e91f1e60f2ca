/*
 * Shows a looked-up user's number, name, sex and mobile from intent extras, with one action
 * button. Its behaviour depends on the `type` extra. With "type" (as sent by
 * PromotionpurchasingActivity) the button opens FinancialPurchaseActivity with the found user's
 * id, the typed student id and the forwarded `bean`. With any other value it posts the current
 * user id and the found id to an insert endpoint. A `success` of "1" registers this activity with
 * MyApplication, calls its exit, and toasts the message.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class QueryActivityy extends AutoLayoutActivity implements View.OnClickListener {

    private ImageView imageFinsh;
    private TextView studentName;
    private TextView studentSex;
    private TextView studentPhone;
    private TextView studentNum;
    private Button Query_btn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quer);
        initView();
    }

    private void initView() {
        imageFinsh = (ImageView) findViewById(R.id.imageFinsh);
        Query_btn = (Button) findViewById(R.id.Query_btn);
        // Requires the `type` extra: equals is called on it directly. "type1" gives the add label,
        // and values other than these two keep the layout's own text.
        if (getIntent().getStringExtra("type").equals("type")){
            Query_btn.setText("确认购买");
        }else if (getIntent().getStringExtra("type").equals("type1")){
            Query_btn.setText("添加");
        }
        studentNum = (TextView) findViewById(R.id.studentNum);
        studentName = (TextView) findViewById(R.id.studentName);
        studentSex = (TextView) findViewById(R.id.studentSex);
        studentPhone = (TextView) findViewById(R.id.studentPhone);
        studentNum.setText(getIntent().getStringExtra("username"));
        studentName.setText(getIntent().getStringExtra("name"));
        // Sex codes: the literal string "(null)" shows "--", "0" 女, "1" 男 and "2" 保密. Any other
        // value leaves the layout text. The `sex` extra must be present because equals is called
        // on it.
        if (getIntent().getStringExtra("sex").equals("(null)")){
            studentSex.setText("--");

        }
        else if (getIntent().getStringExtra("sex").equals("0")){
            studentSex.setText("女");
        }else if (getIntent().getStringExtra("sex").equals("1")){
            studentSex.setText("男");
        }else if (getIntent().getStringExtra("sex").equals("2")){
            studentSex.setText("保密");
        }
        studentPhone.setText(getIntent().getStringExtra("moblie"));

        imageFinsh.setOnClickListener(this);
        Query_btn.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageFinsh:
                finish();
                break;
            case R.id.Query_btn:
                // The type is checked again on click. Every value except "type", including
                // "type1", goes to initData.
                if (getIntent().getStringExtra("type").equals("type")){
                    Query_btn.setText("确认购买");
                    Intent intent = new Intent(QueryActivityy.this,FinancialPurchaseActivity.class);
                    // The found user's id arrives under the `useri` key and is passed on as `id`.
                    intent.putExtra("id",getIntent().getStringExtra("useri"));
                    intent.putExtra("studentid",getIntent().getStringExtra("studentid"));
                    intent.putExtra("bean",getIntent().getSerializableExtra("bean"));
                    startActivity(intent);
                }
                else {
                    initData();

                }
                break;
        }
    }
    /**
     * Posts `userid` and `insertid` as form parameters. All handling is in onSuccess, where a
     * `success` other than "1" or a parse error produces no visible feedback.
     */
    private void initData() {
        String urls="https://www.school.example//api/v2/doInsertUserId.jspx";
        RequestParams params = new RequestParams(urls);
        params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        params.addBodyParameter("insertid", getIntent().getStringExtra("useri"));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String success = object.getString("success");
                    String message = object.getString("message");
                    if (success.equals("1")){

                        ((MyApplication)getApplication()).addActivity(QueryActivityy.this);
                        ((MyApplication)getApplication()).exit();

                        ToastUtil.show(QueryActivityy.this, message);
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
    @Override
    protected String getActivtyTitle() {
        return null;
    }
}
