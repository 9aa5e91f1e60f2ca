/*
 * Security-settings screen offering mobile binding, real-name verification, transaction
 * verification and password change. Each time it resumes, it posts the stored user id to two
 * endpoints. It then updates the display and the two flags isBindMoblie and isBindcid from the
 * replies. onClick reads those flags to decide which screen may open, so taps made before the
 * replies arrive see the earlier values, which are false on first launch. The two requests run
 * independently and may finish in either order.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SaveActivity extends AutoLayoutActivity implements View.OnClickListener {
    private RelativeLayout mima;
    private RelativeLayout shiming;
    private RelativeLayout jiaoyi;
    private RelativeLayout bind;
    private ImageView imageView_bind;
    private ImageView image_isbound;
    private TextView textBind;
    private TextView textIsBound;
    /**
     * Set only by the isBoundMobile reply; it gates both the bind row and real-name verification.
     */
    private boolean isBindMoblie;

    String realname;
    /**
     * Full, unmasked mobile number from the last successful reply, passed on to real-name
     * verification.
     */
    String mobliennum;
    /**
     * Set only by the isBoundCid reply; true turns the real-name row into a no-op.
     */
    private boolean isBindcid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_item);

        mima = (RelativeLayout) findViewById(R.id.mima);
        shiming = (RelativeLayout) findViewById(R.id.shiming);
        jiaoyi = (RelativeLayout) findViewById(R.id.jiaoyi);
        bind = (RelativeLayout) findViewById(R.id.bind_phone_phone);
        imageView_bind = (ImageView) findViewById(R.id.image_binds);
        textBind = (TextView) findViewById(R.id.text_binds);
        textIsBound = (TextView) findViewById(R.id.isbound);
        image_isbound = (ImageView) findViewById(R.id.image_isbounds);

        bind.setOnClickListener(this);
        jiaoyi.setOnClickListener(this);
        shiming.setOnClickListener(this);
        mima.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_phone_phone:
                // Once a number is bound, tapping the row does nothing.
                if (!isBindMoblie) {
                    Intent bind = new Intent();
                    bind.putExtra("num", "223");
                    bind.setClass(SaveActivity.this, SigninActivity_bind.class);
                    startActivity(bind);
                }
                break;
            case R.id.shiming:
                // Verification requires a bound mobile. If the user is already verified the tap is
                // ignored; if no mobile is bound, a toast asks the user to bind one first.
                if (isBindMoblie) {
                    if (isBindcid == false) {
                        Intent realName = new Intent(this, RealNameActivity.class);
                        realName.putExtra("phone", mobliennum);
                        startActivity(realName);
                    }
                } else {
                    Toast.makeText(this, "请先绑定手机", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.jiaoyi:
                //交易验证
                startActivity(new Intent(this, TransactionActivity.class));
                break;
            case R.id.mima:
                //修改密码
                startActivity(new Intent(this, ChangePassword.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences preferences = this.getSharedPreferences("info", MODE_PRIVATE);
        // Empty string when no user is stored; both requests are still sent with it.
        String id =preferences.getString("user","");

        //判断是否实名认证
        RequestParams request = new RequestParams("https://www.school.example//api/v2/isBoundCid.jspx");
        request.addBodyParameter("userid", id);
        x.http().post(request, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String response = jsonObject.getString("message");
                    String success = jsonObject.getString("success");
                    // success is compared as text, so only the string "1" counts. A missing key
                    // makes getString throw, which is caught, so the flags stay unchanged.
                    if (success.equals("1")) {
                        realname = response;
                        textIsBound.setText(realname);
                        image_isbound.setVisibility(View.GONE);
                        isBindcid = true;
                    } else {
                        image_isbound.setVisibility(View.VISIBLE);
                        isBindcid = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network failures are ignored, so the flags and text keep the values from the
            // previous reply.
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
        //判断是否绑定手机
        RequestParams request1 = new RequestParams("https://www.school.example//api/v2/isBoundMobile.jspx");
        request1.addBodyParameter("userid", id);
        x.http().post(request1, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String response = jsonObject.getString("message");
                    String success = jsonObject.getString("success");
                    if (success.equals("1")) {
                        // Masks the middle digits: "13800001234" becomes "138" + "****" + "1234".
                        // The message must have at least seven characters, or substring throws an
                        // exception that the JSONException handler does not catch.
                        String mobile = response.substring(0, 3);
                        String last_four = response.substring(7, response.length());
                        mobliennum= response;
                        String concat = mobile + "****" + last_four;
                        textBind.setText(concat);
                        imageView_bind.setVisibility(View.GONE);
                        isBindMoblie = true;
                    } else {
                        imageView_bind.setVisibility(View.VISIBLE);
                        isBindMoblie = false;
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

    public void Back(View view) {
        finish();
    }

    @Override
    protected String getActivtyTitle() {
        return "安全中心页面";
    }

}
