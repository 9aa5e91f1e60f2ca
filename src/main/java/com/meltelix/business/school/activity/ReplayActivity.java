/*
 * Shows one message and its reply. onCreate reads the cid extra and binds the title bar and three
 * text views, then initData posts cid as msgid and fills the views from the reply's body array.
 * The pending request is kept in cancelable so that onDestroy can cancel it when the screen
 * closes.
 */
package com.meltelix.business.school.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.weight.TitleView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ReplayActivity extends AutoLayoutActivity {
    private TitleView title;
    private TitleView titleView;
    private TextView tv_date;
    private TextView tv_qus;
    private TextView tv_answer;
    /**
     * Holds the request started by initData so that onDestroy can abort it.
     */
    private Callback.Cancelable cancelable;
    /**
     * Read from the intent before initData runs, because the request body uses it.
     */
    String cid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replay);
        cid = getIntent().getStringExtra("cid");
        titleView = (TitleView) findViewById(R.id.title);
        // Hides the title bar's right icon and binds the bar to this activity.
        titleView.setRightIcon(false);
        titleView.bindActivity(this);
        tv_date=(TextView) findViewById(R.id.tv_date);
        tv_qus=(TextView) findViewById(R.id.tv_qus);
        tv_answer=(TextView) findViewById(R.id.tv_answer);
       findViewById(R.id.tv_date);

       initData();
    }

    public void initData(){
        RequestParams params = new RequestParams("https://www.school-portal.example//api/v2/getMsg.jspx");
        params.addBodyParameter("msgid",cid);

        cancelable = x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.getJSONArray("body");
                    // Each element overwrites the same three views, so the last element wins; an
                    // empty array leaves the layout's text in place.
                    for (int i = 0; i<jsonArray.length();i++){
                        JSONObject body = jsonArray.getJSONObject(i);
                        String msgTitle =  body.getString("msgTitle");
                        String msgContent =  body.getString("msgContent");
                        String createTime =  body.getString("createtime");
                        tv_date.setText(createTime);
                        tv_qus.setText("您的问题："+msgTitle);
                        // Builds a darker "回复：" label followed by the reply content in lighter
                        // grey, each coloured over its full length.
                        SpannableStringBuilder ssb = new SpannableStringBuilder();
                        SpannableString ssbanswer = new SpannableString("回复：");
                        ssbanswer.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, ssbanswer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.append(ssbanswer);
                        SpannableString ssbqus = new SpannableString(msgContent);
                        ssbqus.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, ssbqus.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.append(ssbqus);
                        tv_answer.setText(ssb);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so the views keep the layout's text.
            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    @Override
    protected void onDestroy() {
        // Cancelling first means a late reply is abandoned instead of filling views on a destroyed
        // screen.
        if (cancelable != null) {
            cancelable.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected String getActivtyTitle() {
        return "消息详情";
    }
}
