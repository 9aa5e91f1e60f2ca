package com.meltelix.business.school.activity;

import android.Manifest;
import android.animation.LayoutTransition;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import cn.com.superLei.aoparms.annotation.Permission;
import cn.com.superLei.aoparms.annotation.PermissionDenied;
import cn.com.superLei.aoparms.annotation.PermissionNoAskDenied;
import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.kongzue.dialog.v3.TipDialog;
import com.module.base.storage.PreferenceUtils;
import com.socks.library.KLog;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.FragmentTabAdapter;
import com.meltelix.business.school.api.NetConstant;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.dao.MyClasssDao;
import com.meltelix.business.school.fragment.FindFragment;
import com.meltelix.business.school.fragment.MainFragment;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.receiver.ConnectionChangeReceiver;
import com.meltelix.business.school.utils.AppUtils;
import com.meltelix.business.school.utils.DvAppUtil;
import com.meltelix.business.school.utils.GreenDaoManager;
import com.meltelix.business.school.utils.MessageEvent;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtils;
import com.meltelix.business.school.zxing.android.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import qiu.niorgai.StatusBarCompat;

@Route(path = "/module_integral/MainActivity")
public class MainActivity extends AutoLayoutActivity {

    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    private static final int REQUEST_CODE_SCAN = 0;
    private static final int REQUEST_CODE_SAVE_IMG = 10;
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    public static boolean isForeground = false;
    private static final int GO_GUIDE = 1001;
    private static final int TIME = 100;
    public List<Fragment> fragments = new ArrayList<>();
    RadioButton tab_rb_expert;
    static String text = null;
    MyClasssDao myClasssDao;
    private FragmentTabAdapter tabAdapter;
    private RadioGroup tabs_home;
    private ImageView iv_point;
    private String count;
    private RelativeLayout rl_bootom;
    private String tmp_version;
    private String local_Version;
    private String app_url, des;
    private boolean isFirstIn = false;
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_GUIDE:
                    goGuide();
                    break;
            }
        }
    };
    private String AD_PATH = Environment.getExternalStorageDirectory() + "/MFAd/";
    String url;
    ConnectionChangeReceiver myReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        myClasssDao = GreenDaoManager.getInstance().getDaoSession().getMyClasssDao();
        EventBus.getDefault().register(this);
        updateCheck(true);
        setStyleBasic();

        myReceiver = new ConnectionChangeReceiver();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        myReceiver = new ConnectionChangeReceiver();
        registerReceiver(myReceiver, filter);
        local_Version = getString(R.string.local_Version);

        initView();
    }


    public View getBootm() {
        return rl_bootom;
    }

    public void initView() {
        iv_point = findViewById(R.id.iv_point);
        tmp_version = "";
        tabs_home = findViewById(R.id.tabs_home);
        rl_bootom = findViewById(R.id.rl_bottom);
        tab_rb_expert = findViewById(R.id.tab_rb_expert);
        tab_rb_expert.setVisibility(PreferenceUtils.getInstance().getBooleanParam("mall_show") ? View.VISIBLE : View.GONE);
        //给ViewGroup设置切换动画
        LayoutTransition layoutTransition = new LayoutTransition();
        rl_bootom.setLayoutTransition(layoutTransition);
        fragments.add(new MainFragment());
        fragments.add(new MallFragment());
        fragments.add(new FindFragment());
        Fragment personalCenterFragment = (Fragment) ARouter.getInstance().build("/module_user/PersonalCenterFragment").navigation();
        fragments.add(personalCenterFragment);
        tabAdapter = new FragmentTabAdapter(this, fragments, R.id.tab_content, tabs_home, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        int checkId = intent.getIntExtra("index", 0);
        tabAdapter.showTab(checkId);
        tabAdapter.showIntentTab(checkId);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventWx(Event.MyZxEvent myEvent) {
        goScan();
    }


    @PermissionDenied()
    public void permissionDenied(int requestCode, List<String> deniedPermissions) {
        TipDialog.show(this, "为了更好的体验，请打开相关权限", TipDialog.TYPE.WARNING);
    }

    @PermissionNoAskDenied()
    public void permissionNoAskDenied(int requestCode, List<String> noAskDeniedPermissions) {
        TipDialog.show(this, "请手动开启相关权限", TipDialog.TYPE.WARNING).setOnDismissListener(() -> {
            Intent i = new Intent();
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            i.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(i);
        });
    }

    @Permission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    private void goScan() {
        Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra(DECODED_CONTENT_KEY);
                Bitmap bitmap = data.getParcelableExtra(DECODED_BITMAP_KEY);
            }
        }

    }


    private void init() {
        SharedPreferences preferences = getSharedPreferences("meltelix", MODE_PRIVATE);
        try {
            isFirstIn = preferences.getBoolean(AppUtils.getVersionCode(MainActivity.this) + "", true);
            if (isFirstIn) {
                mHandler.sendEmptyMessageDelayed(GO_GUIDE, TIME);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goGuide() {
        Intent intent = new Intent(MainActivity.this, GuidepageActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ShareUserInfo.getInstance(this).getTabIndex() != -1) {
            tabAdapter.showIntentTab(ShareUserInfo.getInstance(this).getTabIndex());
            ShareUserInfo.getInstance(this).addTabIndex(-1);
        }
        if (!DvAppUtil.isNetworkAvailable(this)) {
            ToastUtils.show(MainActivity.this, "网络不给力");
        }
        if (tabAdapter.getCurrentTab() == 1) {
            getBootm().setVisibility(View.GONE);
        }
        getMsgbyUser();
    }


    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }


    /**
     * 设置TAB选项
     */
    public void setCheckedTab() {
        tabAdapter.showTab(0);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOherEvent(Event.MyOnkeyEvent myOnkeyEvent) {
        if (null != myOnkeyEvent.url) {
            if (myOnkeyEvent.url.length() == 0) {
            } else {
                url = myOnkeyEvent.url;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        MallFragment findActivity = (MallFragment) fragments.get(1);
        if (keyCode == KeyEvent.KEYCODE_BACK && findActivity.getWebView() != null && findActivity.getWebView().canGoBack()
                && !findActivity.getWebView().getUrl().contains(NetConstant.singin) && !findActivity.isHidden()) {
            findActivity.getWebView().goBack(); //goBack()表示返回WebView的上一页面
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (url == null) {
                FinshActivty();
            } else if (url.equals("https://www.school.example//afcc/anon/index.jspx")) {
                url = null;
                StatusBarCompat.translucentStatusBar(this, true);
            } else {
                FinshActivty();
            }
        }

        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * 提示退出
     */
    private void FinshActivty() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this, R.style.Dialog);
        dialog.setTitle("提示");
        dialog.setMessage("确认退出蓝鲸课堂?");
        dialog.setPositiveButton("确  认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });

        dialog.setNegativeButton("取  消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (myReceiver != null) {
            try {
                unregisterReceiver(myReceiver);
            } catch (Exception e) {

            }
        }
        EventBus.getDefault().unregister(this);

    }


    private void updateCheck(final boolean m) {
        RequestParams params = new RequestParams("https://www.school-app.example//api/v2/getSchoolVersion.jspx");
        params.addBodyParameter("tool", "2");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject o = new JSONObject(result);
                    String version = o.getString("body");
                    String message = o.getString("message");
                    String success = o.getString("success");
                    int code = o.getInt("code");
                    String vers = getString(R.string.local_Version);
                    local_Version = vers;
                    if (AppUtils.getVersionCode(MainActivity.this) < code) {
                        tmp_version = version;
                        app_url = o.getString("appurl");
                        des = o.getString("des");
                        Intent intent = new Intent(MainActivity.this, ForceValidatorVersion.class);
                        intent.putExtra("url", app_url);
                        intent.putExtra("des", des);
                        startActivity(intent);
                    } else {
                        init();
                    }
                } catch (Exception e) {
                    KLog.e("TAG", "更新失败" + e.toString());
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                KLog.e("TAG", "更新请求失败" + throwable.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyEvent(Event.MesgEvent myEvent) {
        if (myEvent.count != null && !myEvent.count.equals("0")) {
            iv_point.setVisibility(View.VISIBLE);
        } else {
            iv_point.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onAcEvent(Event.ActivityEvent activityEvent) {
        Intent intent = new Intent(this, PersonalShenFenActivity.class);
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
        startActivity(intent, options.toBundle());
    }

    @Subscribe
    public void onMoonEvent(MessageEvent event) {
        String eventTitle = event.getMessage(); // 获取事件参数
        if (eventTitle == null || eventTitle.length() == 0) {
            startActivity(new Intent(this, PersonaltailorActivity.class));
        }
    }

    /**
     * 获取用户消息数量
     */
    public void getMsgbyUser() {
        RequestParams params = new RequestParams(NetConstant.getMsgbyUser);
        params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject o = new JSONObject(result);
                    JSONObject body = o.getJSONObject("body");
                    count = body.getString("count");
                    getNoticeCount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * 获取通知数量，与用户消息数量合计后更新提示点
     */
    public void getNoticeCount() {
        RequestParams params = new RequestParams(NetConstant.getNoticeCount);
        params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        params.addBodyParameter("type", "2");
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject o = new JSONObject(result);
                    String count2 = o.getString("count");
                    int integer = TextUtils.isEmpty(count) ? 0 : Integer.parseInt(count);
                    int integer2 = TextUtils.isEmpty(count2) ? 0 : Integer.parseInt(count2);
                    int total = integer + integer2;
                    if (total == 0) {
                        iv_point.setVisibility(View.GONE);
                    } else {
                        iv_point.setVisibility(View.VISIBLE);
                    }
                    EventBus.getDefault().post(new Event.MesgEvent(total + ""));
                    EventBus.getDefault().post(new Event.OhterEvent(total + ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    private void setStyleBasic() {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(MainActivity.this);
        builder.statusBarDrawable = R.drawable.nn;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND;  //设置为铃声（ Notification.DEFAULT_SOUND）或者震动（ Notification.DEFAULT_VIBRATE）
        JPushInterface.setPushNotificationBuilder(0, builder);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isGone(Event.VisibilityEvent visibilityEvent) {
        if (visibilityEvent.isVisibility) {
            rl_bootom.setVisibility(View.VISIBLE);
            tabAdapter.showIntentTab(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMy(Event.MyFragmentEvent event) {
        rl_bootom.setVisibility(View.VISIBLE);
        tabAdapter.showIntentTab(3);
        ShareUserInfo.getInstance(this).addTabIndex(3);
    }

    @Override
    protected String getActivtyTitle() {
        return "app主界面";
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {

    }
}
