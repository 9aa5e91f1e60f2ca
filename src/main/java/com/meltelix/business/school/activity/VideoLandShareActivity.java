/*
 * Shows a share screen that sends the current course, a member invitation or a business card to
 * WeChat chat or Moments, Sina Weibo, QQ or QZone. onCreate reads intent extras into fields,
 * injects views with xUtils and creates the QQ and Weibo handles; the @Event click handlers then
 * call one share method each. Every share method takes its title from the isM and isMyBusinessCard
 * flags and its summary from getSUMMARY. WeChat web shares and Weibo shares load their image
 * asynchronously with Universal Image Loader and send from the loader callback. Platform results
 * come back through onActivityResult, onNewIntent and onResponse.
 */
package com.meltelix.business.school.activity;

import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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
import com.tencent.connect.share.QzoneShare;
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
import com.meltelix.business.school.api.BusConstants;
import com.meltelix.business.school.utils.CameraUtil;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtils;
import com.meltelix.business.school.utils.Util;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Implements IWeiboHandler.Response so that handleWeiboResponse in onCreate and onNewIntent can
 * deliver the Weibo client's result to onResponse.
 */
public class VideoLandShareActivity extends AppCompatActivity implements IWeiboHandler.Response {
    /**
     * Close animation resources passed to overridePendingTransition in finish(); both stay 0 until
     * activtyStyle resolves them from the theme.
     */
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;

    /**
     * WeChat scene for image shares, set by the two WeChat click handlers before they call
     * shareUrl and read again in onActivityResult.
     */
    private int mTargetScene = 0;
    IWXAPI wxapi;
    /**
     * Default title that the courseName intent extra replaces when present.
     */
    private String courseName = "理财";
    private String shareContent;
    private String picUrl = null;
    private String courseid = null;
    private String tid = null;
    /**
     * Member-invitation mode. When true, titles, links and the summary switch to the invitation
     * text and the download link carrying the user id.
     */
    private boolean isM;
    /**
     * Selects the business-card title built from the nickName extra and, for WeChat, the link from
     * the webUrlMyBusinessCard extra.
     */
    boolean isMyBusinessCard = false;
    String type = null;
    /**
     * Static QQ SDK handle, created in pluginRegister and cleared in onDestroy; onActivityResult
     * forwards results to it so BaseUiListener receives them.
     */
    public static Tencent mTencent;
    public static final int IMAGE_SIZE = 32768;
    /**
     * Base directory under which onActivityResult asks CameraUtil to place the result photo.
     */
    private static final String SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
    public IWeiboShareAPI mWeiboShareAPI = null;
    SsoHandler mSsoHandler;
    Oauth2AccessToken mAccessToken;
    AuthInfo mAuthInfo;
    /**
     * Intent extra keys read by getIntentInit for the share summary and the course image path.
     */
    public static String CONTENT = "content";
    public static String PIC_VIDEO = "courseImagePathPc";
/**
 * Touches inside this layout are consumed by the listener set in onCreate, so only touches outside
 * it reach onTouchEvent and close the screen.
 */
@ViewInject(R.id.exit_layout2)
private LinearLayout layout;
    /**
     * With isSharePic, shares the image at the imgPath extra to a WeChat chat; otherwise sends the
     * course web card with flag 0 and closes without waiting for the thumbnail load.
     */
    @Event(R.id.jpc)
    private void onWxShareClick(View view) {
        if (getIntent().getBooleanExtra("isSharePic", false)) {
            mTargetScene = SendMessageToWX.Req.WXSceneSession;
            shareUrl(getIntent().getStringExtra("imgPath"));
        } else {
            wechatShare(0);
            finish();
        }
    }

    /**
     * Same as the chat handler, but targets Moments: the Timeline scene for image shares and flag
     * 1 for web cards.
     */
    @Event(R.id.grjph)
    private void onWXFrientClick(View view) {
        if (getIntent().getBooleanExtra("isSharePic", false)) {
            mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
            shareUrl(getIntent().getStringExtra("imgPath"));
        } else {
            wechatShare(1);
            finish();
        }
    }

