/*
 * A share panel activity that sends the current course, a business card, a member invitation or a
 * picture to WeChat chat or Moments, QQ, Qzone or Sina Weibo. onCreate picks a layout, copies the
 * launching Intent's extras into fields and creates the QQ and Weibo SDK handles; each click
 * handler then builds a platform message from those fields. The WeChat link, QQ, Qzone and Weibo
 * paths choose title, summary and link in the same order: the member flag isM first, then the
 * business-card flag, then the type extra mapped to a site page. QQ and Qzone results return
 * through onActivityResult into BaseUiListener, and Weibo results through onNewIntent into
 * onResponse. Thumbnails come from Universal Image Loader, so WeChat link and Weibo requests can
 * be sent from load callbacks after the click handler has returned.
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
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
import com.socks.library.KLog;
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
import com.meltelix.business.school.api.BusConstants;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.CameraUtil;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtils;
import com.meltelix.business.school.utils.Util;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 第三方平台分享借口，目前可以分享至QQ好友、QQ空间、微信好友、微信朋友圈
 *
 */
@Route(path = "/common_function/ShareActivity")
public class Share2Other extends AutoLayoutActivity implements IWeiboHandler.Response {
    /**
     * Intent extra key for the share text that getIntentInit stores in shareContent and getSUMMARY
     * returns to every platform for non-members.
     */
    public static String CONTENT = "content";
    public static final int IMAGE_SIZE = 32768;
    /**
     * Extra key for a site-relative picture path, which every user prefixes with the site root;
     * the value under PIC_VIDEOH5 is instead used as a complete URL.
     */
    public static String PIC_VIDEO = "courseImagePathPc";//课程图片
    public static String PIC_VIDEOH5 = "courseImagePathPcH5";//课程图片

    /**
     * Static, so one handle is shared by all instances; pluginRegister creates it and onDestroy
     * clears it, which is why onActivityResult null-checks it.
     */
    public static Tencent mTencent;
    /**
     * WeChat scene for the picture paths (shareUrl, shareloacl and the send in onActivityResult).
     * The two WeChat click handlers set it before calling them; wechatShare picks its scene from
     * its flag argument instead.
     */
    private int mTargetScene = 0;
    private static final String SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Close animation resource ids filled by activtyStyle and passed on by finish; 0 means no
     * animation.
     */
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;
    private String SDCard = Environment.getExternalStorageDirectory() + "/示例学堂666";
    private String courseName = "理财";//课程名字

    private String picUrl = null;//课程照片,
    private String picUrlh5 = null;//课程h5照片
    private String courseid = null;//课程id
    /**
     * Set when the isMember extra is present at all, whatever its value, and then switches every
     * title, summary and link to the member invitation.
     */
    private boolean isM;
    private String tid = null;
    /**
     * Sent as the cid parameter of the CourseBuyMainActivity link.
     */
    String pid;
    /**
     * Set by onCreate when the from extra names MyBusinessCardActivity; the share methods then use
     * the nickName and webUrlMyBusinessCard extras.
     */
    boolean isMyBusinessCard = false;
    @ViewInject(R.id.exit_layout2)
    private LinearLayout layout;

    private String shareContent;//分享的文本

    /**
     * Three modes chosen from Intent flags: isSharePic sends the picture at imgPath, isShare sends
     * the bitmap held by MyApplication, otherwise a link card goes out through wechatShare.
     * isSharePic is checked first, so it wins when both flags are set. Only the link mode finishes
     * here; the two picture methods finish themselves after sending, and they leave the panel open
     * when WeChat is missing.
     */
    @Event(value = {R.id.share_to_wechat})
    private void onWxShareClick(View view) {
        if (getIntent().getBooleanExtra("isSharePic", false)) {
            mTargetScene = SendMessageToWX.Req.WXSceneSession;
            shareUrl(getIntent().getStringExtra("imgPath"));//版本URL

        } else if (getIntent().getBooleanExtra("isShare", false)) {
            mTargetScene = SendMessageToWX.Req.WXSceneSession;
            if (getIntent() != null) {
                shareloacl(((MyApplication) getApplication()).getBitmap());//版本二
            }
        } else {
            wechatShare(0);
            finish();
        }
    }

    /**
     * Same three modes as the chat handler, but the picture modes use the Moments scene, and the
     * link mode passes flag 1, which wechatShare maps to Moments.
     */
    @Event(value = {R.id.share_to_wxfrients})
    private void onWXFrientClick(View view) {
        if (getIntent().getBooleanExtra("isSharePic", false)) {
            mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
            shareUrl(getIntent().getStringExtra("imgPath"));//版本URL
        } else if (getIntent().getBooleanExtra("isShare", false)) {
            mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
            if (getIntent() != null) {
                shareloacl(((MyApplication) getApplication()).getBitmap());//版本二
            }
        } else {
            wechatShare(1);
            finish();
        }
    }

