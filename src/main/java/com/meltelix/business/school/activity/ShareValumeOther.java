/*
 * An Android activity that shares a course, lecturer page, event, business card or app invitation
 * to WeChat (chat or timeline), QQ, Qzone and Weibo. onCreate picks a layout, copies intent extras
 * into fields, registers the QQ and Weibo SDKs, then fetches a list of share targets whose first
 * entry, or any entry later tapped, overwrites those fields. Each share method reads the same
 * fields (title, summary from getSUMMARY, a target URL chosen by type, picUrl) at click time, and
 * isM switches all of them to a fixed invitation. Thumbnails load asynchronously and the send
 * happens in the loader callback. Results come back through onActivityResult, onNewIntent and
 * onResponse for Weibo, and BaseUiListener for QQ.
 */
package com.meltelix.business.school.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.ShareAdapter;
import com.meltelix.business.school.api.BusConstants;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.SelBean;
import com.meltelix.business.school.utils.CameraUtil;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtils;
import com.meltelix.business.school.utils.Util;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Half-screen share panel: it is its own Weibo response handler and its own list click listener,
 * so taps on the server-supplied list retarget the next share.
 */
public class ShareValumeOther extends AutoLayoutActivity implements
        IWeiboHandler.Response, AdapterView.OnItemClickListener {//第三方平台分享
    //分享模式
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;
    public static final int IMAGE_SIZE = 32768;
    /**
     * Resolved once when the class loads; onActivityResult uses it as the base of the photo path.
     */
    private static final String SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Theme close-animation resource ids read by activtyStyle and applied in finish; both stay 0
     * when the theme has none, which overridePendingTransition treats as no animation.
     */
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;

    /**
     * Static, recreated by pluginRegister on every onCreate and set to null in onDestroy, so
     * onActivityResult checks it for null before forwarding.
     */
    public static Tencent mTencent;
    private String SDCard = Environment.getExternalStorageDirectory() + "/星海学苑666";

    private String shareContent;

    /**
     * Intent extra keys read by getIntentInit: CONTENT fills shareContent, PIC_VIDEO fills picUrl,
     * a path relative to the site root.
     */
    public static String CONTENT = "content";
    public static String PIC_VIDEO = "courseImagePathPc";
    /**
     * Created anew by each WeChat share method; onActivityResult and onDestroy reuse whichever
     * instance was created last.
     */
    IWXAPI wxapi;
    /**
     * 自定义对话框，实现弹出提示对话框，模仿微信半透明效果
     */
    @ViewInject(R.id.exit_layout2)
    private LinearLayout layout;

    /**
     * List of share targets filled by initClass; taps go to onItemClick through the listener set
     * in onCreate.
     */
    ListView ListValume;
    ShareAdapter adapter;

    /**
     * Backing list for the adapter; its indexes match the list positions that onItemClick
     * receives.
     */
    List<SelBean> mSelBeen = new ArrayList<>();

    /**
     * Title for every share unless isM or isMyBusinessCard; replaced by the courseName extra or by
     * a server entry.
     */
    private String courseName = "理财";

    /**
     * Relative image path appended to the site root; null makes QQ and Qzone use a logo URL and
     * makes reqMsg send without waiting for an image.
     */
    private String picUrl = null;//预综下面的视频的截图


    /**
     * Value put in the cid query parameter for every type except CourseBuyMainActivity.
     */
    private String courseid = null;
    private String tid = null;

    /**
     * Set in onCreate when the caller is MyBusinessCardActivity; titles then use the nickName
     * extra and wechatShare takes its URL from the webUrlMyBusinessCard extra.
     */
    boolean isMyBusinessCard = false;

    /**
     * Chooses the target URL format in every share method; comes from the type extra or is forced
     * to CourseBuyMainActivity by a server entry.
     */
    String type = null;
    /**
     * Base URL for CourseBuyMainActivity links, to which the user id, jrid, pid and type are
     * appended as a query string.
     */
    String h5Url = null;


    /**
     * 注意：SsoHandler 仅当sdk支持sso时有效
     */
    SsoHandler mSsoHandler;
    //微博分享的接口实例
    public IWeiboShareAPI mWeiboShareAPI = null;

    Oauth2AccessToken mAccessToken;
    AuthInfo mAuthInfo;

    /**
     * WeChat chat button with three modes: isSharePic sends the image at the imgPath extra through
     * shareUrl, isShare sends the bitmap held by MyApplication through shareloacl, otherwise
     * wechatShare(0) sends a web link and the page closes.
     */
    @Event(R.id.btnPengyouq)
    private void onWxShareClick(View v2) {
        if (getIntent().getBooleanExtra("isSharePic", false)) {
            mTargetScene = SendMessageToWX.Req.WXSceneSession;
            shareUrl(getIntent().getStringExtra("imgPath"));
            return;
        }
        // shareloacl finishes the page itself after sending, and stays open only when WeChat is
        // missing.
        if (getIntent().getBooleanExtra("isShare", false)) {
            mTargetScene = SendMessageToWX.Req.WXSceneSession;
            if (getIntent() != null) {
                shareloacl(((MyApplication) getApplication()).getBitmap());
                return;
            }
        }
        wechatShare(0);
        finish();

    }

    /**
     * Same three modes as onWxShareClick, but for the timeline: the scene is WXSceneTimeline and
     * the link path passes flag 1.
     */
    @Event(R.id.btnWhatapp)
    private void onWXFrientClick(View v2) {
        if (getIntent().getBooleanExtra("isSharePic", false)) {
            mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
            shareUrl(getIntent().getStringExtra("imgPath"));
            return;
        }
        if (getIntent().getBooleanExtra("isShare", false)) {
            mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
            if (getIntent() != null) {
                shareloacl(((MyApplication) getApplication()).getBitmap());
                return;
            }
        }
        wechatShare(1);
        finish();

    }

    @Event(R.id.btnSina)
    private void onSinaWeiboShareClick(View v2) {
        // A bundled drawable serves as the Weibo thumbnail; the larger share image, if any, is
        // loaded separately inside reqMsg.
        Bitmap bitamp = BitmapFactory.decodeResource(getResources(), R.drawable.nnnnn);

        reqMsg(bitamp);
    }

    @Event(R.id.btnQzone)
    private void onQQShareClick(View v2) {
        // Shares and closes the page at once; QQ reports the outcome later through
        // onActivityResult and BaseUiListener. Without QQ a toast appears and the page stays open.
        if (isQQClientAvailable(ShareValumeOther.this)) {
            QQShare2Other();
            this.finish();
        } else {
            ToastUtils.show(ShareValumeOther.this, "您还未安装QQ客户端");
        }
    }

    @Event(R.id.btnWb)
    private void onQQWeiboShareClick(View v2) {
        // Same check as the QQ button, but the share goes to Qzone through shareToQQzone.
        if (isQQClientAvailable(ShareValumeOther.this)) {
            shareToQQzone();
            this.finish();
        } else {
            ToastUtils.show(ShareValumeOther.this, "您还未安装QQ客户端");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check comes first because equals on a null extra would throw; only this exact
        // caller gets the business-card layout.
        if (getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals("MyBusinessCardActivity")) {

            this.setContentView(R.layout.share_card);
            isMyBusinessCard = true;
        } else {

            this.setContentView(R.layout.sharevalume);
        }


        // Item clicks must be wired before initClass fills the adapter, so the first tap already
        // retargets the share.
        ListValume = (ListView) findViewById(R.id.ListValume);
        ListValume.setOnItemClickListener(this);

        // Extras are read before initClass starts, so a non-empty server list can later overwrite
        // them from its callback.
        getIntentInit();

        // Injection fills layout and binds the @Event buttons; it has to follow setContentView and
        // precede the use of layout just below.
        x.view().inject(this);
        // 设置竖屏并读取关闭动画
        activtyStyle();

        // Creates mWeiboShareAPI, which the restore branch below and onNewIntent dereference, so
        // it must run before them.
        pluginRegister();//初始化放入APPID

//点击其他取消页面
        layout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch on the panel keeps it from reaching onTouchEvent, so only
                // touches outside the panel close the page.
                return true;
            }
        });

        //页面恢复时处理微博分享结果
        if (savedInstanceState != null) {
            // After the activity is recreated, the Weibo result carried by the launch intent is
            // dispatched again to onResponse.
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }
        initClass();
    }

    private void initClass() {
        // Asynchronous GET through xUtils; network errors, cancellation and JSON errors are all
        // dropped, leaving the list empty and the intent values in force.
        RequestParams params = new RequestParams("https://system.bizportal.example/portal/invite/list");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // org.json getString converts a non-string value to text, so both a boolean
                    // true and the string "true" pass this check.
                    if (object.getString("success").equals("true")) {
                        JSONArray array = object.getJSONArray("data");
                        // Every item must have all six keys: a missing one throws JSONException
                        // out of the loop before the adapter is set, so no list is shown.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject o = array.getJSONObject(i);
                            SelBean s = new SelBean();
                            s.SelImg = o.getString("showImg");
                            s.SelName = o.getString("productName");
                            s.coursestate = o.getString("productDetail");
                            // Selcoursecount carries the entry's h5Url, later copied to h5Url as
                            // the link base.
                            s.Selcoursecount = o.getString("h5Url");
                            s.id = o.getString("id");
                            // promotionid carries coursePackageIds, later copied to pid.
                            s.promotionid = o.getString("coursePackageIds");
                            mSelBeen.add(s);
                        }
                        // Built only after every item is parsed, so onItemClick can never see a
                        // position beyond mSelBeen.
                        adapter = new ShareAdapter(ShareValumeOther.this, mSelBeen);
                        ListValume.setAdapter(adapter);

                        // The first entry becomes the default share target and replaces values
                        // from the intent, and type is forced to CourseBuyMainActivity. An empty
                        // data array leaves the values from the intent in place.
                        if (!mSelBeen.isEmpty()) {
                            courseName = mSelBeen.get(0).SelName;
                            picUrl = mSelBeen.get(0).SelImg;
                            shareContent = BusConstants.str_content_start + mSelBeen.get(0).SelName + BusConstants.str_content_end;
                            jrid = mSelBeen.get(0).id;
                            type = "CourseBuyMainActivity";
                            pid = mSelBeen.get(0).promotionid;
                            h5Url = mSelBeen.get(0).Selcoursecount;
                        }
                    }
                } catch (JSONException e) {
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

    private void pluginRegister() {
        //初始化qq分享给config文件
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", ShareValumeOther.this);
        // The Weibo API is created and registered here once per onCreate; the WeChat API is
        // instead created inside each WeChat share method.
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();
    }

    /**
     * Locks the page to portrait and reads the close animations in two steps: first the theme's
     * windowAnimationStyle resource, then the two close attributes inside that style.
     */
    private void activtyStyle() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        TypedArray styleAttributes = getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.windowAnimationStyle});
        // 0 when the theme sets no window animation style; the second lookup then finds nothing
        // and both animation ids stay 0.
        int windowAnimationStyleResId = styleAttributes.getResourceId(0, 0);
        // Each TypedArray is recycled before the variable is reused for the next lookup.
        styleAttributes.recycle();
        styleAttributes = getTheme().obtainStyledAttributes(
                windowAnimationStyleResId, new int[]{
                        android.R.attr.activityCloseEnterAnimation,
                        android.R.attr.activityCloseExitAnimation});
        activityCloseEnterAnimation = styleAttributes.getResourceId(0, 0);
        activityCloseExitAnimation = styleAttributes.getResourceId(1, 0);
        styleAttributes.recycle();
    }