    /**
     * The bundled drawable becomes the web card thumbnail. The larger shared image is loaded later
     * in getImageObj, and the screen closes from onResponse rather than here.
     */
    @Event(R.id.jph)
    private void onSinaWeiboShareClick(View view) {
        Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nnnnn);
        reqMsg(mBitmap);

    }

    /**
     * Shares to QQ only when the QQ package is installed; otherwise shows a toast and keeps the
     * screen open.
     */
    @Event(R.id.mmc)
    private void onQQShareClick(View view) {
        if (isQQClientAvailable(this)) {
            QQShare2Other();
            finish();
        } else
            ToastUtils.show(VideoLandShareActivity.this, "您还未安装QQ客户端");

    }

    /**
     * Scans the installed package list for the QQ package name and returns on the first match; a
     * null or empty list gives false.
     */
    public static boolean isQQClientAvailable(Context context) {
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

    /**
     * Same install check as the QQ handler, then shares to QZone and closes.
     */
    @Event(R.id.kgk)
    private void onQQWeiboShareClick(View view) {
        if (isQQClientAvailable(this)) {
            shareToQQzone();
            finish();
        } else
            ToastUtils.show(VideoLandShareActivity.this, "您还未安装QQ客户端");

    }

    /**
     * Order matters: extras are read first, views are injected before layout is used, and
     * pluginRegister must create mWeiboShareAPI before the Weibo response is handled at the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sshsshshs);
        getIntentInit();
        // Fills the @ViewInject field layout and binds the @Event handlers; layout is null until
        // this runs.
        x.view().inject(this);
        pluginRegister();
        // Returning true consumes every touch on the share panel, so it never reaches
        // onTouchEvent, which would call finish.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });
        // 从当前应用唤起微博并进行分享后，返回到当前应用时，在此处接收微博客户端返回的数据
        if (savedInstanceState != null)
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
    }

    /**
     * 插件注册信息
     */
    private void pluginRegister() {
        // Recreated on each onCreate and stored in the static field that QQShare2Other,
        // shareToQQzone and onActivityResult use.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", VideoLandShareActivity.this);

        // 创建微博 SDK 接口实例
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        // 注册到新浪微博
        mWeiboShareAPI.registerApp();

    }

    /**
     * 动画效果
     */
    private void activtyStyle() {
        // 自定义动画
        TypedArray activityStyle = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        // Two-step lookup: first the theme's windowAnimationStyle resource id, then the close
        // enter and exit animations inside that style. A missing attribute yields the default 0.
        int windowAnimationStyleResId = activityStyle.getResourceId(0, 0);
        // The first TypedArray is recycled before the variable is reused for the second query.
        activityStyle.recycle();
        activityStyle = getTheme().obtainStyledAttributes(windowAnimationStyleResId,
                new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        activityCloseEnterAnimation = activityStyle.getResourceId(0, 0);
        activityCloseExitAnimation = activityStyle.getResourceId(1, 0);
        activityStyle.recycle();
    }

    /**
     * Each field is overwritten only when its extra is non-null, so defaults such as courseName
     * survive missing extras.
     */
    private void getIntentInit() {
        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        }
        if (getIntent().getStringExtra("courseName") != null) {
            courseName = getIntent().getStringExtra("courseName");
        }
        if (getIntent().getStringExtra("courseid") != null) {
            courseid = getIntent().getStringExtra("courseid");
        }
        if (getIntent().getStringExtra("tid") != null) {
            tid = getIntent().getStringExtra("tid");
        }
        if (getIntent().getStringExtra(PIC_VIDEO) != null) {
            picUrl = getIntent().getStringExtra(PIC_VIDEO);
        }
        if (getIntent().getStringExtra(CONTENT) != null) {

            shareContent = getIntent().getStringExtra(CONTENT);
        }
        // Only the presence of isMember counts: any string, even "false", turns member mode on.
        if (getIntent().getStringExtra("isMember") != null) {
            isM = true;
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 从当前应用唤起微博并进行分享后，返回到当前应用时，在此处接收微博客户端返回的数据
        mWeiboShareAPI.handleWeiboResponse(intent, VideoLandShareActivity.this);
    }


    /**
     * 微信分享
     *
     * @param flag(0:分享到微信好友，1：分享到微信朋友圈)
     */
    public void wechatShare(int flag) {
        // Creates and registers a fresh API on each call. The field keeps it for onActivityResult
        // and for unregistering in onDestroy.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        if (!wxapi.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // Link choice: member mode gives the download page with the user id, business-card mode
        // the webUrlMyBusinessCard extra, and otherwise the course package page built from
        // courseid and type.
        final WXWebpageObject webpage = new WXWebpageObject();
        if (!isM) {
            if (isMyBusinessCard) {
                webpage.webpageUrl =
                        getIntent().getStringExtra("webUrlMyBusinessCard");
            } else {
                if (tid != null) {
                    webpage.webpageUrl = "https://www.share-school.example//bcollege/share_course_package.jspx?" +
                            "cid=" + courseid + "&type=" + type;
                } else {
                    webpage.webpageUrl = "https://www.share-school.example//bcollege/share_course_package.jspx?cid=" + courseid + "&type=" + type;
                }
            }
        } else {
            webpage.webpageUrl = "https://www.share-school.example//shareDownloadApp.jspx?uid=" + ShareUserInfo.getInstance(this).getUserId();
        }
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        if (!isM) {
            if (isMyBusinessCard) {
                msg.title = getIntent().getStringExtra("nickName") + "的微名片";
            } else {
                msg.title = courseName;
            }
        } else {
            msg.title = "邀请你加入示例商学院";
        }
        msg.description = getSUMMARY();

        // Both the failure and the success callbacks build and send the same request, differing
        // only in the thumbnail. A cancelled load sends nothing.
        ImageLoader.getInstance().loadImage("https://www.share-school.example/" + picUrl, ((MyApplication) getApplication()).getOptions(),
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // Uses the bundled drawable as the thumbnail when the course image can't
                        // be loaded.
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.nnn);
                        msg.setThumbImage(bmp);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The current time in milliseconds serves as the request's transaction id.
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = msg;
                        // For example, wechatShare(1) reaches here with flag 1 and sends to
                        // WXSceneTimeline.
                        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                        wxapi.sendReq(req);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The loaded image is reduced to a 99 by 99 thumbnail before it is
                        // attached.
                        Bitmap bmp = createBitmapThumbnail(loadedImage);
                        msg.setThumbImage(bmp);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = msg;
                        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                        wxapi.sendReq(req);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }
                }
        );
    }

    /**
     * Makes a blocking GET with a 5000 ms connect timeout. Only a 200 response is decoded; any
     * other code passes null on to createBitmapThumbnail.
     */
    public static Bitmap getImage(String srcUrl) throws Exception {
        URL url = new URL(srcUrl);//创建的URL
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();//打开链接
        conn.setRequestMethod("GET");//设置请求的方式
        conn.setConnectTimeout(5000);//设置超时的时间
        //判断请求Url是否成功
        int rescode = conn.getResponseCode();
        Bitmap source = rescode == 200 ? BitmapFactory.decodeStream(conn.getInputStream()) : null;
        return createBitmapThumbnail(source);
    }


    /**
     * Scales each axis to 99 pixels independently, so the aspect ratio is not kept. For a 300x150
     * source the factors are 0.33 and 0.66, giving 99x99.
     */
    public static Bitmap createBitmapThumbnail(Bitmap bitMap) {
        int THUMB_SIZE = 99;

        int width = bitMap.getWidth();
        int height = bitMap.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale(((float) THUMB_SIZE) / width, ((float) THUMB_SIZE) / height);

        Bitmap bitmap = Bitmap.createBitmap(bitMap, 0, 0, width,
                height, matrix, true);

        return bitmap;
    }

    /**
     * Receives QQ and QZone share results: completion shows a success toast, an error shows a
     * failure toast, and cancel does nothing.
     */
    public class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // The response is cast to JSONObject before doComplete, so a response of another type
            // would throw ClassCastException here.
            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {

            ToastUtils.show(VideoLandShareActivity.this, "成功");
        }

        @Override
        public void onError(UiError e) {
            ToastUtils.show(VideoLandShareActivity.this, "失败");
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Builds a default-type QQ share: the title follows the mode flags, the link goes to the
     * download page or the openApp course page, and the image is the course picture or the
     * fallback logo.
     */
    public void QQShare2Other() {

        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        if (!isM) {
            if (isMyBusinessCard) {
                params.putString(QQShare.SHARE_TO_QQ_TITLE, getIntent().getStringExtra("nickName") + "的微名片");
            } else {
                params.putString(QQShare.SHARE_TO_QQ_TITLE, courseName);
            }
        } else {
            params.putString(QQShare.SHARE_TO_QQ_TITLE, "邀请你加入示例商学院");
        }
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, getSUMMARY());
        if (isM) {
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "https://www.share-school.example//shareDownloadApp.jspx?uid=" + ShareUserInfo.getInstance(this).getUserId());
        } else {
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "https://www.share-school.example//html/app/discovery/android/openApp.html?cid=" + courseid + "&type=" + type);
        }
        if (picUrl != null) {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "https://www.share-school.example/" + picUrl);
        } else {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "https://www.share-school.example//html/app/discovery/android/img/sharelogo.png");
        }
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME,
                "https://www.share-school.example//html/app/discovery/android/openApp.html?cid=" + courseid + "&type=" + type);
        // Uses the same key as the previous put, so this app name replaces the URL stored there.
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, getResources().getString(R.string.app_name));

        // The result reaches BaseUiListener because onActivityResult forwards it to mTencent.
        mTencent.shareToQQ(VideoLandShareActivity.this, params, new BaseUiListener());
    }

    /**
     * Builds an image-and-text QZone share with the same title, summary and link rules as
     * QQShare2Other.
     */
    public void shareToQQzone() {
        final Bundle params = new Bundle();
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        if (!isM) {
            if (isMyBusinessCard) {
                params.putString(QzoneShare.SHARE_TO_QQ_TITLE, getIntent().getStringExtra("nickName") + "的微名片");
            } else {
                params.putString(QzoneShare.SHARE_TO_QQ_TITLE, courseName);
            }
        } else {
            params.putString(QzoneShare.SHARE_TO_QQ_TITLE, "邀请你加入示例商学院");
        }
        params.putString(QzoneShare.SHARE_TO_QQ_IMAGE_URL, "http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif");
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, getSUMMARY());
        params.putString(QzoneShare.SHARE_TO_QQ_APP_NAME, getResources().getString(R.string.app_name));

        if (isM) {
            params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, "https://www.share-school.example//shareDownloadApp.jspx?uid=" + ShareUserInfo.getInstance(this).getUserId());
        } else {
            params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, "https://www.share-school.example//html/app/discovery/android/openApp.html?cid=" + courseid + "&type=" + type);
        }
        ArrayList<String> imageUrls = new ArrayList<String>();
        if (picUrl != null) {
            imageUrls.add("https://www.share-school.example/" + picUrl);
        } else {
            imageUrls.add("https://www.share-school.example//html/app/discovery/android/img/sharelogo.png");
        }
        // Uses the same key as the single URL put earlier, so this list replaces that string in
        // the Bundle.
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
        params.putInt("cflag", 1);
        mTencent.shareToQzone(VideoLandShareActivity.this, params, new BaseUiListener());
    }

    /**
     * Reached only by touches that no view consumed, which here means outside the share panel, so
     * tapping outside closes the screen.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    /**
     * 覆写finish方法
     * 添加切换动画
     */
    @Override
    public void finish() {
        // Every finish path, including the one in onResponse and the click handlers, goes through
        // here and applies the close animation.
        super.finish();
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 257 with RESULT_OK, sends a WeChat app-extend message to mTargetScene. This
        // relies on wxapi having been set earlier in this instance by wechatShare or shareUrl.
        if (requestCode == 257 && resultCode == RESULT_OK) {
            WXAppExtendObject appdata = new WXAppExtendObject();
            CameraUtil.getResultPhotoPath(
                    this, data, SDCARD_ROOT + "/tencent/");
            appdata.extInfo = "this is ext info";
            final WXMediaMessage msg = new WXMediaMessage();
            msg.title = "this is title";
            msg.description = "this is description";
            msg.mediaObject = appdata;

            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("appdata");
            req.message = msg;
            req.scene = mTargetScene;
            wxapi.sendReq(req);
            finish();
        }

        // These forwards run for every result, including request 257, so Weibo SSO and QQ
        // callbacks still receive their data.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Registers again, checks that the Weibo client is installed, then assembles a text object and
     * a web card with the given thumbnail.
     */
    public void reqMsg(Bitmap mBitmap) {
        mWeiboShareAPI.registerApp();
        if (!mWeiboShareAPI.isWeiboAppInstalled()) {
            Toast.makeText(this, "您还未安装新浪微博客户端", Toast.LENGTH_SHORT).show();
            return;
        }

        // 初始化微博的分享消息
        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID identifies each web card object.
        mediaObject.identify = Utility.generateGUID();

        if (!isM) {
            if (isMyBusinessCard) {
                mediaObject.title = getIntent().getStringExtra("nickName") + "的微名片";
            } else {
                mediaObject.title = courseName;
            }
        } else {
            mediaObject.title = "邀请你加入示例商学院";

        }
        mediaObject.description = getSUMMARY();

        mediaObject.setThumbImage(mBitmap);
        if (isM) {
            mediaObject.actionUrl = "https://www.share-school.example//shareDownloadApp.jspx?uid=" + ShareUserInfo.getInstance(this).getUserId();
        } else {
            // Non-member shares link to the openApp course page, including business-card shares.
            mediaObject.actionUrl = "https://www.share-school.example//html/app/discovery/android/openApp.html?cid=" + courseid + "&type=" + type;
        }
        mediaObject.defaultText = getSUMMARY();

        TextObject mTextObject = new TextObject();
        mTextObject.text = getSUMMARY();
        WeiboMultiMessage weibomultiMessage = new WeiboMultiMessage();
        weibomultiMessage.textObject = mTextObject;
        weibomultiMessage.mediaObject = mediaObject;
        // 用transaction唯一标识一个请求
        final SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weibomultiMessage;
        // The message carries text, the web card and an image object; it is sent once the image
        // has loaded.
        mPendingWeiboRequest.hold(request);
        weibomultiMessage.imageObject = getImageObj();

    }

    /**
     * Links reqMsg, which stores the request, with the loader callbacks in getImageObj, which send
     * it.
     */
    private final PendingWeiboRequest mPendingWeiboRequest = new PendingWeiboRequest();

    /**
     * The object is returned at once. Its bitmap is set when the loader calls back, with the
     * bundled drawable on failure, and the pending Weibo request is sent from that callback.
     */
    private ImageObject getImageObj() {
        final ImageObject mImageObj = new ImageObject();
        ImageLoader.getInstance().loadImage("https://www.share-school.example/" + picUrl, ((MyApplication) getApplication()).getOptions(),
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.nnn);
                        mImageObj.setImageObject(bmp);
                        mPendingWeiboRequest.send(mWeiboShareAPI, VideoLandShareActivity.this, mImageObj);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        mImageObj.setImageObject(loadedImage);
                        mPendingWeiboRequest.send(mWeiboShareAPI, VideoLandShareActivity.this, mImageObj);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                        // A cancelled load still sends, passing null instead of the image object.
                        mPendingWeiboRequest.send(mWeiboShareAPI, VideoLandShareActivity.this, null);
                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }
                }
        );

        return mImageObj;
    }

    /**
     * Member mode gets the fixed text from BusConstants; otherwise the CONTENT extra, which stays
     * null when absent.
     */
    public String getSUMMARY() {
        if (!isM) {
            return shareContent;
        } else {
            return BusConstants.str_content;
        }
    }

    // 接收到分享以后产生的回调
    @Override
    public void onResponse(BaseResponse baseResp) {
        if (baseResp != null) {
            // Only OK, cancel and fail codes show a toast; any other code is silent.
            switch (baseResp.errCode) {
                case WBConstants.ErrorCode.ERR_OK:
                    Toast.makeText(VideoLandShareActivity.this, "分享成功", Toast.LENGTH_LONG).show();
                    break;
                case WBConstants.ErrorCode.ERR_CANCEL:
                    Toast.makeText(VideoLandShareActivity.this, "取消分享", Toast.LENGTH_LONG).show();
                    break;
                case WBConstants.ErrorCode.ERR_FAIL:
                    Toast.makeText(VideoLandShareActivity.this, "分享失败", Toast.LENGTH_LONG).show();
                    break;
            }

        }
        // Closes the screen after every Weibo response, even a null one.
        finish();
    }


    /**
     * Image share to the scene in mTargetScene. The image is loaded synchronously, so this blocks
     * the calling thread, which is the UI thread when called from the click handlers.
     */
    public void shareUrl(final String imgPath) {
        String url = "YOUR_WECHAT_APP_ID";
        wxapi = WXAPIFactory.createWXAPI(this, url, true);
        wxapi.registerApp(url);
        Bitmap webpImage = getDiscCacheImage(imgPath);
        // A failed load shows a toast and returns without closing the screen.
        if (webpImage == null) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
            return;
        }
        WXImageObject imageObj = new WXImageObject(webpImage);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObj;
        // The 100 by 100 thumbnail is made before recycle, since a recycled bitmap can no longer
        // be read.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(webpImage, 100, 100,
                true);
        webpImage.recycle();

        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Produces "img" followed by the current millisecond time.
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = mTargetScene;
        wxapi.sendReq(req);
        finish();
    }

    public Bitmap getDiscCacheImage(String uri) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // loadImageSync returns only after the image is loaded or has failed; on failure it yields
        // null, which shareUrl checks.
        return imageLoader.loadImageSync(uri);
    }

    /**
     * A null prefix yields the bare millisecond timestamp.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if a WeChat share created wxapi during this instance.
        if (wxapi != null)
            wxapi.unregisterApp();
        // Drops the static QQ handle and the Weibo API, so the static field no longer references
        // this instance's handle.
        if (mTencent != null)
            mTencent = null;
        if (mWeiboShareAPI != null)
            mWeiboShareAPI = null;
    }
}