    @Event(value = {R.id.share_to_sinaweibo})
    private void onSinaWeiboShareClick(View view) {
        // The bundled drawable becomes the Weibo link thumbnail; if decoding returns null, nothing
        // is shared and the panel stays open.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.nnnnn);
        if (bitmap != null) {
            reqMsg(bitmap);
        }

    }

    @Event(value = {R.id.share_to_qq})
    private void onQQShareClick(View view) {

        // Without the QQ client only a toast is shown and the panel stays open; otherwise the
        // share is handed to the QQ SDK and the panel closes.
        if (isQQClientAvailable(this)) {
            QQShare2Other();
            finish();
        } else {
            ToastUtils.show(this, "您还未安装QQ客户端");
        }
    }

    @Event(value = {R.id.share_to_qqzone})
    private void onQQWeiboShareClick(View view) {
        // Same client check as the QQ handler, then the Qzone share and close.
        if (isQQClientAvailable(this)) {
            shareToQQzone();
            finish();
        } else {
            ToastUtils.show(this, "您还未安装QQ客户端");
        }
    }

    /**
     * onActivityResult forwards results to this handler only when it is non-null.
     */
    SsoHandler mSsoHandler;
    AuthInfo mAuthInfo;
    Oauth2AccessToken mAccessToken;

    /**
     * Order matters here: the layout is set before the xUtils view injection, getIntentInit fills
     * the fields the share methods read, and pluginRegister must run before the Weibo handling at
     * the end, which dereferences mWeiboShareAPI.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The from extra decides both the layout and the business-card mode; any other value, or
        // none, gives the general share layout.
        if (getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals("MyBusinessCardActivity")) {
            setContentView(R.layout.share_card);
            isMyBusinessCard = true;
        } else {
            setContentView(R.layout.more_share_to_other);
        }
        ARouter.getInstance().inject(this);
        //把this传入即可
        getIntentInit();
        // Binds the layout field and the @Event click handlers; it needs the content view set
        // above, and layout is used on the next lines.
        x.view().inject(this);
        pluginRegister();
        // The panel consumes every touch on itself, so only touches outside it fall through to
        // onTouchEvent, which closes the activity.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // When restored from saved state, the Intent is passed to the Weibo SDK so that a share
        // result it carries can reach onResponse.
        if (savedInstanceState != null) {
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }
    }

    /**
     * 三方注册器
     */
    public IWeiboShareAPI mWeiboShareAPI = null;

    /**
     * Creates the QQ handle and the Weibo API with the app credentials and registers with Weibo;
     * reqMsg registers again before each Weibo share.
     */
    private void pluginRegister() {
        // QQ插件注册器
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        // 新浪微博插件注册器
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();
    }