//系统统计参数获取
    String jrid, pid;

    /**
     * @Description: 获取过来的参数
     */
    private void getIntentInit() {

        // Each extra replaces its field only when present, so absent extras keep the field
        // defaults; the initClass callback may overwrite these values afterwards.
        if (this.getIntent().getStringExtra("type") != null) {//用于统计
            this.type = this.getIntent().getStringExtra("type");
        }

        if (this.getIntent().getStringExtra("courseName") != null) {
            this.courseName = this.getIntent().getStringExtra("courseName");
        }
        if (this.getIntent().getStringExtra("pid") != null) {//用于统计
            pid = this.getIntent().getStringExtra("pid");
        }
        if (this.getIntent().getStringExtra("jrid") != null) {//用于统计
            jrid = this.getIntent().getStringExtra("jrid");
        }
        if (this.getIntent().getStringExtra("h5Url") != null) {//用于统计
            h5Url = this.getIntent().getStringExtra("h5Url");
        }

        if (this.getIntent().getStringExtra("courseid") != null) {//用于统计
            this.courseid = this.getIntent().getStringExtra("courseid");
        }
        if (this.getIntent().getStringExtra("tid") != null) {
            tid = this.getIntent().getStringExtra("tid");
        }
        //获取截图给分享
        if (this.getIntent().getStringExtra(PIC_VIDEO) != null) {
            this.picUrl = this.getIntent().getStringExtra(PIC_VIDEO);
        }

        if (this.getIntent().getStringExtra(CONTENT) != null) {
            this.shareContent = this.getIntent().getStringExtra(CONTENT);
        }
        // Any value of isMember, even an empty string, switches on invitation mode; only a missing
        // extra leaves it off.
        if (this.getIntent().getStringExtra("isMember") != null){
            isM = true;
        }
    }

    /**
     * Invitation mode: every share method then uses a fixed title, BusConstants.str_content as
     * summary and a download-app link carrying the user id, ignoring type.
     */
    private boolean isM;
    @Override
    protected void onNewIntent(Intent intent) {
        // The Weibo client returns its result as a new intent to this activity;
        // handleWeiboResponse passes it to onResponse, which closes the page.
        super.onNewIntent(intent);
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    //微信分享
    public void wechatShare(final int flag) {
        // Creates and registers a fresh API object on every call; the callers close the page even
        // when this method returns early because WeChat is missing.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        boolean isInstalledWeixin = wxapi.isWXAppInstalled();
        if (!isInstalledWeixin) {
            Toast.makeText(ShareValumeOther.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        final WXWebpageObject webpage = new WXWebpageObject();

        // Example: type "VideoActivity" with courseid "12" gives the share_course page with
        // cid=12, then "&type=VideoActivity" is appended below.
        if (!isM) {
            if (isMyBusinessCard) {
                webpage.webpageUrl = getIntent().getStringExtra("webUrlMyBusinessCard");//分享地址
            } else {
                // type must be non-null in this branch, since switching on a null String throws
                // NullPointerException; VideoPackageActivity has no case and is handled after the
                // switch.
                switch (type) {
                    case "VideoActivity"://视频课程、预综
                        webpage.webpageUrl = "https://www.bizschool.example//bcollege/share_course.jspx?cid=" + courseid;
                        break;
                    case "TextCourseActivity"://视频课程、预综
                        webpage.webpageUrl = "https://www.bizschool.example//bcollege/share_course.jspx?cid=" + courseid;
                        break;
                    case "Lecturerdetails"://讲师
                        webpage.webpageUrl = "https://www.bizschool.example//bcollege/share_teacher.jspx?cid=" + courseid;
                        break;
                    case "CourseBuyMainActivity"://课程包、城市课程
                        // Here cid carries jrid and the jrid parameter carries pid; the query
                        // already ends in type, and the step below appends type once more.
                        webpage.webpageUrl = h5Url + "?uid=" + ShareUserInfo.getInstance(this).getUserId() + "&cid=" + jrid + "&jrid=" + pid + "&type=" + type;
                        break;
                    case "FunctionActiviy"://活动 
                        webpage.webpageUrl = "https://www.bizschool.example//bcollege/share_activity.jspx?cid=" + courseid;
                        break;
                }

                // VideoPackageActivity replaces the URL with the course-package page; every other
                // type gets "&type=" appended to whatever the switch produced.
                if (!type.equals("VideoPackageActivity"))
                    webpage.webpageUrl = webpage.webpageUrl + "&type=" + type;//分页统计
                else
                    webpage.webpageUrl = "https://www.bizschool.example//bcollege/share_course_package.jspx?cid=" + courseid + "&type=" + type;
            }
        } else {
            webpage.webpageUrl = "https://www.bizschool.example//shareDownloadApp.jspx?uid=" + ShareUserInfo.getInstance(this).getUserId();
        }
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        if (!isM) {
            if (isMyBusinessCard) {
                msg.title = getIntent().getStringExtra("nickName") + "的微名片";
            } else {
                msg.title = courseName;
            }
        } else {
            msg.title = "邀请你加入星海学苑";
        }
        // Null when neither the CONTENT extra nor a server entry supplied shareContent and
        // invitation mode is off.
        msg.description = getSUMMARY();


        //加载缩略图后再发送，失败时用默认图
        ImageLoader.getInstance().loadImage("https://www.bizschool.example/" + picUrl, ((MyApplication) getApplication()).getOptions(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // The fallback drawable is used at its own size; only a downloaded image goes
                // through createBitmapThumbnail.
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.nnn);

                msg.setThumbImage(bmp);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The transaction id is the current time in milliseconds, so each request gets its
                // own id.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                // flag 0 sends to a chat; any other value sends to the timeline.
                req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                wxapi.sendReq(req);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // The downloaded image is first scaled to 99 by 99 pixels before it becomes the
                // thumbnail.
                msg.setThumbImage(createBitmapThumbnail(bitmap));
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                wxapi.sendReq(req);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });

            }



    //获取链接图片
    public static Bitmap getImage(String spec) throws Exception {
        Bitmap bitmap = null;
        // A blocking network call with a five-second connect timeout; Android forbids it on the
        // main thread, so callers must run it in the background.
        URL url = new URL(spec);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();//获得连接
        try {
            conn.setRequestMethod("GET");//设置请求方式为"GET"
            conn.setConnectTimeout(5 * 1000);//超时响应时间为5秒
            int code = conn.getResponseCode();
            //判断返回码是否是200，是则将输入流转换成Bitmap
            if (code == 200) {
                InputStream is = conn.getInputStream();//获得输入流
                try {
                    bitmap = BitmapFactory.decodeStream(is);
                } finally {
                    // The stream is closed and the connection released in finally blocks, so both
                    // happen even when decoding throws.
                    is.close();
                }
            }
        } finally {
            conn.disconnect();
        }
        return createBitmapThumbnail(bitmap);

    }

//微信对图片大小的限制
    public static Bitmap createBitmapThumbnail(Bitmap bitMap) {
        // Each axis is scaled on its own to exactly 99 pixels, so the aspect ratio is lost:
        // 300x150 scales by 0.33 and 0.66 and becomes 99x99. The filter flag gives smoother
        // results when shrinking.
        int width = bitMap.getWidth();
        int height = bitMap.getHeight();
        // 设置想要的大小
         final int MAX_WIDTH = 99;
        float scaleWidth = MAX_WIDTH / ((float) width);
        float scaleHeight = MAX_WIDTH / ((float) height);
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);
        return newBitMap;
    }

//QQ分享接口

    public void QQShare2Other() {
        Bundle params = new Bundle();
        // Default type: a link card with title, summary, target URL and image.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        if (!isM) {
            if (isMyBusinessCard) {
                params.putString(QQShare.SHARE_TO_QQ_TITLE, getIntent().getStringExtra("nickName") + "的微名片");//必填
            } else {
                params.putString(QQShare.SHARE_TO_QQ_TITLE, courseName);//必填
            }
        } else {
            params.putString(QQShare.SHARE_TO_QQ_TITLE, "邀请你加入星海学苑");//必填
        }
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, getSUMMARY());//选填
        // Same URL rules as wechatShare, including cid carrying jrid and jrid carrying pid for
        // CourseBuyMainActivity.
        if (!isM) {
            String targeturl = null;
            switch (type) {
                case "VideoActivity"://视频课程、预综
                    targeturl = "https://www.bizschool.example//bcollege/share_course.jspx?cid=" + courseid;
                    break;
                case "TextCourseActivity"://视频课程、预综
                    targeturl = "https://www.bizschool.example//bcollege/share_course.jspx?cid=" + courseid;
                    break;
                case "Lecturerdetails"://讲师
                    targeturl = "https://www.bizschool.example//bcollege/share_teacher.jspx?cid=" + courseid;
                    break;
                case "CourseBuyMainActivity"://课程包、城市课程
                    targeturl = h5Url + "?uid=" + ShareUserInfo.getInstance(this).getUserId() + "&cid=" + jrid + "&jrid=" + pid + "&type=" + type;
                    break;
                case "FunctionActiviy"://活动
                    targeturl = "https://www.bizschool.example//bcollege/share_activity.jspx?cid=" + courseid;
                    break;
            }
            // VideoPackageActivity links to the app-open page; every other type appends "&type="
            // to the switch result.
            if (type.equals("VideoPackageActivity"))
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "https://www.bizschool.example//html/app/discovery/android/openApp.html?cid=" + courseid + "&type=" + type);//必填
            else
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, targeturl + "&type=" + type);
        } else {
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "https://www.bizschool.example//shareDownloadApp.jspx?uid=" + ShareUserInfo.getInstance(this).getUserId());//必填
        }
        // A null picUrl falls back to the site's share logo.
        if (picUrl != null) {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "https://www.bizschool.example/" + picUrl);
        } else {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "https://www.bizschool.example//html/app/discovery/android/img/sharelogo.png");//选填
        }
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "https://www.bizschool.example//html/app/discovery/android/openApp.html?cid=" + courseid + "&type=" + type);
        // Bundle keeps one value per key, so this app_name string is the value that is sent.
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME,
                this.getResources().getString(R.string.app_name));//选填
        // The outcome reaches BaseUiListener only after onActivityResult forwards the result to
        // mTencent.
        mTencent.shareToQQ(ShareValumeOther.this, params, new BaseUiListener());
    }

