/*
 * Builds a business-card screen from four independent asynchronous POSTs, each keyed on the user
 * id stored in the "info" preferences, and each callback fills its own view or field. The avatar
 * and student-code responses only update views. The share-code and alias-name responses store
 * webShareUrl and NickName, which are read later when the share icon is tapped and forwarded to
 * Share2Other. Nothing orders the requests against each other, so either stored field may still be
 * null when onClick runs.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.api.NetConstant;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的名片
 */
public class MyBusinessCardActivity extends AutoLayoutActivity implements View.OnClickListener {
    /**
     * Receives the studentType value from the code request, while tv_numAF below receives
     * studentId.
     */
    private TextView tv_MyMember;
    private TextView tv_numAF;
    private ImageView image_head_mymember;
    private String str;
    private String strs;
    /**
     * Set only by the share-code response and null until then; onClick refuses to open the share
     * screen while it is null.
     */
    private String webShareUrl;
    private ImageView imageViewCard;
    private ImageLoader loader;
    private MyApplication application;
    private ImageView iv_share;
    /**
     * Filled by the alias-name response, or with the default name on a parse failure; it stays
     * null if that request errors or has not returned, and is passed on as it is.
     */
    private String NickName;//昵称
    private Button btn_invite;//邀请分享
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_business_card);
        // A missing "user" entry yields an empty string, which is still sent as the user id in
        // every request below.
        SharedPreferences sp = getSharedPreferences("info", MODE_PRIVATE);
        final String userid= sp.getString("user", "");
        loader = ImageLoader.getInstance();
        application = (MyApplication) getApplication();
        tv_MyMember=(TextView)findViewById(R.id.tv_MyMember);
        tv_numAF=(TextView)findViewById(R.id.tv_numAF);
        image_head_mymember=(ImageView)findViewById(R.id.image_head_mymember);
        imageViewCard= (ImageView) findViewById(R.id.iv_card); //名片分享
        iv_share= (ImageView) findViewById(R.id.iv_share);
        // Only the share icon is registered with this activity, so every call to onClick comes
        // from it.
        iv_share.setOnClickListener(this);

        RequestParams par2= new RequestParams("https://www.school.example//api/v2/getImg.jspx");//获取用户头像的
        par2.addBodyParameter("userid",userid);
        MyXtulis.getInstance().post(par2, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);

                    // Expects a body object holding img; if either key is missing, the exception
                    // skips displayImage and the avatar is left unchanged.
                    JSONObject jobody= object.getJSONObject("body");
                    String srt= jobody.getString("img");
                    // The img value is a relative path joined to the host, shown with the
                    // head-image display options held by the application.
                    loader.displayImage("https://www.school.example//" + srt, image_head_mymember, application.getOptions_head());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // A failed avatar request does nothing, so the view keeps whatever the layout gave it.
            @Override
            public void onFail(String result) {

            }
        });

        RequestParams par3 = new RequestParams("https://www.school.example//api/v2/getCode.jspx");//获取学员编号
        par3.addBodyParameter("userid", userid);
        MyXtulis.getInstance().post(par3, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject completedObject = new JSONObject(result);
                    JSONObject jbody = completedObject.getJSONObject("body");
                    // Both keys must parse before any text is set; if studentType is missing, the
                    // exception skips both setText calls, not just the second.
                    str = jbody.getString("studentId");
                    strs = jbody.getString("studentType");
                    tv_numAF.setText(str);
                    tv_MyMember.setText(strs);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFail(String result) {
            }
        });
        
        // This endpoint gets the user id appended to the NetConstant prefix in the URL rather than
        // as a body parameter.
        x.http().post(new RequestParams(NetConstant.getShareCode + userid), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // If content parses but msg is missing, webShareUrl is already set, so sharing
                    // still works without the QR image.
                    webShareUrl = object.getString("content"); //获取分享地址
                    String msg= object.getString("msg");//分享二维码地址
                    loader.displayImage("https://www.school.example/" + msg, imageViewCard, application.getOptions_head());
                } catch (JSONException e) {
                    // Any parse failure here shows the error-code text from the string resources.
                    ToastUtil.show(MyBusinessCardActivity.this,"错误码："+getString(R.string.my_business_card));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors surface the exception message directly in a short toast.
                Toast.makeText(MyBusinessCardActivity.this, "wq " + ex.getMessage(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

        //获取昵称
        RequestParams params = new RequestParams("https://www.school.example//api/v2/getAliasName.jspx");
        params.addBodyParameter("userid",userid);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jobject = new JSONObject(result);
                    String body = jobject.getString("body");
                    // body is read as text and then parsed a second time to reach aliasname.
                    JSONObject jbody = new JSONObject(body);

                    NickName  = jbody.getString("aliasname");

                    // A missing aliasname key or an empty value falls back to the default name.
                    if (NickName==null || NickName.equals("")){
                        NickName="财富";
                    }
                 } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON anywhere in the response falls back to the same default name.
                    NickName="财富";
                }
            }
            // A network error leaves NickName null, and that null is what the share screen then
            // receives.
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

    public void Back(View view){
      this.finish();
    }
    /**
     *分享
     */
    @Override
    public void onClick(View v) {
        //进入Share2Other
        Intent intent = new Intent(this, Share2Other.class);
        intent.putExtra("from","MyBusinessCardActivity");
        intent.putExtra("webUrlMyBusinessCard",webShareUrl);
        intent.putExtra("nickName",NickName);//传递昵称
        intent.putExtra("content","示例学堂，中国首家金融黄埔军校");
        // The extras are built first, but the intent is only started once the share-code response
        // has set webShareUrl; a tap before that, or after it failed, only shows a toast.
        if (webShareUrl != null) {
            startActivity(intent);
        }else {
            ToastUtil.show(MyBusinessCardActivity.this,"无法分享微名片");
        }
    }

    @Override
    protected String getActivtyTitle() {
        return "我的名片";
    }
}