    private void activtyStyle() {
        // Two-step theme lookup: first the resource id of the theme's windowAnimationStyle, then
        // the close enter and exit animations read from that style. getResourceId falls back to 0
        // when an attribute is missing, and finish passes 0 on as no animation.
        TypedArray typedArray = getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.windowAnimationStyle});
        int windowAnimationStyleResId = typedArray.getResourceId(0, 0);
        // Each TypedArray is recycled before the variable is reused for the second lookup.
        typedArray.recycle();

        typedArray = getTheme().obtainStyledAttributes(windowAnimationStyleResId,
                new int[]{
                        android.R.attr.activityCloseEnterAnimation,
                        android.R.attr.activityCloseExitAnimation
                });
        activityCloseEnterAnimation = typedArray.getResourceId(0, 0);
        activityCloseExitAnimation = typedArray.getResourceId(1, 0);
        typedArray.recycle();
    }

    /**
     * Name of the page that launched the share; the link builders map it to a site page.
     */
    String type = null;

    /**
     * Copies each extra only when it is present, so defaults such as the initial courseName
     * survive a missing extra. For isMember only the presence of the extra counts.
     */
    private void getIntentInit() {
        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        }
        if (getIntent().getStringExtra("courseName") != null) {
            courseName = getIntent().getStringExtra("courseName");
        }
        if (getIntent().getStringExtra("pid") != null) {
            pid = getIntent().getStringExtra("pid");
        }
        if (getIntent().getStringExtra("jrid") != null) {
            jrid = getIntent().getStringExtra("jrid");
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
        if (getIntent().getStringExtra(PIC_VIDEOH5) != null) {
            picUrlh5 = getIntent().getStringExtra(PIC_VIDEOH5);
        }
        if (getIntent().getStringExtra("content") != null) {
            shareContent = getIntent().getStringExtra(CONTENT);
        }
        if (getIntent().getStringExtra("isMember") != null) {
            isM = true;
        }

    }

    /**
     * 处理新浪微博回调
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hands the new Intent to the Weibo SDK, which calls onResponse on this activity when the
        // Intent carries a share result.
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    /**
     * @param flag 微信分享朋友圈还是好友   0是好友  1是朋友圈
     */
    public void wechatShare(int flag) {
        // A new IWXAPI is created on every call and stored in the field, so onDestroy unregisters
        // the most recent one. If WeChat is missing, a toast is shown and nothing is sent.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxapi.registerApp("YOUR_WX_APP_ID");
        if (!wxapi.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        //创建一个WXWebpageObject，用于封装要发送的url
        WXWebpageObject webpage = new WXWebpageObject();
        if (!isM) {
            if (isMyBusinessCard) {

                webpage.webpageUrl = getIntent().getStringExtra("webUrlMyBusinessCard");
            } else {
                // Two-step mapping: the type name gives an index and the index gives the URL. For
                // example VideoActivity gives index 4 and the course share page with cid set to
                // courseid; a type that matches no case leaves the index at -1 and sets no URL
                // here.
                int ii = -1;
                switch (type) {
                    case "SingleMusicActivity":
                        ii = 0;
                        break;
                    case "ContentMusicActivity":
                        ii = 1;
                        break;
                    case "CourseBuyMainActivity":
                        ii = 2;
                        break;
                    case "H5Activity":
                        ii = 3;
                        break;
                    case "VideoActivity":
                        ii = 4;
                        break;
                    case "TextCourseActivity":
                        ii = 5;
                        break;
                    case "Lecturerdetails":
                        ii = 6;
                        break;
                    case "FunctionActiviy":
                        ii = 7;
                        break;
                }
                switch (ii) {
                    case 0:
                        webpage.webpageUrl = "https://www.school.example//bcollege/share_audio_packets.jspx?courseId=" + courseid + "&type=" + type;
                        break;
                    case 1:
                        webpage.webpageUrl = "https://www.school.example//bcollege/share_audio_requency.jspx?courseId=" + courseid + "&type=" + type;
                        break;
                    case 2:
                        // The purchase page link is the h5Url extra plus a query of the user id
                        // from ShareUserInfo, pid as cid, jrid and type.
                        webpage.webpageUrl = getIntent().getStringExtra("h5Url") + "?uid=" + ShareUserInfo.getInstance(this).getUserId() + "&cid=" + pid + "&jrid=" + jrid + "&type=" + type;
                        break;
                    case 3:
                        webpage.webpageUrl = getIntent().getStringExtra("h5Url");
                        break;
                    case 4:
                        webpage.webpageUrl = "https://www.school.example//bcollege/share_course.jspx?cid=" + courseid;
                        break;
                    case 5:
                        webpage.webpageUrl = "https://www.school.example//bcollege/share_course.jspx?cid=" + courseid;
                        break;
                    case 6:
                        webpage.webpageUrl = "https://www.school.example//bcollege/share_teacher.jspx?cid=" + courseid;
                        break;
                    case 7:
                        webpage.webpageUrl = "https://www.school.example//bcollege/share_activity.jspx?cid=" + courseid;
                }
                // VideoPackageActivity matches no case above, so its link comes only from this
                // branch: the course package page with cid and type. Every other type gets type
                // appended to the URL chosen above.
                if (!type.equals("VideoPackageActivity")) {
                    webpage.webpageUrl += "&type=" + type;
                } else {
                    webpage.webpageUrl = "https://www.school.example//bcollege/share_course_package.jspx?cid=" + courseid + "&type=" + type;
                }
            }
        } else {
            // Members share the app download page, tagged with their own user id from
            // ShareUserInfo.
            webpage.webpageUrl = "https://www.school.example//shareDownloadApp.jspx?uid=" + ShareUserInfo.getInstance(this).getUserId();

        }
        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        if (!isM) {
            if (isMyBusinessCard) {
                msg.title = getIntent().getStringExtra("nickName") + "的微名片";
            } else {
                msg.title = courseName;
            }
        } else {
            msg.title = "邀请你加入示例学堂";
        }
        // getSUMMARY gives the content extra for ordinary shares and the fixed invitation text for
        // members.
        msg.description = getSUMMARY();
        // One picture is loaded, picUrl before picUrlh5, and its load callback, success or failure,
        // sends the request. A failed load falls back to the bundled drawable as the thumbnail.
        if (picUrl != null) {
            // Both load callbacks build and send the same request, differing only in the thumbnail
            // source; a cancelled load sends nothing. picUrl is site-relative, so the site root is
            // prefixed.
            ImageLoader.getInstance().loadImage("https://www.school.example/" + picUrl, ((MyApplication) getApplication()).getOptions(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    Bitmap thumb = BitmapFactory.decodeResource(Share2Other.this.getResources(), R.drawable.nnn);
                    msg.setThumbImage(thumb);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    // Flag 0 selects the chat session scene; any other value selects Moments.
                    req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                    wxapi.sendReq(req);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // The loaded picture is squeezed to the 99x99 thumbnail before being attached.
                    Bitmap resizeBmp = createBitmapThumbnail(bitmap);
                    msg.setThumbImage(resizeBmp);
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
        } else if (picUrlh5 != null) {
            // picUrlh5 is already a full URL, so it is loaded without the site prefix.
            ImageLoader.getInstance().loadImage(picUrlh5, ((MyApplication) getApplication()).getOptions(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    Bitmap thumb = BitmapFactory.decodeResource(Share2Other.this.getResources(), R.drawable.nnn);
                    msg.setThumbImage(thumb);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                    wxapi.sendReq(req);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    Bitmap resizeBmp = createBitmapThumbnail(bitmap);

                    msg.setThumbImage(resizeBmp);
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
        } else {
            // With neither picture, the null course picture path is loaded under the site prefix;
            // that load fails, so the bundled drawable is sent.
            ImageLoader.getInstance().loadImage("https://www.school.example/" + picUrl, ((MyApplication) getApplication()).getOptions(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    Bitmap thumb = BitmapFactory.decodeResource(Share2Other.this.getResources(), R.drawable.nnn);
                    msg.setThumbImage(thumb);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                    wxapi.sendReq(req);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    Bitmap resizeBmp = createBitmapThumbnail(bitmap);
                    msg.setThumbImage(resizeBmp);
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
    }

    /**
     * Blocking HTTP GET with a 5000 ms connect timeout; the body is decoded only on status 200,
     * then scaled by createBitmapThumbnail. Android rejects network access on the main thread, so
     * this must run on a worker thread.
     */
    public static Bitmap getImage(String path) throws Exception {

        URL url = new URL(path);

        HttpURLConnection conn = (HttpURLConnection) url.openConnection();

        conn.setRequestMethod("GET");

        conn.setConnectTimeout(5000);

        int code = conn.getResponseCode();

        Bitmap bmp = null;
        if (code == 200) {

            InputStream inputStream = conn.getInputStream();

            //把流转化成一个bitmap的图片对象；
            bmp = BitmapFactory.decodeStream(inputStream);
        }
        bmp = createBitmapThumbnail(bmp);
        return bmp;
    }

    /**
     * 构造网页缩略图
     *
     * @param bitmap
     * @return
     */
    public static Bitmap createBitmapThumbnail(Bitmap bitmap) {
        // Each axis is scaled on its own to 99 px, so the aspect ratio is not kept: a 300x150
        // image gets factors 0.33 and 0.66 and comes out 99x99. The filter flag passed to
        // createBitmap smooths the scaled pixels.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 设置想要的大小
        int newWidth = 99;
        int newHeight = 99;
        // 计算缩放比例
        float scaleWidth = (float) newWidth / width;
        float scaleHeight = (float) newHeight / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return bitmap;
    }

    /**
     * 微信分享类的声明
     */
    IWXAPI wxapi;

    /**
     * qq分享
     */
    public void QQShare2Other() {
        // Builds a default-type QQ share bundle with the same title, summary and link order as the
        // other platforms and hands it to the QQ SDK; the result comes back through
        // onActivityResult to a new BaseUiListener.
        final Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        if (!isM) {
            if (isMyBusinessCard) {
                params.putString(QQShare.SHARE_TO_QQ_TITLE, getIntent().getStringExtra("nickName") + "的微名片");//标题
            } else {
                params.putString(QQShare.SHARE_TO_QQ_TITLE, courseName);//标题
            }
        } else {
            params.putString(QQShare.SHARE_TO_QQ_TITLE, "邀请你加入示例学堂");//标题
        }
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, getSUMMARY());//摘要
        // Members get the download page link, a business card gets its own page, and everyone else
        // gets the type-based URL built below.
        if (isM) {
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "https://www.school.example//shareDownloadApp.jspx?uid=" + ShareUserInfo.getInstance(this).getUserId());//跳转的URL
        } else if (isMyBusinessCard) {
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, getIntent().getStringExtra("webUrlMyBusinessCard"));
        } else {
            int ii = -1;
            // VideoActivity maps to index 3 and H5Activity to 4, the reverse of the numbering in
            // wechatShare, but each type still reaches the same URL as there.
            switch (type) {
                case "SingleMusicActivity":
                    ii = 0;
                    break;
                case "ContentMusicActivity":
                    ii = 1;
                    break;
                case "CourseBuyMainActivity":
                    ii = 2;
                    break;
                case "H5Activity":
                    ii = 4;
                    break;
                case "VideoActivity":
                    ii = 3;
                    break;
                case "TextCourseActivity":
                    ii = 5;
                    break;
                case "Lecturerdetails":
                    ii = 6;
                    break;
                case "FunctionActiviy":
                    ii = 7;
                    break;
            }
            String url = null;
            switch (ii) {
                case 0:
                    url = "https://www.school.example//bcollege/share_audio_packets.jspx?courseId=" + courseid + "&type=" + type;
                    break;
                case 1:
                    url = "https://www.school.example//bcollege/share_audio_requency.jspx?courseId=" + courseid + "&type=" + type;
                    break;
                case 2:
                    url = getIntent().getStringExtra("h5Url") + "?uid=" + ShareUserInfo.getInstance(this).getUserId() + "&cid=" + pid + "&jrid=" + jrid + "&type=" + type;
                    break;
                case 3:
                    url = "https://www.school.example//bcollege/share_course.jspx?cid=" + courseid;
                    break;
                case 4:
                    url = getIntent().getStringExtra("h5Url");
                    break;
                case 5:
                    url = "https://www.school.example//bcollege/share_course.jspx?cid=" + courseid;
                    break;
                case 6:
                    url = "https://www.school.example//bcollege/share_teacher.jspx?cid=" + courseid;
                    break;
                case 7:
                    url = "https://www.school.example//bcollege/share_activity.jspx?cid=" + courseid;
                    break;
            }
            // VideoPackageActivity, which matches no case above, gets the open-app page with cid
            // and type; every other type gets type appended to the chosen URL.
            if (type.equals("VideoPackageActivity")) {
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "https://www.school.example//html/app/discovery/android/openApp.html?cid=" + courseid + "&type=" + type);//跳转的URL

            } else {
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url + "&type=" + type);//跳转的URL
            }
        }

        if (picUrl != null) {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "https://www.school.example/" + picUrl);//图片URL
        } else {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "https://www.school.example//html/app/discovery/android/img/sharelogo.png");//图片URL
        }
        if (picUrlh5 != null) {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, picUrlh5);//图片URL
        } else {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "https://www.school.example//html/app/discovery/android/img/sharelogo.png");//图片URL
        }
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "https://www.school.example//html/app/discovery/android/openApp.html?cid=" + courseid + "&type=" + type);

        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, getResources().getString(R.string.app_name));//app名字
        // A new listener is passed for each share, so the result toast is tied to this activity.
        mTencent.shareToQQ(this, params, new BaseUiListener());
    }

    /**
     * qqzone分享
     */
    public void shareToQQzone() {
        // The Qzone bundle uses raw key strings and maps type straight to a URL, without the index
        // step of the QQ and Weibo paths; the link order is the same: member, business card, then
        // type.
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        if (!isM) {
            if (isMyBusinessCard) {
                params.putString("title", getIntent().getStringExtra("nickName") + "的微名片");//标题
            } else {
                params.putString("title", courseName);//标题
            }
        } else {
            params.putString("title", "邀请你加入示例学堂");//标题
        }


        params.putString("imageUrl", "http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif");
        params.putString("summary", getSUMMARY());//摘要


        params.putString("appName", getResources().getString(R.string.app_name));//app名字
        if (isM) {
            params.putString("targetUrl", "https://www.school.example//shareDownloadApp.jspx?uid=" + ShareUserInfo.getInstance(this).getUserId());//跳转的URL
        } else if (isMyBusinessCard) {
            params.putString("targetUrl", getIntent().getStringExtra("webUrlMyBusinessCard"));
        } else {
            String url = null;
            switch (type) {
                case "SingleMusicActivity":
                    url = "https://www.school.example//bcollege/share_audio_packets.jspx?courseId=" + courseid + "&type=" + type;
                    break;
                case "ContentMusicActivity":
                    url = "https://www.school.example//bcollege/share_audio_requency.jspx?courseId=" + courseid + "&type=" + type;
                    break;
                case "CourseBuyMainActivity":
                    url = getIntent().getStringExtra("h5Url") + "?uid=" + ShareUserInfo.getInstance(this).getUserId() + "&cid=" + pid + "&jrid=" + jrid + "&type=" + type;
                    break;
                case "VideoActivity":
                    url = "https://www.school.example//bcollege/share_course.jspx?cid=" + courseid;
                    break;
                case "H5Activity":
                    url = getIntent().getStringExtra("h5Url");
                    break;
                case "TextCourseActivity":
                    url = "https://www.school.example//bcollege/share_course.jspx?cid=" + courseid;
                    break;
                case "Lecturerdetails":
                    url = "https://www.school.example//bcollege/share_teacher.jspx?cid=" + courseid;
                    break;
                case "FunctionActiviy":
                    url = "https://www.school.example//bcollege/share_activity.jspx?cid=" + courseid;
                    break;
            }
            // As for QQ, VideoPackageActivity gets the open-app page, and all other types get type
            // appended to the chosen URL.
            if (type.equals("VideoPackageActivity")) {
                params.putString("targetUrl", "https://www.school.example//html/app/discovery/android/openApp.html?cid=" + courseid + "&type=" + type);//跳转的URL

            } else {
                params.putString("targetUrl", url + "&type=" + type);//跳转的URL
            }
        }
        // Exactly one image is listed: the site-prefixed picUrl if set, else picUrlh5, else the
        // site's share logo.
        ArrayList<String> imageUrls = new ArrayList<String>();
        if (picUrl != null) {
            imageUrls.add("https://www.school.example/" + picUrl);//图片URL
        } else if (picUrlh5 != null) {
            imageUrls.add(picUrlh5);//图片URL
        } else {
            imageUrls.add("https://www.school.example//html/app/discovery/android/img/sharelogo.png");//图片URL
        }
        params.putStringArrayList("imageUrl", imageUrls);//图片URL
        params.putInt("cflag", 1);
        mTencent.shareToQzone(this, params, new BaseUiListener());
    }

    /**
     * QQ分享回调
     */
    public class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {
            ToastUtils.show(Share2Other.this, "成功");
        }

        @Override
        public void onError(UiError e) {
            ToastUtils.show(Share2Other.this, "失败");
        }

        @Override
        public void onCancel() {
        }

    }

    /**
     * Reached for touches that no view consumes; any such touch closes the panel.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    /**
     * Every close path goes through here, so the close animation ids stored by activtyStyle apply
     * to all of them.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    /**
     * qq回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK result for request code 257 builds a WeChat app-data message, sends it at
        // mTargetScene and closes the panel. Whatever the request code, the Weibo SSO handler and
        // the QQ SDK then get the result if they exist, which is how BaseUiListener receives QQ
        // and Qzone outcomes.
        if (requestCode == 257 && resultCode == RESULT_OK) {
            WXAppExtendObject extendObj = new WXAppExtendObject();
            CameraUtil.getResultPhotoPath(this, data, SDCARD_ROOT + "/tencent/");

            extendObj.extInfo = "this is ext info";

            WXMediaMessage msg = new WXMediaMessage();
            msg.title = "this is title";
            msg.description = "this is description";
            msg.mediaObject = extendObj;

            // SendMessageToWX.Req 用于将应用的数据传递到微信
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("appdata");
            req.message = msg;
            req.scene = mTargetScene;
            wxapi.sendReq(req);
            finish();
        }
        if (null != mSsoHandler) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * 新浪微博分享
     *
     * @param bitmap
     */
    public void reqMsg(Bitmap bitmap) {
        // Registers with Weibo again before the install check; without the Weibo client a toast is
        // shown and nothing is sent.
        mWeiboShareAPI.registerApp();
        if (!mWeiboShareAPI.isWeiboAppInstalled()) {
            Toast.makeText(this, "您还未安装新浪微博客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        WebpageObject mediaObject = new WebpageObject();
        // Each share gets a fresh GUID as the identifier of its web page object.
        mediaObject.identify = Utility.generateGUID();
        if (!isM) {
            if (isMyBusinessCard) {
                mediaObject.title = getIntent().getStringExtra("nickName") + "的微名片";
            } else {
                mediaObject.title = courseName;
            }
        } else {
            mediaObject.title = "邀请你加入示例学堂";
        }

        mediaObject.description = getSUMMARY();


        // 设置 Bitmap 类型的缩略图到网页对象里
        mediaObject.setThumbImage(bitmap);
        // Members get the download page link, a business card its own page, and everyone else the
        // type-based URL built the same way as for QQ.
        if (isM) {
            mediaObject.actionUrl = "https://www.school.example//shareDownloadApp.jspx?uid=" + ShareUserInfo.getInstance(this).getUserId();
        } else if (isMyBusinessCard) {
            mediaObject.actionUrl = getIntent().getStringExtra("webUrlMyBusinessCard");
        } else {
            int ii = -1;
            switch (type) {
                case "SingleMusicActivity":
                    ii = 0;
                    break;
                case "ContentMusicActivity":
                    ii = 1;
                    break;
                case "CourseBuyMainActivity":
                    ii = 2;
                    break;
                case "H5Activity":
                    ii = 4;
                    break;
                case "VideoActivity":
                    ii = 3;
                    break;
                case "TextCourseActivity":
                    ii = 5;
                    break;
                case "Lecturerdetails":
                    ii = 6;
                    break;
                case "FunctionActiviy":
                    ii = 7;
                    break;
            }
            String url = null;
            switch (ii) {
                case 0:
                    url = "https://www.school.example//bcollege/share_audio_packets.jspx?courseId=" + courseid + "&type=" + type;
                    break;
                case 1:
                    url = "https://www.school.example//bcollege/share_audio_requency.jspx?courseId=" + courseid + "&type=" + type;
                    break;
                case 2:
                    url = getIntent().getStringExtra("h5Url") + "?uid=" + ShareUserInfo.getInstance(this).getUserId() + "&cid=" + pid + "&jrid=" + jrid + "&type=" + type;
                    break;
                case 3:
                    url = "https://www.school.example//bcollege/share_course.jspx?cid=" + courseid;
                    break;
                case 4:
                    url = getIntent().getStringExtra("h5Url");
                    break;
                case 5:
                    url = "https://www.school.example//bcollege/share_course.jspx?cid=" + courseid;
                    break;
                case 6:
                    url = "https://www.school.example//bcollege/share_teacher.jspx?cid=" + courseid;
                    break;
                case 7:
                    url = "https://www.school.example//bcollege/share_activity.jspx?cid=" + courseid;
                    break;
            }
            if (!type.equals("VideoPackageActivity")) {
                mediaObject.actionUrl = url + "&type=" + type;
            } else {
                mediaObject.actionUrl = "https://www.school.example//html/app/discovery/android/openApp.html?cid=" + courseid + "&type=" + type;
            }
        }
        // The same summary fills the link's default text and the separate text object, so both
        // parts of the multi-message carry it.
        mediaObject.defaultText = getSUMMARY();


        TextObject textObject = new TextObject();
        textObject.text = getSUMMARY();

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = textObject;
        weiboMessage.mediaObject = mediaObject;
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current millisecond time serves as the transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        // With a picture, the request is sent from getImageObj's callbacks, with the first image
        // loaded; without one, at once.
        if (picUrl != null || picUrlh5 != null) {
            mPendingWeiboRequest.hold(request);
        } else {
            mWeiboShareAPI.sendRequest(this, request);
        }
        // The image object is attached after the request has been handed to mPendingWeiboRequest;
        // its bitmap arrives later from the load callbacks. With both picture fields set,
        // getImageObj runs twice and the second object replaces the first on the message.
        if (picUrl != null) {
            weiboMessage.imageObject = getImageObj();
        }
        if (picUrlh5 != null) {
            weiboMessage.imageObject = getImageObj();
        }
    }

    /**
     * One holder per activity: reqMsg passes it the Weibo request, and getImageObj's load
     * callbacks pass it the API, this activity and the image object.
     */
    private final PendingWeiboRequest mPendingWeiboRequest = new PendingWeiboRequest();

    /**
     * loadImage returns immediately. The returned object receives its bitmap when a callback
     * fires, and the failure path uses the bundled drawable; the first callback sends the pending
     * Weibo request. With picUrlh5 set, both loads write into the same object.
     */
    private ImageObject getImageObj() {
        final ImageObject imageObject = new ImageObject();
        ImageLoader.getInstance().loadImage("https://www.school.example/" + picUrl, ((MyApplication) getApplication()).getOptions(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                Bitmap thumb = BitmapFactory.decodeResource(Share2Other.this.getResources(), R.drawable.nnn);
                imageObject.setImageObject(thumb);
                mPendingWeiboRequest.send(mWeiboShareAPI, Share2Other.this, imageObject);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                imageObject.setImageObject(bitmap);
                mPendingWeiboRequest.send(mWeiboShareAPI, Share2Other.this, imageObject);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        // The second load starts only when picUrlh5 is set, whatever the outcome of the first
        // load.
        if (picUrlh5 != null) {
            ImageLoader.getInstance().loadImage(picUrlh5, ((MyApplication) getApplication()).getOptions(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    Bitmap thumb = BitmapFactory.decodeResource(Share2Other.this.getResources(), R.drawable.nnn);
                    imageObject.setImageObject(thumb);
                    mPendingWeiboRequest.send(mWeiboShareAPI, Share2Other.this, imageObject);

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    imageObject.setImageObject(bitmap);
                    mPendingWeiboRequest.send(mWeiboShareAPI, Share2Other.this, imageObject);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }

        return imageObject;
    }

    /**
     * Sent as the jrid parameter of the CourseBuyMainActivity link.
     */
    String jrid;

    public String getSUMMARY() {
        // Text used on every platform: the content extra for ordinary shares, null if that extra
        // was absent, or the shared BusConstants text for members.
        if (!isM) {
            return shareContent;
        } else {
            return BusConstants.str_content;
        }
    }

    /**
     * 新浪微博分享回调
     */
    @Override
    public void onResponse(BaseResponse baseResponse) {
        // OK, cancel and fail codes each show a toast; other codes and a null response show
        // nothing, and the panel closes in every case.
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
        finish();
    }

    /**
     * 微信分享
     *
     * @param path
     */
    public void shareUrl(String path) {// 设置自己的应用的图片
        // Picture share: loads the image for path synchronously through Universal Image Loader,
        // sends it at full size with a 100x100 thumbnail, then closes. A missing WeChat client or
        // a failed load shows a toast and leaves the panel open.
        KLog.e("我要分享一张图" + path);
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        if (!wxapi.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        wxapi.registerApp("YOUR_WX_APP_ID");
        Bitmap bmp = getDiscCacheImage(path);
        if (bmp == null) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
            return;
        }
        bmp.setHasAlpha(true);
        WXImageObject imageObject = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        // The thumbnail is forced to 100x100 whatever the source shape, and the full bitmap is
        // recycled once the thumbnail exists.
        Bitmap thumpBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
        bmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumpBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = mTargetScene;
        wxapi.sendReq(req);

        finish();
    }

    public void shareloacl(Bitmap bitmap) {// 设置自己的应用的图片
        // Same flow as shareUrl, but for a bitmap already held in memory instead of one loaded
        // from a path.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        if (!wxapi.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        wxapi.registerApp("YOUR_WX_APP_ID");

        // The poster page keeps drawing its own bitmap; the copy is the one changed and recycled here.
        bitmap = bitmap.copy(bitmap.getConfig(), true);
        double width = bitmap.getWidth();
        double height = bitmap.getHeight();
        // The ratio keeps the thumbnail's shape: width is fixed at 100 and height is 100 divided
        // by the ratio. A 1080x1920 poster gives a ratio of 0.5625 and a 100x177 thumbnail after
        // the int cast; scaling is unfiltered.
        double ratio = width / height;
        bitmap.setHasAlpha(true);
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        Bitmap thumpBmp = Bitmap.createScaledBitmap(bitmap, 100, (int) (100 / ratio), false);
        // The copy is recycled once the scaled thumbnail exists.
        bitmap.recycle();
        msg.thumbData = Util.bmpToByteArray(thumpBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = mTargetScene;
        wxapi.sendReq(req);

        finish();
    }

    /***
     * 通过路径同步加载图片
     *
     * @param path
     * @return
     */
    public Bitmap getDiscCacheImage(String path) {
        // Blocks the caller until the image comes from the loader's caches or the network; a
        // failed load returns null, which shareUrl checks.
        ImageLoader imageLoader = ImageLoader.getInstance();
        Bitmap loadedImage = imageLoader.loadImageSync(path);

        return loadedImage;
    }

    private String buildTransaction(final String type) {
        // Appends the current millisecond time to the type prefix, so img at time 123456 gives
        // img123456; a null type gives the bare time.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the last WeChat handle and drops the QQ and Weibo references; mTencent is
        // static, so clearing it affects the class as a whole.
        super.onDestroy();
        if (wxapi != null) {
            wxapi.unregisterApp();
        }
        if (mTencent != null) {
            mTencent = null;
        }
        if (mWeiboShareAPI != null) {
            mWeiboShareAPI = null;
        }
    }

    @Override
    protected String getActivtyTitle() {
        // Title text returned to the base activity for this screen.
        return "第三方平台分享";
    }

    @Override
    public void setScreenOri() {

    }

    public static boolean isQQClientAvailable(Context context) {
        // Scans the installed packages for the QQ client package name and returns true at the
        // first match; a null list or no match gives false.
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