//QQ空间分享

    public void shareToQQzone() {
        final Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        if (!isM) {
            if (isMyBusinessCard) {
                params.putString(QQShare.SHARE_TO_QQ_TITLE, getIntent().getStringExtra("nickName") + "的微名片");//必填
            } else {
                params.putString(QQShare.SHARE_TO_QQ_TITLE, courseName);//必填
            }
        } else {
            params.putString(QQShare.SHARE_TO_QQ_TITLE, "邀请你加入星海学苑");//必填
        }
        // Replaced further down: the same key is later set to a string list, which is what Qzone
        // reads.
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif");
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, getSUMMARY());// 选填
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME,
                this.getResources().getString(R.string.app_name));//选填

        if (!isM) {
            String targeturl = null;
            switch (type) {
                case "VideoActivity"://视频课程、预综
                    targeturl = "https://www.bizschool.example//bcollege/share_course.jspx?cid=" + courseid;
                    break;
                case "TextCourseActivity"://视频课程、预综
                    targeturl = "https://www.bizschool.example//bcollege/share_course.jspx?cid=" + courseid;
                    break;
                case "Lecturerdetails"://讲师
                    targeturl = "https://www.bizschool.example//bcollege/share_teacher.jspx?cid=" + courseid;
                    break;
                case "CourseBuyMainActivity"://课程包、城市课程
                    // Unlike wechatShare and QQShare2Other, cid here carries pid and the jrid
                    // parameter carries jrid.
                    targeturl = h5Url + "?uid=" + ShareUserInfo.getInstance(this).getUserId() + "&cid=" + pid + "&jrid=" + jrid + "&type=" + type;
                    break;
                case "FunctionActiviy"://活动
                    targeturl = "https://www.bizschool.example//bcollege/share_activity.jspx?cid=" + courseid;
                    break;
            }
            if (type.equals("VideoPackageActivity"))
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "https://www.bizschool.example//html/app/discovery/android/openApp.html?cid=" + courseid + "&type=" + type);//必填
            else
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, targeturl + "&type=" + type);
        } else {
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "https://www.bizschool.example//shareDownloadApp.jspx?uid=" + ShareUserInfo.getInstance(this).getUserId());//必填
        }

        // Qzone takes a list of image URLs; this always holds one, either picUrl on the site root
        // or the share logo.
        ArrayList<String> imageUrls = new ArrayList<>();
        if (picUrl != null) {
            imageUrls.add("https://www.bizschool.example/" + picUrl);
        } else {
            imageUrls.add("https://www.bizschool.example//html/app/discovery/android/img/sharelogo.png");
        }

        params.putStringArrayList(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
        // 分享额外选项
        params.putInt("cflag", 1);
        // Results arrive the same way as for QQShare2Other, through onActivityResult into
        // BaseUiListener.
        mTencent.shareToQzone(ShareValumeOther.this, params, new BaseUiListener());
    }
