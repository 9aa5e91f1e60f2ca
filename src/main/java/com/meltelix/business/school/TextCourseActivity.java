/*
 * Shows one text course using two fragments that share the R.id.fragment container: a content
 * fragment whose web view loads a page, and a chapter-list fragment. The menu button switches
 * between them. Course data comes back through onResponse, the TextCourseTabFragment response
 * callback. It sets the follow icon, picks the page URL either directly or through a second
 * request, and, when isfree is "0" and iswatch is false, makes any drag or scroll call show().
 * Chapter clicks come back through onChapterClickListener. The cid, userId and LeanrnsubId fields
 * must be set before init builds the fragments, and onNewIntent re-reads them and rebuilds.
 */
package com.meltelix.business.school;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.module.config.bean.CousrseData;
import com.meltelix.business.school.activity.CourseBuyActivity;
import com.meltelix.business.school.activity.CourseOutActivity;
import com.meltelix.business.school.activity.LeanringActivity;
import com.meltelix.business.school.activity.MainActivity;
import com.meltelix.business.school.activity.Share2Other;
import com.meltelix.business.school.activity.SignInActivity;
import com.meltelix.business.school.api.BusConstants;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.CourseDataBean;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.fragment.TextCourseFragment;
import com.meltelix.business.school.fragment.TextCourseTabFragment;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.DvAppUtil;
import com.meltelix.business.school.utils.ExchangeStateUtils;
import com.meltelix.business.school.utils.LeaningRecordHttp;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtils;
import com.meltelix.business.school.weight.NewWebView;
import com.meltelix.business.school.weight.TitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class TextCourseActivity extends AutoLayoutActivity implements TextCourseTabFragment.ChapterClickListener, TextCourseTabFragment.RequestResponseListener {
    private String courseid;
    private CourseDataBean mDateBean;
    private LinearLayout ll_menu;
    private ImageView imageMenu;
    private View view;
    private RelativeLayout rlBottom;
    private TitleView titleView;
    /**
     * Stays null until onResponse fills it, so the share button refuses to open Share2Other until
     * course data has arrived; courseName and courseid are checked the same way.
     */
    private String picUrl = null;
    private ProgressDialog dialog;
    /**
     * Sent as coursesubid by updateCounts.
     */
    protected String SubId;
    private String cid;
    private String userId;
    /**
     * Follow state from the course data. "1" gives the filled icon and makes the next click send
     * acttype "2". It is empty until onResponse runs, which the follow button checks.
     */
    protected String issub;
    private String courseName;
    String courseState;
    TextView tv_sq;
    TextCourseFragment textFragment;
    TextCourseTabFragment textCourseTabFragment;
    FragmentManager fragmentManager;
    LayoutInflater inflater;
    /**
     * False until the menu is first opened. The first click shows the list directly, and later
     * clicks go through putAway. onNewIntent resets it.
     */
    boolean isInitPop;
    int height;
    String learnUrl;
    /**
     * Holds the URL fetched by getUrlBySubid, as does learnUrl.
     */
    protected String url;
    /**
     * Sub-item id passed in under LeanringActivity.LEARN_ID. When it is non-empty, onResponse
     * fetches that sub-item's URL through getUrlBySubid instead of loading the course's firsturl.
     */
    private String LeanrnsubId;
    /**
     * Prices handed to showBuy; show() recomputes both on every call.
     */
    String r_p;
    String l_p;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_course);
        EventBus.getDefault().register(this);
        height = DvAppUtil.getDisplayMetrics(TextCourseActivity.this).heightPixels;
        // A data URI's cid query parameter overrides the extra, so both deep links and normal
        // launches have cid set before init runs.
        cid = getIntent().getStringExtra("cid");
        Uri uri = getIntent().getData();
        if (uri != null) {
            cid = uri.getQueryParameter("cid");
        }
        // userId is "" when nothing is stored, and the follow button tests it with
        // TextUtils.isEmpty.
        SharedPreferences sp = getSharedPreferences("info", 0);
        userId = sp.getString("user", "");
        LeanrnsubId = getIntent().getStringExtra(LeanringActivity.LEARN_ID);
        // init must come after the cid and LeanrnsubId reads because it passes both to the
        // fragment factories. setOnClick must come after init because it needs ll_menu, which init
        // finds.
        init();
        setOnClick();
        // Only warns; loading goes ahead regardless.
        if (!DvAppUtil.isNetworkAvailable(TextCourseActivity.this)) {
            ToastUtils.show(TextCourseActivity.this, "当前网络不给力");
        }

    }

    @Override
    protected String getActivtyTitle() {
        return "文本课程";
    }

    /**
     * Delivered on the main thread, so it can touch the fragment directly. The login token
     * replaces userId for later follow and URL requests, and then initDeatailData is called on the
     * list fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOherEvent(Event.LoginEvent even) {
        userId = even.loginToken;
        textCourseTabFragment.initDeatailData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same precedence as onCreate: the URI parameter wins over the extra.
        cid = intent.getStringExtra("cid");
        LeanrnsubId = intent.getStringExtra(LeanringActivity.LEARN_ID);
        Uri uri = intent.getData();
        if (uri != null) {
            cid = uri.getQueryParameter("cid");
        }

        // Puts the menu back in its closed look and clears isInitPop, so the first menu click
        // after init shows the newly created list directly.
        imageMenu.setBackgroundResource(R.drawable.list);
        tv_sq.setVisibility(View.GONE);
        isInitPop = false;
        init();


    }

    @Override
    public void onResponse(CourseDataBean dataBean) {
        // Kept for show(), onChapterClickListener and the getUrlBySubid callback, which all read
        // it later.
        mDateBean = dataBean;
        issub = dataBean.issub;
        // issub "1" sets the filled follow icon; any other value sets the empty one.
        if (dataBean.issub.equals("1")) {
            titleView.getSecondImg().setBackgroundResource(R.drawable.guanzhushixin);
        } else {

            titleView.getSecondImg().setBackgroundResource(R.drawable.guanzhukong);
        }


        if (LeanrnsubId != null && !LeanrnsubId.equals("")) {
            SubId = LeanrnsubId;
            getUrlBySubid();
        } else {
            SubId = dataBean.body.subid;
            LeaningRecordHttp.saveRecord(userId, SubId);
            // When isfree is "0" and iswatch is false, the page still loads, but any touch move or
            // scroll calls show(). Returning true on ACTION_MOVE consumes the drag, so the finger
            // does not scroll the page.
            if (dataBean.body.isfree.equals("0")) {
                if (dataBean.iswatch) {
                    textFragment.setUrl(dataBean.body.firsturl);
                    // This listener returns false, so it replaces any blocking listener set
                    // earlier on this web view.
                    textFragment.getWebView().setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return false;
                        }
                    });
                } else {
                    textFragment.getWebView().setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_MOVE:
                                    show();
                                    return true;

                            }
                            return false;
                        }
                    });
                    textFragment.getWebView().setOnScrollChangedCallback(new NewWebView.OnScrollChangedCallback() {
                        @Override
                        public void onScroll(int dx, int dy) {
                            show();
                        }


                    });
                    textFragment.setUrl(dataBean.body.firsturl);

                }
            } else {
                textFragment.setUrl(dataBean.body.firsturl);
            }


        }
        // SubId is the LEARN_ID sub-item on that path and the course's subid otherwise.
        if (ShareUserInfo.getInstance(TextCourseActivity.this).getUserId() == null) {
            // Runs only when ShareUserInfo has no user id, and sends whichever SubId was chosen
            // above.
            updateCounts();
        }
        // These fields are filled before the isup check, so the share data is set even when the
        // screen then finishes.
        courseName = dataBean.body.name;
        titleView.setCourseName(courseName);
        picUrl = dataBean.body.img;
        courseid = dataBean.body.id;
        //未上架分享购买页面
        if (dataBean.body.isup == 2) {
            Intent intent = new Intent(TextCourseActivity.this, CourseOutActivity.class);
            intent.putExtra("state", "state");
            startActivity(intent);
            finish();
            return;
        }


    }

    /**
     * Posts the current SubId as coursesubid. onResponse calls it only after both branches have
     * set SubId.
     */
    public void updateCounts() {
        RequestParams params = new RequestParams("https://www.school.example//api/v2/updatecounts.jspx");
        params.addBodyParameter("coursesubid", SubId);
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {


            }

            @Override
            public void onFail(String ex) {


            }
        });
    }


    /**
     * Finds the views, wires the three title-bar buttons and builds both fragments for the current
     * cid and LeanrnsubId. The content fragment replaces whatever is in R.id.fragment, and then
     * the list fragment is added and hidden in separate commits. FragmentManager runs these in
     * commit order, so the list starts hidden and the content stays visible.
     */
    private void init() {
        tv_sq = (TextView) findViewById(R.id.tv_sq);
        ll_menu = (LinearLayout) findViewById(R.id.ll_menu);
        titleView = (TitleView) findViewById(R.id.title);
        titleView.bindActivity(TextCourseActivity.this);
        titleView.getFristImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any of the three fields still null means onResponse has not run yet.
                if (picUrl == null || courseName == null || courseid == null) {
                    ToastUtils.show(TextCourseActivity.this, "网络不给力");
                    return;
                }
                Intent intent = new Intent(TextCourseActivity.this, Share2Other.class);
                intent.putExtra("courseName", courseName);
                intent.putExtra(Share2Other.PIC_VIDEO, picUrl);
                intent.putExtra(Share2Other.CONTENT, BusConstants.str_content_start + courseName + BusConstants.str_content_end);
                intent.putExtra("type", "TextCourseActivity");
                intent.putExtra("courseid", courseid);
                startActivity(intent);
            }
        });
        titleView.getSecondImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no one is signed in, opens SignInActivity. If someone is signed in but issub
                // is still empty, the course data has not arrived, so a network toast is shown
                // instead.
                if (TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(TextCourseActivity.this, SignInActivity.class);
                    intent.putExtra("login_type", "finsh");
                    startActivity(intent);
                } else {
                    if (!TextUtils.isEmpty(issub))
                        attention(issub);
                    else
                        ToastUtils.show(TextCourseActivity.this, "网络不给力");


                }

            }
        });
        titleView.getrlRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getBooleanExtra returns false when the extra is absent, so from is "true" only
                // when the caller set it. Either check starts MainActivity, and if both hold it is
                // started twice before finish.
                String from = getIntent().getBooleanExtra("from", false) + "";
                if (from.equals("true")) {
                    Intent intent = new Intent(TextCourseActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                if (getIntent().getData() != null) {
                    Intent intent = new Intent(TextCourseActivity.this, MainActivity.class);
                    startActivity(intent);

                }
                finish();
            }
        });
        inflater = LayoutInflater.from(this);
        imageMenu = (ImageView) findViewById(R.id.iv_menu);
        rlBottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        view = inflater.inflate(R.layout.pop_curse_text, null);
        // Each call to init creates new fragment instances from the cid and LeanrnsubId read just
        // before.
        textFragment = TextCourseFragment.newInstance(cid);
        fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.fragment, textFragment).commit();
        textCourseTabFragment = TextCourseTabFragment.newInstance(cid, LeanrnsubId);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment, textCourseTabFragment).commit();
        getSupportFragmentManager().beginTransaction().hide(textCourseTabFragment).commit();


    }

    private void setOnClick() {
        ll_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the first open, the list is shown and isShowContent is set to false, so the
                // next click's putAway switches back to the content.
                if (!isInitPop) {
                    getSupportFragmentManager().beginTransaction().hide(textFragment).commit();
                    getSupportFragmentManager().beginTransaction().show(textCourseTabFragment).commit();
                    isInitPop = true;
                    isShowContent = false;
                    imageMenu.setBackgroundResource(R.drawable.wb);
                    tv_sq.setVisibility(View.VISIBLE);
                } else {
                    putAway();
                }

            }
        });


    }

    /**
     * Switches whichever fragment is visible, then sets the icon to match the new state. For
     * example, with the content showing, isShowContent is true, so showTab runs and sets it to
     * false; the icon then becomes wb and tv_sq appears.
     */
    private void putAway() {
        if (isShowContent) {
            showTab();
        } else {
            showContent();
        }
        if (isShowContent) {
            imageMenu.setBackgroundResource(R.drawable.list);
            tv_sq.setVisibility(View.GONE);
        } else {
            imageMenu.setBackgroundResource(R.drawable.wb);
            tv_sq.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True while the content fragment is visible. Only showTab, showContent and the first menu
     * open change it.
     */
    boolean isShowContent = true;

    @Override
    public void onChapterClickListener(String url) {
        if (mDateBean.body.isfree.equals("0")) {
            if (mDateBean != null && mDateBean.iswatch == false) {
                show();
            } else {
                // Clears the blocking touch listener that onResponse or getUrlBySubid may have
                // set.
                textFragment.getWebView().setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
                textFragment.setUrl(url);
                putAway();

            }
        } else {
            textFragment.setUrl(url);

            putAway();

        }

    }

    public void showTab() {
        getSupportFragmentManager().beginTransaction().hide(textFragment)
                .commit();

        getSupportFragmentManager().beginTransaction().show(textCourseTabFragment).commit();
        // Each fragment change is its own transaction. The flag changes at once, before the queued
        // commits execute.
        isShowContent = false;
    }

    public void showContent() {

        getSupportFragmentManager().beginTransaction().hide(textCourseTabFragment)
                .commit();
        getSupportFragmentManager().beginTransaction().show(textFragment).commit();

        isShowContent = true;

    }

    /**
     * Called only from onResponse after mDateBean is assigned, so the callback can read it. A
     * response without "url" throws inside the try, nothing is loaded and a toast tells the user.
     * Without watch rights, firsturl is loaded instead of the fetched URL.
     */
    public void getUrlBySubid() {
        // Sends LeanrnsubId as subid. On this path SubId holds the same value.
        RequestParams params = new RequestParams("https://www.school.example//api/v2/getUrlBySubid.jspx");
        params.addBodyParameter("userid", userId);
        params.addBodyParameter("subid", LeanrnsubId);
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);

                    learnUrl = object.getString("url");
                    // The fetched URL is kept in learnUrl and url even when the gate below loads
                    // firsturl instead.
                    url = learnUrl;
                    if (mDateBean.body.isfree.equals("0")) {
                        if (mDateBean.iswatch) {
                            textFragment.setUrl(url);
                        } else {
                            // The same drag-and-scroll gate as in onResponse, applied on the
                            // LEARN_ID path.
                            textFragment.getWebView().setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    switch (event.getAction()) {
                                        case MotionEvent.ACTION_MOVE:
                                            show();
                                            return true;

                                    }
                                    return false;
                                }
                            });
                            textFragment.getWebView().setOnScrollChangedCallback(new NewWebView.OnScrollChangedCallback() {
                                @Override
                                public void onScroll(int dx, int dy) {
                                    show();
                                }


                            });
                            textFragment.setUrl(mDateBean.body.firsturl);

                        }
                    } else {
                        textFragment.setUrl(url);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.show(TextCourseActivity.this, "网络不给力");
                }


            }

            @Override
            public void onFail(String ex) {
                ToastUtils.show(TextCourseActivity.this, "网络不给力");
            }
        });
    }

    /**
     * state is the value of issub at click time: "1" sends acttype "2", and anything else sends
     * "1". The callback does not read the response body. It flips issub from the value it holds
     * when the response arrives and sets the icon and toast to match. Only the unfollow branch
     * posts Event.CousrEvent(1).
     */
    protected void attention(String state) {
        RequestParams params = new RequestParams("https://www.school.example//api/v2/actAttention.jspx");
        params.addBodyParameter("courseid", cid);
        params.addBodyParameter("userid", userId);
        if (state.equals("1")) {
            params.addBodyParameter("acttype", "2");//取消关注
        } else {
            params.addBodyParameter("acttype", "1");//关注


        }
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                if (issub.equals("1")) {
                    titleView.getSecondImg().setBackgroundResource(R.drawable.guanzhukong);

                    issub = "2";

                    ToastUtils.show(TextCourseActivity.this, "取消关注成功");
                    EventBus.getDefault().post(new Event.CousrEvent(1));

                } else {
                    titleView.getSecondImg().setBackgroundResource(R.drawable.guanzhushixin);

                    issub = "1";
                    ToastUtils.show(TextCourseActivity.this, "关注成功");

                }
            }

            @Override
            public void onFail(String ex) {
                ToastUtils.show(TextCourseActivity.this, "网络不给力");
            }
        });
    }


    /**
     * 监听手机返回键
     */
    @Override
    public void onBackPressed() {
        // Same home logic as the title bar's right button, except that the base handler closes the
        // screen instead of finish.
        String from = getIntent().getBooleanExtra("from", false) + "";
        if (from.equals("true")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        if (getIntent().getData() != null) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    /**
     * Does nothing until course data has arrived, and calls showBuy only when iswatch is false.
     * The touch and scroll listeners can call it many times during one gesture.
     */
    private void show() {
        if (mDateBean == null) {
            return;
        }
        // With a non-empty promotionid, r_p is oriprice and l_p is price: oriprice "199" and price
        // "99" give r_p "199" and l_p "99". Without one, r_p is price and l_p is null.
        if (!TextUtils.isEmpty(mDateBean.body.promotionid)) {
            r_p = mDateBean.body.oriprice;
            l_p = mDateBean.body.price;
        } else {
            r_p = mDateBean.body.price;
            l_p = null;
        }

        if (mDateBean.iswatch == false) {

            ExchangeStateUtils.getInstance().showBuy(TextCourseActivity.this, new ExchangeStateUtils.onClickRightListener() {
                @Override
                public void rightClick(View v) {
                    // If ShareUserInfo reports a user, copies the course fields into a
                    // CousrseData, registers this activity with MyApplication and opens
                    // CourseBuyActivity with coursetype "0". Otherwise it opens SignInActivity.
                    if (ShareUserInfo.getInstance(TextCourseActivity.this).getUserId() != null) {
                        Intent intent = new Intent(TextCourseActivity.this, CourseBuyActivity.class);
                        CousrseData cousrseData = new CousrseData();
                        cousrseData.promotionid = mDateBean.body.promotionid;
                        cousrseData.id = mDateBean.body.id;
                        cousrseData.name = mDateBean.body.name;
                        cousrseData.oriprice = mDateBean.body.oriprice;
                        cousrseData.price = mDateBean.body.price;
                        cousrseData.img = mDateBean.body.img;
                        cousrseData.afccprice = mDateBean.body.afccprice;
                        cousrseData.surplusprice = mDateBean.body.surplusprice;
                        intent.putExtra("data", cousrseData);
                        ((MyApplication) getApplication()).addActivity(TextCourseActivity.this);
                        intent.putExtra("coursetype", "0");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(TextCourseActivity.this, SignInActivity.class);
                        intent.putExtra("login_type", "finsh");
                        startActivity(intent);
                    }

                }

                @Override
                public void leftClick(View v) {

                }

            }, r_p, l_p);


        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so LoginEvent is no longer delivered here
        // after destruction.
        EventBus.getDefault().unregister(this);

    }
}
