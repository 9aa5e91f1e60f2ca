/*
 * Builds a shareable coupon card and sends or copies it. Intent extras fill the card's status
 * text, and a QR code encodes a share link that carries the DES-encrypted user and coupon ids. Two
 * server posts load the card's background picture and the user's alias; once the picture load
 * completes or fails, the card layout (LLBaocun) is snapshotted into bmp after a short delay. The
 * two WeChat buttons set mTargetScene and pass bmp to shareloacl, which sends it as an image
 * message and closes the screen, while the QQ button copies the share link to the clipboard. Other
 * methods fetch coupon details from a portal, or fetch an image and save it to the gallery, using
 * the img field and the ImageLoader set up in onCreate.
 */
package com.meltelix.business.school.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.meltelix.business.school.R;
import com.meltelix.business.school.api.BusConstants;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.DES;
import com.meltelix.business.school.utils.DesUtil;
import com.meltelix.business.school.utils.EmptyLayout;
import com.meltelix.business.school.utils.EncodingUtils;
import com.meltelix.business.school.utils.ImgUtils;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.utils.Util;

import java.io.File;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.x;

import pub.devrel.easypermissions.EasyPermissions;

import qiu.niorgai.StatusBarCompat;

public class SharePicImg extends AutoLayoutActivity implements View.OnClickListener {
    /**
     * Request code handed to EasyPermissions.requestPermissions, so the storage permission result
     * can be matched to the save-image flow.
     */
    private static final int REQUEST_CODE_SAVE_IMG = 10;
    /**
     * Theme close-animation resource ids filled by activtyStyle and used by finish; they stay 0
     * when the theme defines none.
     */
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;
    ImageView ERweima;
    EmptyLayout mEmptyLayout;
    TextView tv_name;
    TextView tvPrice;
    TextView tvTimes;
    TextView tvStype;
    TextView tvHuiLuck;
    TextView tvHuiZuan;
    TextView tvHuiNum;
    public static String PIC_VIDEO = "courseImagePathPc";
    /**
     * Bound by xUtils reflection during x.view().inject(this) in onCreate, which is why a private
     * method works. Scene 0 is the chat session scene of the WeChat SDK.
     */
    @Event(R.id.img_wxShare)
    private void onWxShareClick(View v) {//分享到微信
        // The scene must be set before shareloacl, because that method copies it into req.scene.
        // If bmp is still null, shareloacl shows a toast and returns, and this screen stays open.
        mTargetScene = 0;
        shareloacl(bmp);
    }

    @Event(R.id.img_wxFirend)
    private void onWXFrientClick(View v) {//分享到朋友圈
        // Scene 1 is the moments timeline scene of the WeChat SDK.
        mTargetScene = 1;
        shareloacl(bmp);
        // This also runs when shareloacl returns early (WeChat not installed or snapshot not
        // ready), so this button closes the screen in every case, unlike the chat button.
        finish();
    }