//点击空白处关闭页面

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity receives only touches that no view consumed, which the panel's listener
        // arranges, so a tap outside the panel closes the page.
        finish();
        return true;
    }
//关闭时使用主题的关闭动画


    @Override
    public void finish() {
        // Every close, including those in the share methods and onResponse, uses the theme's close
        // animations read in activtyStyle.
        super.finish();
        this.overridePendingTransition(activityCloseEnterAnimation,
                activityCloseExitAnimation);
    }
//页面返回结果，交给各分享SDK处理

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Sends an app-extend message with mTargetScene through wxapi, so a WeChat share method
        // must already have created wxapi during this page's life.
        if (requestCode == 257) {//拍照返回
            if (resultCode == RESULT_OK) {
                WXAppExtendObject appdata = new WXAppExtendObject();
                CameraUtil.getResultPhotoPath(this, data, SDCARD_ROOT + "/tencent/");
                appdata.extInfo = "this is ext info";

                WXMediaMessage msg = new WXMediaMessage();
                msg.title = "this is title";
                msg.description = "this is description";
                msg.mediaObject = appdata;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("appdata");
                req.message = msg;
                req.scene = mTargetScene;
                wxapi.sendReq(req);
                finish();
            }
        }
        // Forwarding runs for every request code, the 257 branch included; without it QQ and Qzone
        // results never reach BaseUiListener.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }


    }

