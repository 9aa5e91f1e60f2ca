/*
 * Builds a share card for a lucky-draw link and sends a snapshot of it to WeChat. On create it
 * loads an image from the intent into imtupian and shows the user id. It also draws a QR code of a
 * link that carries the DES-encrypted user id and intent "id", the same link that tapping fuzhiLL
 * copies to the clipboard. It then posts for the user's avatar; when that image finishes loading
 * or fails, captureShareArea copies the LLBaocun drawing cache into bmp 100 ms later. The two
 * share buttons set mTargetScene and pass bmp to shareloacl, which sends it with a thumbnail 100
 * px wide. Any touch the children do not consume closes the activity with the theme's close
 * animation.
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

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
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
import com.meltelix.business.school.utils.DesUtil;
import com.meltelix.business.school.utils.DesUtilNes;
import com.meltelix.business.school.utils.EmptyLayout;
import com.meltelix.business.school.utils.EncodingUtils;
import com.meltelix.business.school.utils.ImgUtils;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.utils.Util;
import com.meltelix.business.school.weight.CircleImageView;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.x;

import pub.devrel.easypermissions.EasyPermissions;

import qiu.niorgai.StatusBarCompat;

public class SharePicImgLuck extends AutoLayoutActivity implements View.OnClickListener {
    /**
     * WeChat target scene read by shareloacl and shareUrl; the click handlers must set it before
     * calling them, otherwise the default 0 is sent.
     */
    private int mTargetScene = 0;
    /**
     * Created anew by each share attempt; onDestroy unregisters it only when one was made.
     */
    IWXAPI wxapi;

    DisplayImageOptions options;
    private ImageLoader loader;
    private String shareContent;
    public static String CONTENT = "content";
    public static String PIC_VIDEO = "courseImagePathPc";
    private CircleImageView CriHead;

    /**
     * Resource ids resolved by activtyStyle from the theme and applied in finish; 0 when the theme
     * defines none.
     */
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;
    private ImageView image;
    private LinearLayout layout;
    private boolean isM;
    private String SDCard =
            Environment.getExternalStorageDirectory() + "/SampleGallery666";
    private String courseName = "理财";
    private String picUrl = null;
    private String courseid = null;
    private String tid = null;
    /**
     * Request code passed to EasyPermissions when storage access is asked for in
     * requestPermission.
     */
    private static final int REQUEST_CODE_SAVE_IMG = 10;
    //图片
    String img;
    File file2;
    EmptyLayout mEmptyLayout;
    String type = null;
    //获取券ID
    String jrid;
    //卷码
    String pid;

    ImageView ERweima;
    TextView tvPrice, tvHuiLuck, tvTimes, tvStype, tv_name, tvHuiNum, tvHuiZuan, shareNames;
    LinearLayout LLBACK, LLBaocun, fuzhiLL, LLiMG;
    /**
     * gb2312 charset handed to DesUtilNes.encrypt for both ids in the shared link.
     */
    private static final Charset CHARSET = Charset.forName("gb2312");
    /**
     * Snapshot of the LLBaocun card; stays null until captureShareArea runs, and shareloacl then
     * answers with a "still generating" toast instead of sharing.
     */
    Bitmap bmp;
    ImageView imtupian;
    private ImageView imXianZai;
    /**
     * Created while the activity is constructed, so its posted runnables run on the main thread
     * where view drawing caches may be read.
     */
    private Handler mHandler = new Handler();


    /**
     * Shares the current card snapshot to a single chat; when WeChat is installed and bmp exists,
     * shareloacl finishes the activity itself.
     */
    @Event(R.id.share_wx)
    private void onWxShareClick(View view) {
        mTargetScene = SendMessageToWX.Req.WXSceneSession;
        shareloacl(bmp);
    }

    /** * 分享朋友圈 */
    @Event(R.id.share_friend)
    private void onWXFrientClick(View view) {
        // Shares the same snapshot to the timeline scene.
        mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
        shareloacl(bmp);

        // Runs on every path, so the activity closes even when shareloacl returned early with a
        // toast.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shareluckpic);
        StatusBarCompat.translucentStatusBar(SharePicImgLuck.this, true);
        loader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder().
                showImageForEmptyUri(R.drawable.head).
                cacheInMemory(true).  // 内存缓存
                        cacheOnDisc(true).//磁盘缓存
                        build();
        image = (ImageView) findViewById(R.id.image);
        // Binds the @Event methods to their buttons; it needs the layout from setContentView to
        // find those views.
        x.view().inject(this);

        // Views must be looked up before initDataImg, because its callbacks use CriHead and
        // LLBaocun.
        ininViews();
        activtyStyle();
        Intent intent = getIntent();
        String macPic = intent.getStringExtra("MacPic");

        initDataImg();


    }

    // 加载头像，并在稍后截取分享区域
    private void initDataImg() {
        // The user id is posted as plain text here, unlike the DES-encrypted ids used in initData
        // and the link.
        RequestParams params = new RequestParams("https://www.app-host.example//api/v2/getImg.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {

            @Override
            public void onResponse(String data) {
                // The response is expected as {"body":{"img":path}} with a path relative to the
                // host; a JSONException skips the avatar load, so no capture runs and bmp stays
                // null.
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject jsonObjectImg = jsonObject.getJSONObject("body");
                    String img = jsonObjectImg.getString("img");
                    loader.displayImage("https://www.app-host.example/" + img, CriHead, options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            // Capturing on failure as well means a share image still exists when
                            // the avatar cannot be loaded.
                            captureShareArea();
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            captureShareArea();
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            // A failed request triggers no capture, leaving bmp null so both share buttons show
            // the retry toast.
            @Override
            public void onFail(String errorMsg) {

            }
        });

    }

    private void captureShareArea() {
        // The copy is taken 100 ms later on the main thread instead of inside the loading
        // callback, which gives the card a chance to redraw with the new avatar first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //将截屏的存入缓存中
                Bitmap cache = LLBaocun.getDrawingCache();
                if (cache != null) {
                    bmp = cache.copy(Bitmap.Config.ARGB_8888, false);
                }
            }
        }, 100);
    }

    private void ininViews() {
        LLiMG = (LinearLayout) findViewById(R.id.LLiMG);
        imtupian = (ImageView) findViewById(R.id.imtupian);
        // The image URL comes from the "imgLucks" extra; an empty or null value shows the head
        // drawable through showImageForEmptyUri.
        loader.displayImage(getIntent().getStringExtra("imgLucks"), imtupian, options);

        CriHead = (CircleImageView) findViewById(R.id.CriHead);
        fuzhiLL = (LinearLayout) findViewById(R.id.fuzhiLL);
        fuzhiLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same link as the QR code below: uid and cid are each DES-encrypted with
                    // BusConstants.des and the type is fixed; any exception is only printed, so no
                    // toast appears.
                    String url = "http://system.portal-host.example/" +
                            "portal/lucky/?uid=" + DesUtilNes.encrypt(ShareUserInfo.getInstance(
                                    SharePicImgLuck.this).getUserId(), CHARSET,
                            BusConstants.des) + "&cid=" + DesUtilNes.encrypt(getIntent()
                            .getStringExtra("id"), CHARSET,
                            BusConstants.des) + "&type=" + "LuckdrawActiviy";

                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText("mmsContent", url);
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                    ToastUtil.show(SharePicImgLuck.this, "复制成功");
                    // Logs the full link under the "luckyUrl" tag on every successful copy.
                    Log.e("luckyUrl", url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        shareNames = (TextView) findViewById(R.id.shareNames);
        shareNames.setText("用户昵称（ID：" + ShareUserInfo.getInstance(this).getUserId() + "）");
        LLBaocun = (LinearLayout) findViewById(R.id.LLBaocun);
        // Enabling the cache is what lets getDrawingCache in captureShareArea return a bitmap
        // rather than null.
        LLBaocun.setDrawingCacheEnabled(true);
        LLBaocun.buildDrawingCache();
        ERweima = (ImageView) findViewById(R.id.ERweima);
        tv_name = (TextView) findViewById(R.id.tvNames);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvHuiNum = (TextView) findViewById(R.id.tvHuiNum);
        tvHuiLuck = (TextView) findViewById(R.id.tvHuiLuck);
        tvTimes = (TextView) findViewById(R.id.tvTimes);
        tvStype = (TextView) findViewById(R.id.tvStype);
        LLBACK = (LinearLayout) findViewById(R.id.LLBACK);
        tvHuiZuan = (TextView) findViewById(R.id.tvHuiZuan);

        // Built in the same form as the clipboard link, so scanning the QR code and pasting the
        // copied text lead to the same page.
        String Urls = "http://system.portal-host.example/"
                    + "portal/lucky/?uid=" + DesUtilNes.encrypt(ShareUserInfo.getInstance(this).getUserId(), CHARSET,
                    BusConstants.des)+"&cid="+DesUtilNes.encrypt(getIntent().getStringExtra("id"), CHARSET,
                BusConstants.des)  + "&type=" + "LuckdrawActiviy";

            // Requests a 500 by 500 code and passes a logo bitmap decoded from baidilogo.
            Bitmap qrCodeBitmap = EncodingUtils.createQRCode(Urls, 500, 500,
                    BitmapFactory.decodeResource(getResources(), R.drawable.baidilogo));
            ERweima.setImageBitmap(qrCodeBitmap);
    }

    // 初始化数据
    public void initDatas() {

        RequestParams params = new RequestParams("http://system.portal-host.example/portal/coupin/getCoupinByid/"
                + getIntent().getStringExtra("id"));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObjectAll = new JSONObject(result);
                    if (jsonObjectAll.getString("success").equals("true")) {
                        JSONObject jsonObject = jsonObjectAll.getJSONObject("data");
                        String tvHuifp = jsonObject.getString("currChannel");
                        String tvHuizuan = jsonObject.getString("currHolder");
                        String tvHuiprice = jsonObject.getString("denomination");
                        String tvHuiTimes = jsonObject.getString("expiryDate");
                        String tvHuiTitle = jsonObject.getString("name");
                        String repoCoupinGrantId = jsonObject.getString("repoCoupinGrantId");
                        String rvHuicode = jsonObject.getString("sn");
                        String rvusedTimes = jsonObject.getString("usedDate");
                        String rvHuiLX = jsonObject.getString("usedStatus");

                        tv_name.setText(tvHuiTitle);//标题
                        tvPrice.setText(tvHuiprice);//价格
                        if (tvHuifp.equals("1")) {
                            tvHuiLuck.setText("获取方式：" + "抽奖");//获取方式
                        } else if (tvHuifp.equals("2")) {
                            tvHuiLuck.setText("获取方式：" + "平台发放");
                        } else {
                            tvHuiLuck.setText("获取方式：" + "转赠");
                        }
                        if (rvHuiLX.equals("0")) {
                            LLBACK.setBackground(getResources().getDrawable(R.drawable.huigoutrue));
                            tvTimes.setText("有限期至：" + tvHuiTimes);
                            tvTimes.setTextColor(getResources().getColor(R.color.hua));//改变颜色
                            tvStype.setTextColor(getResources().getColor(R.color.hua));
                            tvStype.setText("可使用");
                            // Holder equal to the logged-in user means the coupon was not passed
                            // on, so no transfer line is written.
                            if (!tvHuizuan.equals(ShareUserInfo.getInstance(SharePicImgLuck.this).getUserId())) {
                                tvHuiZuan.setText("转赠用户ID：" + tvHuizuan);
                            }
                        } else if (rvHuiLX.equals("1")) {
                            LLBACK.setBackground(getResources().getDrawable(R.drawable.huigoufas));
                            tvTimes.setText("使用日期：" + rvusedTimes);
                            tvTimes.setTextColor(getResources().getColor(R.color.vip1_bg));//改变颜色
                            tvStype.setTextColor(getResources().getColor(R.color.vip1_bg));
                            tvStype.setText("已使用");
                            if (!tvHuizuan.equals(ShareUserInfo.getInstance(SharePicImgLuck.this).getUserId())) {
                                tvHuiZuan.setText("转赠用户ID：" + tvHuizuan);
                            }
                        } else if (rvHuiLX.equals("2")) {
                            LLBACK.setBackground(getResources().getDrawable(R.drawable.huigoufas));
                            tvTimes.setText("使用日期：" + rvusedTimes);
                            tvTimes.setTextColor(getResources().getColor(R.color.vip1_bg));//改变颜色
                            tvStype.setTextColor(getResources().getColor(R.color.vip1_bg));
                            tvStype.setText("已过期");
                            if (!tvHuizuan.equals(ShareUserInfo.getInstance(SharePicImgLuck.this).getUserId())) {
                                tvHuiZuan.setText("转赠用户ID：" + tvHuizuan);
                            }
                        } else {
                            LLBACK.setBackground(getResources().getDrawable(R.drawable.huigoufas));
                            tvTimes.setText("使用日期：" + rvusedTimes);
                            tvTimes.setTextColor(getResources().getColor(R.color.vip1_bg));//改变颜色
                            tvStype.setTextColor(getResources().getColor(R.color.vip1_bg));
                            tvStype.setText("转赠");
                            if (!tvHuizuan.equals(ShareUserInfo.getInstance(SharePicImgLuck.this).getUserId())) {
                                tvHuiZuan.setText("转赠用户ID：" + tvHuizuan);
                            }
                        }
                        tvHuiNum.setText("回购卷号码：" + rvHuicode);//卷号码

                    }
                } catch (JSONException e) {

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

    /*
    设置竖屏并读取退出动画
     */
    private void activtyStyle() {
        //设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 获取退出动画
        TypedArray activityStyle = getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.windowAnimationStyle});
        // The theme's window animation style id is needed first; the close animations are then
        // read from that style, each falling back to 0.
        int windowAnimationStyleResId = activityStyle.getResourceId(0, 0);
        activityStyle.recycle();
        activityStyle = getTheme().obtainStyledAttributes(
                windowAnimationStyleResId,
                new int[]{android.R.attr.activityCloseEnterAnimation,
                        android.R.attr.activityCloseExitAnimation});
        activityCloseEnterAnimation = activityStyle.getResourceId(0, 0);
        activityCloseExitAnimation = activityStyle.getResourceId(1, 0);
        activityStyle.recycle();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    /**
     * Any touch that no child view consumes closes the card.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @Override
    public void finish() {
        // Applied on every close, including the one shareloacl triggers after sending.
        super.finish();
        overridePendingTransition(activityCloseEnterAnimation,
                activityCloseExitAnimation);
    }

    @Override
    protected String getActivtyTitle() {

        return null;
    }

    /**
     * Shares a network image by URL rather than the card snapshot. The image is loaded
     * synchronously and scaled to a fixed 100 by 100 thumbnail whatever its aspect ratio. The
     * original is recycled only after both the image object and the thumbnail were built from it.
     * The activity finishes once the request is sent.
     */
    public void shareUrl(String url) {
        String appId = "WX_APP_ID_PLACEHOLDER";
        wxapi = WXAPIFactory.createWXAPI(this, appId, true);
        if (!wxapi.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        wxapi.registerApp(appId);
        // loadImageSync blocks the calling thread until the image is taken from cache or
        // downloaded.
        Bitmap bitmap=getDiscCacheImage(url); //注意：url是网络图片的地址

        WXImageObject localImageObject =new WXImageObject(bitmap);
        WXMediaMessage localWXMediaMessage =new WXMediaMessage();
        localWXMediaMessage.mediaObject =localImageObject;
//缩略图压缩
        Bitmap localBitmap = Bitmap.createScaledBitmap(bitmap, 100, 100,
                true);
        bitmap.recycle();
        localWXMediaMessage.thumbData  =Util.bmpToByteArray(localBitmap,true);

        SendMessageToWX.Req req =new SendMessageToWX.Req();
        req.transaction= buildTransaction("img");
        req.message =localWXMediaMessage;
        req.scene =mTargetScene;
        wxapi.sendReq(req);

        finish();
    }

    /**
     * Checks WeChat is installed before looking at the bitmap, so a missing client wins over a
     * missing snapshot. The thumbnail keeps the aspect ratio at a width of 100: for a 720 by 1280
     * card, ration is 0.5625 and newHeight is 177.78, which intValue truncates to 177. The passed
     * bitmap is recycled after the image object and thumbnail are made, so a caller's bmp cannot
     * be shared again afterwards.
     */
    public void shareloacl(Bitmap compressImage) {
        String appId = "WX_APP_ID_PLACEHOLDER";
        wxapi = WXAPIFactory.createWXAPI(this, appId, true);
        if (!wxapi.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        wxapi.registerApp(appId);
        if (compressImage == null) {
            Toast.makeText(this, "图片生成中，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        //缩略图宽100，按原图比例算高
        int width =compressImage.getWidth();
        int height = compressImage.getHeight();
        double ration = (double) width / height;
        Double newHeight = 100.0 / ration;
        WXImageObject localImageObject =new WXImageObject(compressImage);
        WXMediaMessage localWXMediaMessage =new WXMediaMessage();
        localWXMediaMessage.mediaObject =localImageObject;
//缩略图压缩
        Bitmap localBitmap = Bitmap.createScaledBitmap(compressImage, 100, newHeight.intValue(),
                false);
        compressImage.recycle();
        localWXMediaMessage.thumbData  =Util.bmpToByteArray(localBitmap,true);

        SendMessageToWX.Req req =new SendMessageToWX.Req();
        req.transaction= buildTransaction("img");
        req.message =localWXMediaMessage;
        req.scene =mTargetScene;
        wxapi.sendReq(req);

        finish();
    }


    public Bitmap getDiscCacheImage(String uri) {
        Bitmap ret =ImageLoader.getInstance().loadImageSync(uri);
        return  ret;
    }


    /**
     * Makes a unique transaction id by appending the current milliseconds, e.g. "img" plus 12345
     * gives "img12345"; a null type yields the milliseconds alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // wxapi exists only if a share method ran, so the check avoids unregistering when no API
        // was created.
        if(null!=wxapi){
            wxapi.unregisterApp();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    /**
     * From API 23 on, both storage permissions must be granted before saving; otherwise
     * EasyPermissions asks with a rationale under REQUEST_CODE_SAVE_IMG. Older versions save
     * directly, because permissions are granted at install there.
     */
    private void requestPermission() {
        //先检查对应的权限是否授权
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(this, perms)) {
                getDiscCacheImages("https://www.app-host.example/" + img);
                saveImage();
            } else {
                EasyPermissions.requestPermissions(this, "保存图片需要读取sd卡的权限",
                        REQUEST_CODE_SAVE_IMG, perms);
            }
        } else {
            saveImage();
        }


    }

    /**
     * Checks the loader's memory cache first and returns a hit at once. Otherwise it decodes the
     * disk-cache file for the same URI, and decodeFile yields null when that file cannot be
     * decoded.
     */
    public Bitmap getDiscCacheImages(String uri) {
        // memory cache
        MemoryCache memoryCach = loader.getMemoryCache();
        Bitmap bmp = memoryCach.get(uri);// memory
        if (bmp != null) {
            return bmp;
        }
        String filePath = loader.getDiskCache().get(uri).getPath();// 磁盘缓存
        bmp = BitmapFactory.decodeFile(filePath);
        return bmp;
    }

    /**
     * Needs img from initData; the bitmap is loaded synchronously and handed to ImgUtils, whose
     * returned file decides between the success and failure toasts.
     */
    private void saveImage() {
        if (img == null || img.length() == 0)
            return;
        file2 = ImgUtils.saveImageToGallery(this, getDiscCacheImage("https://www.app-host.example/" + img));
        if (file2 != null) {
            Toast.makeText(this, "保存图片成功", Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(this, "保存图片失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分享的图片
     */
    private void initData() {
        RequestParams params = new RequestParams("https://www.app-host.example//api/v2/sendCapBF.jspx");
        try {
            String strs = DesUtil.encryptDES(ShareUserInfo.getInstance(SharePicImgLuck.this).getUserId(), BusConstants.des);
            params.addBodyParameter("token", URLEncoder.encode(DesUtil.encryptDES("0", BusConstants.des), "utf-8"));
            params.addBodyParameter("userid", URLEncoder.encode(strs, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String data) {
                try {
                    String d = DesUtil.decryptDES(data, BusConstants.des);
                    JSONObject jsonObject = new JSONObject(d);
                    if (jsonObject.getString("success").equals("1")) {
                        img = jsonObject.getString("body");

                        loader.displayImage("https://www.app-host.example/" + img, image, options, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {


                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                mEmptyLayout.showSuccess();
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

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
