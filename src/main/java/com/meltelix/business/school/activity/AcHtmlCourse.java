/*
 * Shows a product's H5 detail page in a WebView after fetching the product record, and offers
 * share, buy and open-package actions. The product id comes from the "id" extra or, for a deep
 * link, from the first part of the URI's cid parameter. initData posts that id, stores the
 * returned fields and then loads the page URL. The stored fields (package ids, media type, name,
 * image, id) are read later by the share button, the click handler and the EventBus subscriber, so
 * those actions depend on the response having arrived. A wait dialog shown at request time is
 * dismissed when page progress passes 90; on any error a tip dialog is shown instead and closes
 * the activity when dismissed.
 */
package com.meltelix.business.school.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.module.config.bean.CousrseData;
import com.meltelix.business.school.R;
import com.meltelix.business.school.api.BusConstants;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.bean.IntentData;
import com.meltelix.business.school.bean.IntentDataMusic;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.ShareUserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class AcHtmlCourse extends AutoLayoutActivity {
    /**
     * cid, uid and pid are filled only from a deep-link URI; uid is later sent as the promotion id
     * on purchase and is otherwise null.
     */
    String cid;
    String uid;
    String pid;
    @BindView(R.id.htm_course)
    WebView htmCourse;
    String userId;
    String pa;


    String coursePackageIds;
    String h5Url;
    String productName;
    String productResume;
    String id;
    ImageView feni;
    @BindView(R.id.doBuy)
    TextView doBuy;
    @BindView(R.id.ImWen)
    ImageView ImWen;
    @BindView(R.id.chexClass)
    TextView chexClass;
    IntentDataMusic dataMusic;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_htm_course);
        ButterKnife.bind(this);
        titleText = (TextView) findViewById(R.id.textView15);
        // The caller-supplied name titles the page, with a fixed fallback when it is absent.
        if (getIntent().getStringExtra("name")!=null){
            titleText.setText(getIntent().getStringExtra("name"));
        }else {
            titleText.setText("主推系列产品");
        }
        // Registered here and unregistered in onDestroy, so onOherEvent receives events only while
        // this screen exists.
        EventBus.getDefault().register(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            htmCourse.getSettings().setLoadsImagesAutomatically(true);
         else
            htmCourse.getSettings().setLoadsImagesAutomatically(false);

        Intent intent = getIntent();
        Uri data = getIntent().getData();
        // Scid starts as the cid extra and is replaced by the URI query value when that value is
        // usable.
        Scid = intent.getStringExtra("cid");

        // The regex "//?" matches a slash followed by an optional second slash, so both "/" and
        // "//" act as separators. For example, "a/b//c" yields three pieces; fewer than three
        // pieces skips the deep-link parsing.
        if (data!=null && data.getQueryParameter("cid")!=null && data.getQueryParameter("cid").split("//?").length >= 3){
            Scid = data.getQueryParameter("cid");

            String[] split = Scid.split("//?");
            for (String ss :split){
                // Only the first three pieces are used; each pass of the loop assigns the same
                // values again.
                cid = split[0].toString();
                uid = split[1].toString();
                pid = split[2].toString();
            }
            // Drops the first five characters of the second piece and the first six of the third,
            // keeping what follows those fixed-length prefixes.
            uid = uid.substring(5);
            pid = pid.substring(6);

            userId=uid;
            pa=pid;
            Log.e("cid",cid);
            Log.e("uid",uid);
            Log.e("pid",pid);
            initData();
        }else {
            // Both paths call initData; the deep-link path only differs in having cid set as the
            // fallback product id.
            initData();
        }

        htmCourse.getSettings().setJavaScriptEnabled(true);
        htmCourse.getSettings().setUserAgentString("BusinessSchool");
        // Exposes a JavaScriptinterface instance to the page's scripts under the name "android".
        htmCourse.addJavascriptInterface(new JavaScriptinterface(AcHtmlCourse.this), "android");
        feni = (ImageView) findViewById(R.id.Tv_SuoDing);
        feni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(AcHtmlCourse.this, Share2Other.class);
                intent.putExtra("courseName", productName);
                intent.putExtra(Share2Other.CONTENT, BusConstants.str_content_start + productName + BusConstants.str_content_end);
                intent.putExtra("uid", ShareUserInfo.getInstance(AcHtmlCourse.this).getUserId());
                intent.putExtra("type", "CourseBuyMainActivity");
                // The caller's "id" extra is forwarded as "pid", and its "pid" extra as "jrid".
                intent.putExtra("pid", getIntent().getStringExtra("id"));
                intent.putExtra("jrid", getIntent().getStringExtra("pid"));
                // packageimg is set only when the response's mediaType is "2", so for other media
                // types it is passed as null.
                intent.putExtra(Share2Other.PIC_VIDEO, packageimg);
                // Prefers the caller's h5Url over the server's, the same precedence initData uses
                // when loading the page.
                if (getIntent().getStringExtra("h5Url")!=null){
                    intent.putExtra("h5Url", getIntent().getStringExtra("h5Url"));
                }else {
                    intent.putExtra("h5Url", h5Url);
                }
                startActivity(intent);
            }
        });
        htmCourse.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AcHtmlCourse.this);
                builder.setTitle("提示");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                builder.setCancelable(false);
                builder.create();
                builder.show();
                return true;
            }
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Ends the wait dialog that initData opened, once loading is past 90 percent
                // instead of waiting for 100.
                if (newProgress > 90) {
                    WaitDialog.dismiss();
                }
            }
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AcHtmlCourse.this);
                builder.setTitle("提示");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                builder.setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                });
                builder.setCancelable(false);
                builder.create();
                builder.show();
                return true;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOherEvent(Event.MyEventZhu event) {
        IntentData data = new IntentData();
        data.isfree = isfrees;
        data.newcoursesimgIcon = packageimg;
        if (mediaType.equals("5")) {
            ARouter.getInstance().build("/module_todo/MusicPackageActivity").withString("package_id",coursePackageIds).navigation();
        }else if (mediaType.equals("2")){
            ARouter.getInstance().build("/module_todo/VideoPackageActivity").withString("package_id",coursePackageIds).navigation();
        }

    }
    String mediaType;
    String isfrees;
    String packageimg;
    String packagename;
    private void initData() {
        // This dialog is closed in onProgressChanged or on one of the error paths below.
        WaitDialog.show(this,"");
        RequestParams params = new RequestParams("https://www.school-app.example//api/v2/mianProductDetail.jspx");
        // The "id" extra takes precedence; the cid parsed from a deep link is used only when that
        // extra is absent.
        if (getIntent().getStringExtra("id")!=null){
            params.addBodyParameter("productid", getIntent().getStringExtra("id"));
        }else {
            params.addBodyParameter("productid", cid);
        }

        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String success = jsonObject.getString("success");
                    // body is read before success is checked, so a response without a body object
                    // goes to the catch block and its error dialog.
                    JSONObject body = jsonObject.getJSONObject("body");
                    if (success.equals("1")) {
                        coursePackageIds = body.getString("coursePackageIds");
                        h5Url = body.getString("h5Url");
                        productName = body.getString("productName");
                        productResume = body.getString("productResume");
                        mediaType = body.getString("mediaType");

                        // packagename, packageimg and isfree are read only for media type "2" and
                        // keep their earlier values otherwise.
                        if (body.getString("mediaType").equals("2")){
                            packagename = body.getString("packagename");
                            packageimg = body.getString("packageimg");
                            isfrees = body.getString("isfree");
                        }

                        id = body.getString("id");

                        // The page is loaded only after a successful response, so the fields used
                        // by the buttons are set before the page appears.
                        if (getIntent().getStringExtra("h5Url")!=null){
                            htmCourse.loadUrl(getIntent().getStringExtra("h5Url"));
                        }else {
                            htmCourse.loadUrl(h5Url);
                        }
                    } else {
                        WaitDialog.dismiss();
                        // Closing the error dialog finishes the activity, so a failed load never
                        // leaves an empty page open.
                        TipDialog.show(AcHtmlCourse.this, "数据加载错误", TipDialog.TYPE.ERROR).setOnDismissListener(() -> AcHtmlCourse.this.finish());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    WaitDialog.dismiss();
                    TipDialog.show(AcHtmlCourse.this, "数据加载错误", TipDialog.TYPE.ERROR).setOnDismissListener(() -> AcHtmlCourse.this.finish());
                }
            }
            @Override
            public void onFail(String msg) {
                WaitDialog.dismiss();
                TipDialog.show(AcHtmlCourse.this, "数据加载错误", TipDialog.TYPE.ERROR).setOnDismissListener(() -> AcHtmlCourse.this.finish());
            }
        });
    }

    @Override
    protected String getActivtyTitle() {
        return "主推系列课程H5";
    }

    public void Back(View v) {
        finish();
    }
    String Scid;
    @OnClick({R.id.chexClass, R.id.ImWen, R.id.doBuy, R.id.xinxiBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chexClass:
                IntentData data = new IntentData();
                data.isfree = isfrees;
                data.newcoursesimgIcon = packageimg;
                if (mediaType.equals("5")) {
                    ARouter.getInstance().build("/module_todo/MusicPackageActivity").withString("package_id",coursePackageIds).navigation();
                }else if (mediaType.equals("2")){
                    ARouter.getInstance().build("/module_todo/VideoPackageActivity").withString("package_id",coursePackageIds).navigation();
                }
                break;
            case R.id.doBuy:
                // Without a stored user id the sign-in screen opens with login_type "finsh", and
                // the purchase does not start.
                if (ShareUserInfo.getInstance(AcHtmlCourse.this).getUserId() == null) {
                    Intent intent2 = new Intent(AcHtmlCourse.this, SignInActivity.class);
                    intent2.putExtra("login_type", "finsh");
                    startActivity(intent2);
                    return;
                }
                Intent intent = new Intent(this, CourseBuyMainActivity.class);
                CousrseData dataBuy = new CousrseData();
                dataBuy.id = id;
                dataBuy.pid = coursePackageIds;
                // uid comes only from the deep link, so purchases started without one carry a null
                // promotion id.
                dataBuy.promotionid = uid;
                intent.putExtra("data", dataBuy);

                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed and the reference cleared so the view is released with the
        // activity.
        if (htmCourse != null) {
            htmCourse.destroy();
            htmCourse = null;
        }
        EventBus.getDefault().unregister(this);
    }

    private TextView titleText;
}