//通过id对应item上面的文本来改变url的变化

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {//listview item被点击后的动作
        // Marks the tapped row and redraws the list so the adapter shows the selection.
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetInvalidated();
        // Copies the same fields as the first-entry defaults in initClass, so both blocks must
        // change together; the last tap decides what the next share sends.
        courseName = mSelBeen.get(position).SelName;//必填
        picUrl = mSelBeen.get(position).SelImg;
        shareContent = BusConstants.str_content_start + mSelBeen.get(position).SelName + BusConstants.str_content_end;
        jrid = mSelBeen.get(position).id;
        type = "CourseBuyMainActivity";
        pid = mSelBeen.get(position).promotionid;
        h5Url = mSelBeen.get(position).Selcoursecount;
    }


    /**
     * Builds a Weibo webpage card with thumbnail, title, summary and target URL plus a text part.
     * Without picUrl it sends at once; otherwise getImageObj sends after the image loads. The page
     * closes later, in onResponse.
     */
    public void reqMsg(final Bitmap bitmap) {
        // The app is registered again before the install check on every call.
        mWeiboShareAPI.registerApp();
        boolean isInstalledWeibo = mWeiboShareAPI.isWeiboAppInstalled();
        if (!isInstalledWeibo) {
            Toast.makeText(ShareValumeOther.this, "您还未安装新浪微博客户端", Toast.LENGTH_SHORT).show();
            return;
        }

        WebpageObject mediaObject = new WebpageObject();

        // Each message gets a fresh GUID as its identifier.
        mediaObject.identify = Utility.generateGUID();
        if (!isM) {
            if (isMyBusinessCard) {
                mediaObject.title = getIntent().getStringExtra("nickName") + "的微名片";//必填
            } else {
                mediaObject.title = courseName;//必填
            }
        } else {
            mediaObject.title = "邀请你加入星海学苑";
        }
        mediaObject.description = getSUMMARY();

        // 设置 Bitmap 类型的图片到网页对象里
        mediaObject.setThumbImage(bitmap);
        if (!isM) {
            String targeturl = null;
            switch (type) {
                case "VideoActivity"://视频课程、预综
                    targeturl = "https://www.bizschool.example//bcollege/share_course.jspx?cid=" + courseid;
                    break;
                case "TextCourseActivity"://视频课程、预综
                    targeturl = "https://www.bizschool.example//bcollege/share_course.jspx?cid=" + courseid;
                    break;
                case "Lecturerdetails"://讲师
                    targeturl = "https://www.bizschool.example//bcollege/share_teacher.jspx?cid=" + courseid;
                    break;
                case "CourseBuyMainActivity"://课程包、城市课程
                    // cid carries pid and the jrid parameter carries jrid, matching shareToQQzone.
                    targeturl = h5Url + "?uid=" + ShareUserInfo.getInstance(this).getUserId() + "&cid=" + pid + "&jrid=" + jrid + "&type=" + type;
                    break;
                case "FunctionActiviy"://活动
                    targeturl = "https://www.bizschool.example//bcollege/share_activity.jspx?cid=" + courseid;
                    break;
            }
            // Same rule as the other share paths: VideoPackageActivity gets the app-open page,
            // every other type has "&type=" appended.
            if (!type.equals("VideoPackageActivity"))
                mediaObject.actionUrl = targeturl + "&type=" + type;
            else
                mediaObject.actionUrl = "https://www.bizschool.example//html/app/discovery/android/openApp.html?cid=" + courseid + "&type=" + type;
        } else {
            mediaObject.actionUrl = "https://www.bizschool.example//shareDownloadApp.jspx?uid=" + ShareUserInfo.getInstance(this).getUserId();
        }

        // The summary is sent three times: as the card's default text, in the text part and as the
        // description.
        mediaObject.defaultText = getSUMMARY();

        TextObject textObject = new TextObject();
        textObject.text = getSUMMARY();

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = textObject;
        weiboMessage.mediaObject = mediaObject;
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        // hold runs before the load starts, so a loader callback that fires right away already
        // finds the request to send.
        if (picUrl != null) {
            // 图片加载完成后再发送
            mPendingWeiboRequest.hold(request);
            weiboMessage.imageObject = getImageObj();
            return;
        }

        mWeiboShareAPI.sendRequest(this, request);
    }

    /**
     * One holder per activity: reqMsg fills it, and the image loader callbacks in getImageObj
     * empty it.
     */
    private final PendingWeiboRequest mPendingWeiboRequest = new PendingWeiboRequest();

    private ImageObject getImageObj() {
        // The loader fills imageObject from its callback, which may run after this method returns;
        // the pending Weibo request is sent from that callback. A failed load sets the bundled
        // default drawable instead.
        final ImageObject imageObject = new ImageObject();
        ImageLoader.getInstance().loadImage("https://www.bizschool.example/" + picUrl, ((MyApplication) getApplication()).getOptions(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.nnn);
                imageObject.setImageObject(bmp);
                mPendingWeiboRequest.send(mWeiboShareAPI, ShareValumeOther.this, imageObject);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                imageObject.setImageObject(bitmap);
                mPendingWeiboRequest.send(mWeiboShareAPI, ShareValumeOther.this, imageObject);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                // On cancellation the held request is still passed on, with a null image.
                mPendingWeiboRequest.send(mWeiboShareAPI, ShareValumeOther.this, null);
            }
        });
        return imageObject;
    }

