/*
 * Runs the splash screen that decides where the app goes next. On the first launch it opens the
 * guide after two seconds; on later launches it fetches a list of ads and, if any come back, shows
 * them in a looping pager with a seconds countdown. The countdown runs on a background thread that
 * sends a tick every second to handler1. A second runnable on handler advances the pager once per
 * slot. Every exit path (countdown end, last slot, skip, ad tap, key press, request error) opens
 * another activity and finishes, and finish() clears the shared handlers so no later tick or slot
 * navigates again.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.socks.library.KLog;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.StartupPageAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.BannerBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.DvAppUtil;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.value.PageShowProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class WelcomeAct extends AutoLayoutActivity {

    private ViewPager mViewPager;
    /**
     * Auto-advance task built in initRunnable(); it is set to null on every exit so a pending run
     * cannot post itself again.
     */
    private Runnable viewpagerRunnable;
    /**
     * Pager position last reported by onPageSelected; it is still 0 when initUrlb reads it.
     */
    int currentItem;
    /**
     * 是否是第一次打开app
     */
    private boolean isFirstIn = false;
    /**
     * Handler:跳转到不同页面
     */
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
    /**
     * 延迟2秒
     */
    private static final int TIME = 2000;
    /**
     * Set in initUI() and used for the image display options when banner pages are built.
     */
    private MyApplication application;
    private LinearLayout dotLayout;
    /**
     * One dot per ad, in ad order, so a page index maps straight onto a dot.
     */
    List<ImageView> dotViewsList;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Countdown handler, created only when the ad list is not empty; MyThread's loop ends once
     * this is null.
     */
    Handler handler1;
    /**
     * Raw ad array from the last successful ad reply.
     */
    JSONArray jsonArray;

    TextView mTasksView;
    MyThread mMyThread;
    /**
     * 跳过
     */
    LinearLayout lvSkip;
    /**
     * Posts one message after a one-second delay, which reveals the skip controls.
     */
    SleepThread mSleepThread;
    RelativeLayout rl_sleep;
    /**
     * Seconds left on the countdown; each tick decrements it.
     */
    float time;
    boolean is;
    /**
     * Untouched copy of skipTime, used to size each pager slot.
     */
    float time2;
    Thread sleepThread, tiemThread;

    /**
     * Handler:跳转到不同页面
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Receives the delayed GO_HOME and GO_GUIDE messages from init() and initUrlb();
            // finish() removes any still pending.
            switch (msg.what) {
                case GO_HOME:
                    goHome();
                    break;
                case GO_GUIDE:
                    goGuide();
                    break;
            }
        }
    };

    /**
     * Runs once, when SleepThread posts its message; it ignores msg.what and shows the countdown
     * area and the skip button.
     */
    Handler mHandlerSleep = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            rl_sleep.setVisibility(View.VISIBLE);
            lvSkip.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An instance brought back to the front finishes at once, so the splash never replays over
        // an existing screen.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // When the launcher starts the app into a task that already has other activities, this
        // copy closes and the task underneath shows instead.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && !TextUtils.isEmpty(action) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }

        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.welcome);
        // init() may start the ad request; views bound by initUI() are first used only in that
        // request's callback.
        init();
        initUI();

        /**
         * 获取用户身份id
         */
        getPersonalUserid();

        // Threads are only created here and are started in the ad callback, after the reply proves
        // there is something to count down.
        mMyThread = new MyThread();
        mSleepThread = new SleepThread();
        tiemThread = new Thread(mMyThread);
        sleepThread = new Thread(mSleepThread);


        lvSkip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //跳过
                Intent mainIntent = new Intent(WelcomeAct.this, MainActivity.class);
                WelcomeAct.this.startActivity(mainIntent);
                // Stops the slot timer before leaving; otherwise a queued run could open
                // MainActivity a second time.
                if (handler != null && viewpagerRunnable != null) {
                    handler.removeCallbacks(viewpagerRunnable);
                }
                handler = null;
                viewpagerRunnable = null;
                WelcomeAct.this.finish();

            }
        });

        PageShowProvider pageShowProvider = (PageShowProvider) ARouter.getInstance().build("/common_config/page_show_provider").navigation();
        pageShowProvider.requestPageShow();
    }

    /***
     * 获取用户身份id
     */
    private void getPersonalUserid() {
        // Sends the stored user id, or "0" when there is none.
        RequestParams params = new RequestParams("https://www.school-app.example//api/v2/getIdentity.jspx");
        if (ShareUserInfo.getInstance(WelcomeAct.this).getUserId() != null) {
            params.addBodyParameter("userid", ShareUserInfo.getInstance(WelcomeAct.this).getUserId());
        } else {
            params.addBodyParameter("userid", "0");
        }
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String s) {
                KLog.e("TAG", "wangluo qingqiu  chengg  " + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.getJSONArray("body");
                    // Only the first element of body is read; an empty array throws a
                    // JSONException, which is logged.
                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                    String id = jsonObject1.getString("id");
                    // The identity id is kept only when a user id exists, even though a reply was
                    // also requested for "0".
                    if (ShareUserInfo.getInstance(WelcomeAct.this).getUserId() != null) {
                        ShareUserInfo.getInstance(WelcomeAct.this).addUserIdentityId(id);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String s) {
                KLog.e("TAG", "wangluo qingqiu shibai  " + s);
            }
        });

    }


    /**
     * 初始该广告位
     */
    private List imageUrls = new ArrayList<>();

    /**
     * Loads ads when the network is available; with no network, or with an empty or malformed
     * reply, it falls back to opening home after TIME.
     */
    private void initUrlb() {
        if (!DvAppUtil.isNetworkAvailable(this)) {
            mHandler.sendEmptyMessageDelayed(GO_HOME, TIME);
        } else {
            imageUrls = new ArrayList<>();
            RequestParams params = new RequestParams("https://www.school-app.example//bcollega_api/kpAdSpaceList.jspx");
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        jsonArray = jsonObject.getJSONArray("adList");
                        if (jsonArray == null || jsonArray.length() == 0) {//无广告图
                            mHandler.sendEmptyMessageDelayed(GO_HOME, TIME);
                            return;
                        }

                        // The first tick comes after MyThread's one-second sleep, and handler1 is
                        // assigned further down in this same callback. Both threads were assigned
                        // in onCreate only after init() returned.
                        tiemThread.start();
                        sleepThread.start();

                        mTasksView.setVisibility(View.VISIBLE);
                        imageUrls = new ArrayList<>();


                        // Example: a skipTime of 5 shows "5" at once, and the countdown ticks then
                        // follow.
                        time = jsonObject.getInt("skipTime");
                        time2 = time;
                        int min = (int) time;
                        mTasksView.setText("" + min);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            BannerBean bannerBean = new BannerBean();

                            // A fixed host is prefixed to the relative imageUrl; imageLink is kept
                            // as sent.
                            bannerBean.imgUrl = "https://www.school-app.example/" + obj.getString("imageUrl");
                            bannerBean.linkUrl = obj.getString("imageLink");
                            imageUrls.add(bannerBean);
                        }

                        ((BannerBean) imageUrls.get(currentItem)).linkUrl.equals("http://");
                        mTasksView.setVisibility(View.VISIBLE);
                        handler1 = new Handler() {//处理接收到的消息的

                            public void handleMessage(Message msg) {
                                switch (msg.what) {
                                    case 1:
                                        int min = (int) time;
                                        // With time 5, the ticks show 5, 4, 3, 2 and 1 at
                                        // one-second intervals. The sixth tick reads 0 and opens
                                        // home, so the whole countdown takes about six seconds.
                                        if (min <= 0) {
                                            //跳到首页
                                            Intent mainIntent1 = new Intent(WelcomeAct.this, MainActivity.class);
                                            WelcomeAct.this.startActivity(mainIntent1);
                                            if (handler != null && viewpagerRunnable != null) {
                                                handler.removeCallbacks(viewpagerRunnable);
                                            }
                                            handler = null;
                                            viewpagerRunnable = null;
                                            WelcomeAct.this.finish();
                                        } else {
                                            mTasksView.setText("" + min);
                                        }
                                        time -= 1;
                                        break;
                                }
                                super.handleMessage(msg);
                            }
                        };
                        // Pages and dots must exist before initRunnable() schedules the first
                        // advance.
                        bannerViewPage(mViewPager, imageUrls);
                        initRunnable();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessageDelayed(GO_HOME, TIME);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // On a failed request the app goes straight home, with no TIME delay.
                    Intent mainIntent = new Intent(WelcomeAct.this, MainActivity.class);
                    WelcomeAct.this.startActivity(mainIntent);
                    handler1 = null;
                    handler = null;
                    viewpagerRunnable = null;
                    WelcomeAct.this.finish();
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });

        }
    }

    /**
     * Wraps each ad in its own full-size layout so that the image fills the page. The adapter is
     * told to loop.
     */
    private void bannerViewPage(ViewPager viewPager, final List<BannerBean> bannerList) {
        List<View> pageViews = new ArrayList<View>(bannerList.size());

        for (int i = 0; i < bannerList.size(); i++) {
            LinearLayout bannerLinear = new LinearLayout(this);
            ViewGroup.LayoutParams fl = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            final ImageView iv;
            iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            imageLoader.displayImage(bannerList.get(i).imgUrl, iv, application.getOptions());
            bannerLinear.addView(iv, fl);
            setBannerClick(bannerList.get(i), iv);
            pageViews.add(bannerLinear);
        }
        // addPoint() reads imageUrls, which holds the same list as bannerList here, so the dot
        // count matches the page count.
        addPoint();
        setPagerAdapter(viewPager, pageViews, true);
    }

    /**
     * A tap opens StartpagerActivity with the ad's link under "StartUrl" and stops the slot timer,
     * so the splash closes without reaching home.
     */
    private void setBannerClick(final BannerBean bannerBean, final ImageView iv) {
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = bannerBean.linkUrl;
                Intent intent = new Intent(WelcomeAct.this, StartpagerActivity.class);
                intent.putExtra("StartUrl", link);
                WelcomeAct.this.startActivity(intent);

                if (handler != null && viewpagerRunnable != null) {
                    handler.removeCallbacks(viewpagerRunnable);
                }
                handler = null;
                viewpagerRunnable = null;
                WelcomeAct.this.finish();
            }
        });
    }


    /**
     * Drives the auto-advance. Setting it to null is what stops reposting, because every post
     * first checks it.
     */
    private Handler handler = new Handler();

    private void setPagerAdapter(ViewPager viewPager,
                                 List<View> imageResList, boolean isloop) {
        StartupPageAdapter pagerAdapter = new StartupPageAdapter();
        pagerAdapter.setPageViews(imageResList, isloop);
        viewPager.setAdapter(pagerAdapter);


        // 进行初始化加载
        viewPager.setFocusable(true);
        viewPager.setFocusableInTouchMode(true);
        viewPager.requestFocus();

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                // The looping adapter can report positions past the ad count. For example,
                // position 4 with 3 ads maps to dot 1.
                int index = position % imageUrls.size();
                for (int i = 0; i < dotViewsList.size(); i++) {
                    if (i == index) {
                        dotViewsList.get(index).setBackgroundResource(R.drawable.sixx);
                    } else {
                        dotViewsList.get(i).setBackgroundResource(R.drawable.dot_blur);
                    }
                }
                ((BannerBean) imageUrls.get(index)).linkUrl.equals("http://");

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * The first dot starts highlighted, matching page 0.
     */
    private void addPoint() {
        dotViewsList = new ArrayList<ImageView>();
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 4;
            params.rightMargin = 4;
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.sixx);
            } else {
                imageView.setBackgroundResource(R.drawable.dot_blur);
            }
            dotLayout.addView(imageView, params);
            dotViewsList.add(imageView);
        }
    }

    /**
     * Number of auto-advance runs so far; once it passes the last ad index, the next run goes
     * home.
     */
    float currentCount = 0;

    /**
     * Each slot lasts time2 divided by the ad count, as a float. For example, 6 seconds over 3 ads
     * gives 2000 ms and 5 over 2 gives 2500 ms. With 3 ads the runs happen at counts 0, 1 and 2
     * and each reposts; the fourth run sees 3 > 2 and opens home. Whichever of this and the
     * countdown fires first wins.
     */
    protected void initRunnable() {

        viewpagerRunnable = new Runnable() {

            @Override
            public void run() {
                int curr = mViewPager.getCurrentItem();
                // The pager advances even on the run that then leaves.
                mViewPager.setCurrentItem(curr + 1);
                if (currentCount > imageUrls.size() - 1) {
                    Intent mainIntent = new Intent(WelcomeAct.this, MainActivity.class);
                    WelcomeAct.this.startActivity(mainIntent);
                    handler1 = null;
                    handler = null;
                    viewpagerRunnable = null;
                    WelcomeAct.this.finish();
                } else {
                    if (handler != null && viewpagerRunnable != null) {
                        handler.postDelayed(viewpagerRunnable,
                                (long) (time2 / imageUrls.size() * 1000));
                    }
                }
                currentCount++;
            }
        };
        if (handler != null && viewpagerRunnable != null) {
            handler.postDelayed(viewpagerRunnable, (long) (time2 / imageUrls.size() * 1000));
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the handler references in case the activity is destroyed without passing through
        // the overridden finish().
        super.onDestroy();
        handler1 = null;
        handler = null;
        viewpagerRunnable = null;
    }

    @Override
    public void finish() {
        super.finish();
        // Drops a pending GO_HOME or GO_GUIDE so it cannot open a second screen after this one has
        // already navigated. Nulling handler1 makes MyThread stop on its next tick.
        mHandler.removeCallbacksAndMessages(null);
        handler1 = null;
        handler = null;
        viewpagerRunnable = null;
        mSleepThread = null;
        mMyThread = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //调到MainActivity
        Intent i = new Intent(this, MainActivity.class);
        WelcomeAct.this.startActivity(i);
        if (handler != null && viewpagerRunnable != null) {
            handler.removeCallbacks(viewpagerRunnable);
        }
        handler = null;
        viewpagerRunnable = null;
        //结束Welcome
        WelcomeAct.this.finish();
        // Any key leaves for MainActivity; the event still reaches the superclass after finish().
        return super.onKeyDown(keyCode, event);
    }

    private void initUI() {
        application = (MyApplication) getApplication();
        mViewPager = (ViewPager) findViewById(R.id.viewPagerStart);
        mTasksView = (TextView) findViewById(R.id.mTasksView);
        lvSkip = (LinearLayout) findViewById(R.id.lvSkip);
        dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
        rl_sleep = (RelativeLayout) findViewById(R.id.rl_sleep);

    }

    /**
     * The "isFirstIn" flag defaults to true, so only a launch after the flag has been written
     * reaches the ad path.
     */
    private void init() {
        // 读取SharedPreferences中需要的数据
        SharedPreferences preferences = getSharedPreferences("jike",
                MODE_PRIVATE);

        // 取得相应的值，如果没有该值，说明还未写入，用true作为默认值
        isFirstIn = preferences.getBoolean("isFirstIn", true);


        // 判断程序是否第一次运行，如果是第一次运行则跳转到引导界面，否则加载广告页
        if (!isFirstIn) {
            initUrlb();
        } else {
            mHandler.sendEmptyMessageDelayed(GO_GUIDE, TIME);
            // 使用Editor来对保存的数据进行编辑
            SharedPreferences.Editor editor = preferences.edit();
            // commit() writes synchronously, so the guide shows only once even if the process dies
            // within the two-second delay.
            editor.putBoolean("isFirstIn", false);
            // 提交本次编辑
            editor.commit();

        }
    }


    /**
     * 跳转到主界面
     */
    private void goHome() {
        // goHome and goGuide both finish after starting the target, so back does not return to the
        // splash.
        Intent intent = new Intent(WelcomeAct.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 跳转到引导界面
     */
    private void goGuide() {
        Intent intent = new Intent(WelcomeAct.this, Guide.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    /**
     * Loops until sleep is interrupted or sending fails. Once handler1 is null the send throws,
     * the exception is caught, and the thread returns.
     */
    public class MyThread implements Runnable {

        @Override
        public void run() {
            // 每秒发送一次倒计时消息，发送失败时结束
            while (true) {
                try {
                    Thread.sleep(1000);
                    Message message = new Message();
                    message.what = 1;
                    handler1.sendMessage(message);
                } catch (Exception e) {
                    return;
                }
            }
        }
    }

    /**
     * An interrupted sleep is only logged; the reveal message is still posted.
     */
    public class SleepThread implements Runnable {

        @Override
        public void run() {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Message msg = new Message();
            msg.what = 2;
            mHandlerSleep.sendMessage(msg);
        }
    }

    @Override
    protected String getActivtyTitle() {
        return "app欢迎页";
    }
}