    public static String CONTENT = "content";
    /**
     * Recreated on every share call; onDestroy unregisters it only if a share created it.
     */
    IWXAPI wxapi;
    // 这里设置为 favorite 的时候，就是分享到微信收藏，设置为 timeline的时候，就是分享到朋友圈
    private int mTargetScene = 0;
    /**
     * Snapshot of the card layout, written on the main thread by captureShareBitmap. It is null
     * until the background picture has finished or failed loading and another 100 ms have passed.
     */
    Bitmap bmp;
    String jrid;
    String pid;
    private boolean isM;
    DisplayImageOptions options;
    private ImageLoader loader;
    private ImageView image;
    private String SDCard = Environment.getExternalStorageDirectory() + "/示例应用666";
    private String shareContent;
    private String courseName = "理财";
    private String picUrl = null;
    private String courseid = null;
    private String tid = null;
    TextView textNames;
    private LinearLayout layout;
    String type = null;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity, the
     * main thread, so the delayed capture runs on the UI thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById and before xUtils injection, or the views and
        // @Event targets would not be found.
        setContentView(R.layout.sharepic);
        StatusBarCompat.translucentStatusBar(this,true);
        loader = ImageLoader.getInstance();
        // Shows R.drawable.head for an empty uri. It caches in memory and on disk, which
        // getDiscCacheImages depends on to find a picture by its url.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.head)
                .cacheInMemory(true).cacheOnDisc(true).build();
        image = (ImageView) findViewById(R.id.image);
        // Injection wires the @Event click methods; it has to follow setContentView.
        x.view().inject(this);
        ininViews();
        activtyStyle();
        //获取m页面是url
        String macPic = getIntent().getStringExtra("MacPic");
        // Both calls start asynchronous posts and return at once; the picture and alias appear
        // later in their callbacks, in whichever order the responses arrive.
        initDataImg();
        initNames();
    }

    ImageView img_qq_share;
    private ImageView imXianZai;
    ImageView imagePIc;
    LinearLayout LLBaocun;
    LinearLayout LLBACK;
    private void ininViews() {
        img_qq_share= (ImageView) findViewById(R.id.img_qq_share);
        textNames= (TextView) findViewById(R.id.textNames);
        imagePIc= (ImageView) findViewById(R.id.imagePIc);
        LLBaocun= (LinearLayout) findViewById(R.id.LLBaocun);
        // The drawing cache is enabled here so that captureShareBitmap can later read the whole
        // card through getDrawingCache.
        LLBaocun.setDrawingCacheEnabled(true);
        LLBaocun.buildDrawingCache();
        ERweima= (ImageView) findViewById(R.id.ERweima);
        tv_name= (TextView) findViewById(R.id.tvNames);
        tvPrice= (TextView) findViewById(R.id.tvPrice);
        // The price is shown exactly as passed in the "maoney" extra, without formatting.
        tvPrice.setText(getIntent().getStringExtra("maoney"));
        tvHuiNum= (TextView) findViewById(R.id.tvHuiNum);
        tvHuiLuck= (TextView) findViewById(R.id.tvHuiLuck);
        tvTimes= (TextView) findViewById(R.id.tvTimes);
        tvStype= (TextView) findViewById(R.id.tvStype);
        LLBACK= (LinearLayout) findViewById(R.id.LLBACK);
        // Maps the usedStatus extra: "0" shows the expiry date and the available label; "1" and
        // "2" show the usage date with the used or expired label; any other value, e.g. "3", falls
        // to the last branch with the usage date and the transfer label. initDataZX and initDatas
        // may later replace these texts.
        if(getIntent().getStringExtra("usedStatus").equals("0")){
            tvTimes.setText("有效期至："+getIntent().getStringExtra("time"));
            tvStype.setText("可使用");
        }else if(getIntent().getStringExtra("usedStatus").equals("1")){
            tvTimes.setText("使用日期："+getIntent().getStringExtra("time"));
            tvStype.setText("已使用");
        }else if(getIntent().getStringExtra("usedStatus").equals("2")){
            tvTimes.setText("使用日期："+getIntent().getStringExtra("time"));
            tvStype.setText("已过期");
        }else {
            tvTimes.setText("使用日期："+getIntent().getStringExtra("time"));
            tvStype.setText("转赠");
        }
        tvHuiZuan= (TextView) findViewById(R.id.tvHuiZuan);
        //        回馈卷号码编程二维码
        try {
            // 对 url 进行编码
            String userid = DES.encryptString(ShareUserInfo.getInstance(SharePicImg.this).getUserId());
            String coupinId = DES.encryptString(getIntent().getStringExtra("id"));
            String contenturl = "https://www.school.example//sharelogin.jspx?userId=" + URLEncoder.encode(userid, "utf-8") + "&coupinId=" + URLEncoder.encode(coupinId, "utf-8") + "&type=ValumeActivity";
            // A 500 by 500 QR code of the link with the baidilogo drawable passed to EncodingUtils
            // as its logo. Any exception in this block leaves ERweima without an image, while the
            // rest of the setup still runs.
            Bitmap qrCodeBitmap = EncodingUtils.createQRCode(contenturl, 500, 500, BitmapFactory.decodeResource(getResources(), R.drawable.baidilogo));
            ERweima.setImageBitmap(qrCodeBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rebuilds the same link that the QR code encodes and puts it on the clipboard as plain
        // text; "mmsContent" is only the clip's label.
        img_qq_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String userid = DES.encryptString(ShareUserInfo.getInstance(SharePicImg.this).getUserId());
                    String coupinId = DES.encryptString(getIntent().getStringExtra("id"));
                    String contenturl = "https://www.school.example//sharelogin.jspx?userId=" + URLEncoder.encode(userid, "utf-8") + "&coupinId=" + URLEncoder.encode(coupinId, "utf-8") + "&type=ValumeActivity";
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText("mmsContent", contenturl);
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                    ToastUtil.show(SharePicImg.this, "复制成功");
                    // Writes the link and both encrypted ids to the error log on each copy.
                    Log.e("coupinId",contenturl);
                    Log.e("userId",userid);
                    Log.e("id",coupinId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Posts the user id and shows "alias (ID: userid)" in textNames. The response's body field is
     * a JSON string here, so it is parsed a second time to reach aliasname.
     */
    private void initNames() {
        RequestParams params = new RequestParams("https://www.school.example//api/v2/getAliasName.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(SharePicImg.this).getUserId());
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String body=object.getString("body");
                    JSONObject banner = new JSONObject(body);
                    String aliasname = banner.getString("aliasname");
                    // An empty alias is replaced with the default learner name, e.g. "" for user
                    // 42 shows the default name followed by "（ID：42）".
                    if(aliasname==null|| aliasname.equals("")){
                        aliasname="示例学员";
                    }
                    textNames.setText(aliasname+"（ID："+ShareUserInfo.getInstance(SharePicImg.this).getUserId()+"）");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network failure is ignored; textNames keeps whatever the layout gave it.
            @Override
            public void onFail(String error) {
            }
        });
    }
    /**
     * Result of the last gallery save in saveImage; null means the save failed.
     */
    File file2;
    /**
     * Posts the user id and loads the returned relative path, joined to the site root, into
     * imagePIc. Unlike initNames, body is a nested JSON object here.
     */
    private void initDataImg() {
        RequestParams params = new RequestParams("https://www.school.example//api/v2/getImg.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(SharePicImg.this).getUserId());
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject body = object.getJSONObject("body");
                    String img = body.getString("img");
                    loader.displayImage("https://www.school.example/" + img, imagePIc, options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // Completion and failure both trigger the snapshot, so the card is
                            // captured even without its picture. A cancelled load, a JSON error or
                            // a failed post never triggers it, and bmp then stays null.
                            captureShareBitmap();
                        }
                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            captureShareBitmap();
                        }
                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFail(String error) {

            }
        });

    }
    /**
     * Runs on the main thread 100 ms after the call, after the image listener has fired. The copy
     * is taken as an immutable ARGB_8888 bitmap separate from the view's drawing cache, so later
     * cache rebuilds do not change bmp; a null cache leaves bmp as it was.
     */
    private void captureShareBitmap() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap cache = LLBaocun.getDrawingCache();
                if (cache != null) {
                    bmp = cache.copy(Bitmap.Config.ARGB_8888, false);
                }
            }
        }, 100);
    }
    /**
     * GET by the coupon id extra. When success reads "true", it fills the card from data with the
     * same rules as initDatas; only the endpoint differs.
     */
    public void initDataZX() {
        RequestParams params = new RequestParams("http://system.portal.example/portal/transferUrl/"+getIntent().getStringExtra("id"));
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String success = object.getString("success");
                    // getString turns a JSON boolean true into "true", so both a boolean and a
                    // string success value pass this check.
                    if (success.equals("true")) {
                        JSONObject data = object.getJSONObject("data");
                        String currChannel = data.getString("currChannel");//：获取方式（1：抽奖 2：平台发放）
                        String currHolder = data.getString("currHolder");// 领取者
                        String denomination = data.getString("denomination");//面值
                        String expiryDate = data.getString("expiryDate");//有效期
                        String name = data.getString("name");

                        String repoCoupinGrantId = data.getString("repoCoupinGrantId");
                        String sn = data.getString("sn");//卷编号

                        String usedDate = data.getString("usedDate");//使用日期
                        String usedStatus = data.getString("usedStatus");//用户使用的状态（0：可使用 1：已使用 2：已过期
                        tv_name.setText(name);
                        tvPrice.setText(denomination);
                        // Channel "1" is lottery and "2" is platform grant; any other value shows
                        // the transfer label.
                        if(currChannel.equals("1")){
                            tvHuiLuck.setText("获取方式：抽奖");
                        }else if(currChannel.equals("2")){
                            tvHuiLuck.setText("获取方式：平台发放");
                        }else {
                            tvHuiLuck.setText("获取方式：转赠");
                        }
                        // Status "0" uses the huigoutrue background with hua text colour and the
                        // expiry date. Every other status uses the huigoufas background with
                        // vip1_bg colour and usedDate, differing only in the label.
                        if(usedStatus.equals("0")){
                            LLBACK.setBackground(getResources().getDrawable(R.drawable.huigoutrue));
                            tvTimes.setText("有效期至："+expiryDate);
                            tvTimes.setTextColor(getResources().getColor(R.color.hua));
                            tvStype.setTextColor(getResources().getColor(R.color.hua));
                            tvStype.setText("可使用");
                            // The transfer line appears only when the holder differs from the
                            // signed-in user; otherwise tvHuiZuan keeps its layout text.
                            if(!currHolder.equals(ShareUserInfo.getInstance(SharePicImg.this).getUserId())){
                                tvHuiZuan.setText("转赠用户ID："+currHolder);
                            }
                        }else if(usedStatus.equals("1")){
                            LLBACK.setBackground(getResources().getDrawable(R.drawable.huigoufas));
                            tvTimes.setText("使用日期："+usedDate);
                            tvTimes.setTextColor(getResources().getColor(R.color.vip1_bg));
                            tvStype.setTextColor(getResources().getColor(R.color.vip1_bg));
                            tvStype.setText("已使用");
                            if(!currHolder.equals(ShareUserInfo.getInstance(SharePicImg.this).getUserId())){
                                tvHuiZuan.setText("转赠用户ID："+currHolder);
                            }
                        }else if(usedStatus.equals("2")){
                            LLBACK.setBackground(getResources().getDrawable(R.drawable.huigoufas));
                            tvTimes.setText("使用日期："+usedDate);
                            tvTimes.setTextColor(getResources().getColor(R.color.vip1_bg));
                            tvStype.setTextColor(getResources().getColor(R.color.vip1_bg));
                            tvStype.setText("已过期");
                            if(!currHolder.equals(ShareUserInfo.getInstance(SharePicImg.this).getUserId())){
                                tvHuiZuan.setText("转赠用户ID："+currHolder);
                            }
                        }else {
                            LLBACK.setBackground(getResources().getDrawable(R.drawable.huigoufas));
                            tvTimes.setText("使用日期："+usedDate);
                            tvTimes.setTextColor(getResources().getColor(R.color.vip1_bg));
                            tvStype.setTextColor(getResources().getColor(R.color.vip1_bg));
                            tvStype.setText("转赠");
                            if(!currHolder.equals(ShareUserInfo.getInstance(SharePicImg.this).getUserId())){
                                tvHuiZuan.setText("转赠用户ID："+currHolder);
                            }
                        }
                        tvHuiNum.setText("回购卷号码："+sn);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // Errors, cancellation and completion are ignored, so a failed request leaves the card
            // as onCreate filled it.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Same parsing and display as initDataZX, but it reads the coupon record from the coupon-by-id
     * endpoint.
     */
    public void initDatas() {
        RequestParams params = new RequestParams("http://system.portal.example/portal/coupin/getCoupinByid/"+getIntent().getStringExtra("id"));
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String success = object.getString("success");
                    // Any value other than "true" leaves the card unchanged. A missing key throws
                    // JSONException, which is caught below, and any fields already set stay set.
                    if (success.equals("true")) {
                        JSONObject data = object.getJSONObject("data");
                        String currChannel = data.getString("currChannel");//：获取方式（1：抽奖 2：平台发放）
                        String currHolder = data.getString("currHolder");// 领取者
                        String denomination = data.getString("denomination");//面值
                        String expiryDate = data.getString("expiryDate");//有效期
                        String name = data.getString("name");

                        String repoCoupinGrantId = data.getString("repoCoupinGrantId");
                        String sn = data.getString("sn");//卷编号

                        String usedDate = data.getString("usedDate");//使用日期
                        String usedStatus = data.getString("usedStatus");//用户使用的状态（0：可使用 1：已使用 2：已过期
                        tv_name.setText(name);
                        tvPrice.setText(denomination);
                        if(currChannel.equals("1")){
                            tvHuiLuck.setText("获取方式：抽奖");
                        }else if(currChannel.equals("2")){
                            tvHuiLuck.setText("获取方式：平台发放");
                        }else {
                            tvHuiLuck.setText("获取方式：转赠");
                        }
                        if(usedStatus.equals("0")){
                            LLBACK.setBackground(getResources().getDrawable(R.drawable.huigoutrue));
                            tvTimes.setText("有效期至："+expiryDate);
                            tvTimes.setTextColor(getResources().getColor(R.color.hua));
                            tvStype.setTextColor(getResources().getColor(R.color.hua));
                            tvStype.setText("可使用");
                            if(!currHolder.equals(ShareUserInfo.getInstance(SharePicImg.this).getUserId())){
                                tvHuiZuan.setText("转赠用户ID："+currHolder);
                            }
                        }else if(usedStatus.equals("1")){
                            LLBACK.setBackground(getResources().getDrawable(R.drawable.huigoufas));
                            tvTimes.setText("使用日期："+usedDate);
                            tvTimes.setTextColor(getResources().getColor(R.color.vip1_bg));
                            tvStype.setTextColor(getResources().getColor(R.color.vip1_bg));
                            tvStype.setText("已使用");
                            if(!currHolder.equals(ShareUserInfo.getInstance(SharePicImg.this).getUserId())){
                                tvHuiZuan.setText("转赠用户ID："+currHolder);
                            }
                        }else if(usedStatus.equals("2")){
                            LLBACK.setBackground(getResources().getDrawable(R.drawable.huigoufas));
                            tvTimes.setText("使用日期："+usedDate);
                            tvTimes.setTextColor(getResources().getColor(R.color.vip1_bg));
                            tvStype.setTextColor(getResources().getColor(R.color.vip1_bg));
                            tvStype.setText("已过期");
                            if(!currHolder.equals(ShareUserInfo.getInstance(SharePicImg.this).getUserId())){
                                tvHuiZuan.setText("转赠用户ID："+currHolder);
                            }
                        }else {
                            LLBACK.setBackground(getResources().getDrawable(R.drawable.huigoufas));
                            tvTimes.setText("使用日期："+usedDate);
                            tvTimes.setTextColor(getResources().getColor(R.color.vip1_bg));
                            tvStype.setTextColor(getResources().getColor(R.color.vip1_bg));
                            tvStype.setText("转赠");
                            if(!currHolder.equals(ShareUserInfo.getInstance(SharePicImg.this).getUserId())){
                                tvHuiZuan.setText("转赠用户ID："+currHolder);
                            }
                        }
                        tvHuiNum.setText("回购卷号码："+sn);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Returns no title to the AutoLayoutActivity base.
     */
    @Override
    protected String getActivtyTitle() {
        return null;
    }

    /**
     * Locks portrait, then reads the theme's windowAnimationStyle and, from that style, the close
     * enter and exit animations. getResourceId falls back to 0 when an attribute is absent, and
     * each TypedArray is recycled right after its reads, as the framework requires.
     */
    private void activtyStyle() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        TypedArray windowTA = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int windowStyleId = windowTA.getResourceId(0, 0);
        windowTA.recycle();
        TypedArray windowTA2 = getTheme().obtainStyledAttributes(windowStyleId, new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        activityCloseEnterAnimation = windowTA2.getResourceId(0, 0);
        activityCloseExitAnimation = windowTA2.getResourceId(1, 0);
        windowTA2.recycle();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    /**
     * Any touch that reaches the activity, meaning one not consumed by a child view, closes the
     * screen; returning true consumes the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition has to follow super.finish() to replace the exit transition;
        // ids of 0 mean no animation.
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {



            default:
                break;
        }
    }

    /**
     * Loads url synchronously through ImageLoader, which blocks the calling thread, and sends it
     * as a WeChat image with a 100 by 100 thumbnail that ignores the aspect ratio.
     */
    public void shareUrl(String url) {
        String appid = "YOUR_WX_APP_ID";
        wxapi = WXAPIFactory.createWXAPI(this, appid, true);
        // A missing WeChat client shows a toast and returns without finishing, so the user stays
        // on this screen.
        if (!wxapi.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        // 将该app注册到微信
        wxapi.registerApp(appid);
        Bitmap bitmap = getDiscCacheImage(url);
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage libMsg = new WXMediaMessage();// 创建一个WXMediaMessage
        libMsg.mediaObject = imageObject;
        // The thumbnail is made before recycle, because the full bitmap cannot be drawn from after
        // it is recycled.
        Bitmap thumbBputmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);//分享之前先把图片缩小
        bitmap.recycle();
        libMsg.thumbData = Util.bmpToByteArray(thumbBputmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = libMsg;
        req.scene = mTargetScene;
        wxapi.sendReq(req);
        finish();
    }



    /**
     * Sends the given bitmap to the scene in mTargetScene, then closes the screen. The install
     * check and registerApp come first, so a null bitmap is reported only after registration.
     */
    public void shareloacl(Bitmap bitmap) {
        String appid = "YOUR_WX_APP_ID";
        wxapi = WXAPIFactory.createWXAPI(this, appid, true);
        if (!wxapi.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        // 将该app注册到微信
        wxapi.registerApp(appid);
        if (bitmap == null) {
            Toast.makeText(this, "图片生成中，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }

        // The thumbnail keeps the aspect ratio at a width of 100: a 750 by 1334 snapshot gives
        // rate 0.5622 and height (int)(100 / 0.5622) = 177, so the thumbnail is 100 by 177.
        double rate = (double) bitmap.getWidth() / (double) bitmap.getHeight();
        // 缩略图宽度固定为100，高度按原图比例计算
        int height = (int) (100 / rate);
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage libMsg = new WXMediaMessage();// 创建一个WXMediaMessage
        libMsg.mediaObject = imageObject;
        Bitmap thumbBputmap = Bitmap.createScaledBitmap(bitmap, 100, height, false);//分享之前先把图片缩小
        // Recycles the bitmap passed in, which for the share buttons is bmp itself, so bmp cannot
        // be drawn again after a share.
        bitmap.recycle();
        libMsg.thumbData = Util.bmpToByteArray(thumbBputmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag makes each request distinct, e.g. "img12345" when the clock reads
        // 12345 ms.
        req.transaction = buildTransaction("img");
        req.message = libMsg;
        req.scene = mTargetScene;
        wxapi.sendReq(req);
        finish();

    }
    /**
     * loadImageSync blocks until the image is fetched or decoded with the loader's default
     * options; it returns null when loading fails.
     */
    public Bitmap getDiscCacheImage(String url) {
        final ImageLoader imageLoader = ImageLoader.getInstance();
        final String uri = url;
        Bitmap bitmap = imageLoader.loadImageSync(uri);
        return bitmap;
    }
    /**
     * A null type yields only the current milliseconds; otherwise the type is prefixed, e.g. "img"
     * becomes "img12345".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // wxapi is set only by a share call, so the null check covers screens closed without
        // sharing.
        if (wxapi != null) {
            wxapi.unregisterApp();
        }
    }
    /**
     * Relative image path stored by initData on success and read by requestPermission and
     * saveImage; while it is null or empty, saveImage does nothing.
     */
    String img;
    /**
     * On API 23 and above, both storage permissions must already be held for the save to run here.
     * Otherwise a request is shown with REQUEST_CODE_SAVE_IMG and this call returns without
     * saving. Below API 23 the permissions come with the install, so it saves directly.
     */
    private void requestPermission ( ) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(this, perms)) {// 已经拥有读取sd卡的权限
                getDiscCacheImages("https://www.school.example/"+img);
                saveImage();
            } else {
                // 尚未拥有读取sd卡的权限，请求权限
                EasyPermissions.requestPermissions(this, "保存图片需要读取sd卡的权限",
                        REQUEST_CODE_SAVE_IMG, perms);
            }
        }else {
            saveImage();
        }
    }

    /**
     * Looks the url up in the loader's memory cache first and returns a hit as is; on a miss it
     * decodes the file the disk cache holds for that url.
     */
    public Bitmap getDiscCacheImages(String url) {
        final ImageLoader imageLoader = loader;
        final String uri = url;
        Bitmap bitmap = imageLoader.getMemoryCache().get(uri);
        if (bitmap != null) {
            return bitmap;
        } else {
            File file = imageLoader.getDiskCache().get(uri);
            bitmap = BitmapFactory.decodeFile(file.getPath());
        }
        return bitmap;
    }

    /**
     * Returns silently until initData has set img. The picture is fetched synchronously, then
     * handed to ImgUtils.saveImageToGallery, whose null result shows the failure toast.
     */
    private void saveImage() {
        if (img == null || img.length() == 0) {
            return;
        }
        Bitmap bitmaps = getDiscCacheImage("https://www.school.example/"+img);
        file2 = ImgUtils.saveImageToGallery(SharePicImg.this, bitmaps);

        if (file2 != null) {
            Toast.makeText(SharePicImg.this, "保存图片成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(SharePicImg.this, "保存图片失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }


    //    加载图片的路径
    private void initData() {
        RequestParams params = new RequestParams("https://www.school.example//api/v2/sendCapBF.jspx");
        try {
            // Both the user id and the fixed token "0" are DES-encrypted with the key in
            // BusConstants.des and then URL-encoded. If this throws, the request is still posted
            // without these parameters.
            String userids = DesUtil.encryptDES(ShareUserInfo.getInstance(SharePicImg.this).getUserId(), BusConstants.des);

            String Token = "0";

            String token = DesUtil.encryptDES(Token, BusConstants.des);
            params.addBodyParameter("token", URLEncoder.encode(token, "utf-8"));
            params.addBodyParameter("userid", URLEncoder.encode(userids, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    // The response is itself DES ciphertext and is decrypted with the same key
                    // before parsing. Bad ciphertext or JSON falls to the generic catch, leaving
                    // img unchanged.
                    String decryptDES = DesUtil.decryptDES(result, BusConstants.des);
                    JSONObject object = new JSONObject(decryptDES);
                    String success = object.getString("success");
                    // Success here is the string "1", unlike the "true" checked by the portal
                    // calls. Only then is img stored and the picture loaded into image.
                    if (success.equals("1")) {
                        img = object.getString("body");
                        loader.displayImage("https://www.school.example/"+img, image,options, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }
                            @Override

                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // mEmptyLayout is switched to its success state only when the
                                // picture loads; failure and cancellation leave it as it was.
                                mEmptyLayout.showSuccess();
                            }
                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            }
                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
            }
        });

    }
}