//设置默认内容
    public String getSUMMARY() {//分享时的内容
        // Outside invitation mode this is shareContent, which stays null when no extra or server
        // entry set it.
        if (!isM) {
            return shareContent;
        } else {
            return BusConstants.str_content;
        }

    }

//QQ分享结果回调

    public class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            // QQ is expected to report completion with a JSONObject; any other type throws
            // ClassCastException here.
            doComplete((JSONObject) o);
        }

        /**
         * Protected so a subclass can react to success differently; this version only shows a
         * toast.
         */
        protected void doComplete(JSONObject o) {
            ToastUtils.show(ShareValumeOther.this, "成功");
        }

        @Override
        public void onError(UiError ui) {
            ToastUtils.show(ShareValumeOther.this, "失败");
        }

        @Override
        public void onCancel() {
        }
    }


    @Override
    protected String getActivtyTitle() {
        // Title passed to AutoLayoutActivity through its hook.
        return "第三方平台分享";
    }

    /**
     * Left empty; activtyStyle already fixes portrait during onCreate.
     */
    @Override
    public void setScreenOri() {
    }

//微博分享结果回调
    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Codes other than the three handled show no toast, and a null response shows none either.
        if (baseResponse != null) {
            switch (baseResponse.errCode) {
                case WBConstants.ErrorCode.ERR_OK:
                    Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
                    break;
                case WBConstants.ErrorCode.ERR_CANCEL:
                    Toast.makeText(this, "取消分享", Toast.LENGTH_LONG).show();
                    break;
                case WBConstants.ErrorCode.ERR_FAIL:
                    Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
                    break;
            }
        }
        // The page closes after every Weibo result, including a null one.
        this.finish();
    }


    /**
     * Shares a full image from imgPath to the scene in mTargetScene; loading is synchronous, so it
     * blocks the thread that clicked. A failed load shows a toast and leaves the page open.
     */
    public void shareUrl(String imgPath) {
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        boolean isInstalledWeixin = wxapi.isWXAppInstalled();
        if (!isInstalledWeixin) {
            Toast.makeText(ShareValumeOther.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        Bitmap img = getDiscCacheImage(imgPath);
        if (img == null) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
            return;
        }
        WXImageObject imgObj = new WXImageObject(img);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        Bitmap bmp = img;
        // The thumbnail is forced to 100x100 whatever the source shape; the original is recycled
        // straight after, so it must not be used again.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
        bmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = mTargetScene;
        wxapi.sendReq(req);
        finish();

    }

    /**
     * Shares a bitmap from MyApplication with a thumbnail 100 pixels wide whose height keeps the
     * ratio; bmp must be non-null, and it is recycled here.
     */
    public void shareloacl(Bitmap bmp) {
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        boolean isInstalledWeixin = wxapi.isWXAppInstalled();
        if (!isInstalledWeixin) {
            Toast.makeText(ShareValumeOther.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        double width = bmp.getWidth();
        double height = bmp.getHeight();
        // Example: 1080x1920 gives a ratio of 0.5625, so the thumbnail is 100 by 177 after the int
        // cast truncates 177.7.
        double imageRatio = width / height;


        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // 缩略图宽100，按原图比例计算高度
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, (int) (100 / imageRatio), false);
        bmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = mTargetScene;
        wxapi.sendReq(req);
        finish();

    }

    public Bitmap getDiscCacheImage(String str) {
        ImageLoader imageloader = ImageLoader.getInstance();

        // Synchronous load through ImageLoader from its caches or the network; it may return null,
        // which shareUrl handles.
        Bitmap bmp = imageloader.loadImageSync(str);
        return bmp;
    }

    private String buildTransaction(final String type) {
        // The prefix plus the current milliseconds, e.g. "img" followed by the time; a null prefix
        // gives the bare time.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    @Override
    protected void onDestroy() {
        // WeChat is unregistered only if a share created wxapi; the static mTencent is cleared so
        // it does not keep this activity alive.
        super.onDestroy();
        // 注销微信注册
        if (wxapi != null)
            wxapi.unregisterApp();
        if (mTencent != null) {
            mTencent = null;
        }
        if (mWeiboShareAPI != null) {
            mWeiboShareAPI = null;
        }
    }


    /**
     * 判定qq是否已经安装
     *
     * @param context
     * @return boolean true安装，false未安装
     */
    public static boolean isQQClientAvailable(Context context) {
        // Scans every installed package for the mobile QQ package name; a null package list counts
        // as not installed.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }
}
