/*
 * Builds the home tab as one RecyclerView driven by a sectioned adapter, filled by a chain of
 * network requests. initView starts the chain with initUrl, which requests banners; BannerCache
 * parses them and calls initData, whose home-page payload GetNewPageCache parses into the shared
 * lists before adding or updating the "main" and "new" sections and calling getPrivate. getPrivate
 * chooses the logged-in personal-course path or the category path; both fill newsBeanList and then
 * call getHotRecommend, getFeaturedClass, getTopicClass and getUniversity in turn, each adding its
 * keyed section only once. EventBus events, registered in onActivityCreated, re-run parts of this
 * chain, and pull-to-refresh clears the lists and restarts it from initUrl.
 */
package com.meltelix.business.school.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.module.config.provide.OpenCourseService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.socks.library.KLog;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.PersonaltailorActivity;
import com.meltelix.business.school.activity.RecyHornAdapter;
import com.meltelix.business.school.adapter.HeaderSection;
import com.meltelix.business.school.adapter.MainPushSection;
import com.meltelix.business.school.adapter.NewClassSection;
import com.meltelix.business.school.adapter.PrivateSection;
import com.meltelix.business.school.adapter.TopicSection;
import com.meltelix.business.school.adapter.UniversitySection;
import com.meltelix.business.school.animutils.AnimationsContainer;
import com.meltelix.business.school.bean.BannerBean;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.bean.HotBean;
import com.meltelix.business.school.bean.LecturerBean;
import com.meltelix.business.school.bean.Liebiao;
import com.meltelix.business.school.bean.NewsBean;
import com.meltelix.business.school.bean.SelBean;
import com.meltelix.business.school.bean.TopClassBean;
import com.meltelix.business.school.bean.UniversityBean;
import com.meltelix.business.school.dao.MyClasssDao;
import com.meltelix.business.school.dao.NewsBeanDao;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.AppUtils;
import com.meltelix.business.school.utils.DvAppUtil;
import com.meltelix.business.school.utils.Effectstype;
import com.meltelix.business.school.utils.FrameAnimLoaing;
import com.meltelix.business.school.utils.GreenDaoManager;
import com.meltelix.business.school.utils.MessageEvent;
import com.meltelix.business.school.utils.NiftyDialogBuilder;
import com.meltelix.business.school.utils.ShareBankInfo;
import com.meltelix.business.school.utils.ShareNoUerId;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.StatusBarUtil;
import com.meltelix.business.school.utils.ToastUtils;
import com.meltelix.business.school.weight.ObservableScrollViewRecyPull;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullToRefreshLayoutMain;
import com.meltelix.business.school.weight.WrapContentLinearLayoutManager;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class CurriculumFragment extends BaseFragment implements ObservableScrollViewCallbacks, PullToRefreshLayoutMain.OnRefreshListener {

    /**
     * Loading overlay. initUrl shows it, and it is hidden when the initData request finishes or
     * when parsing the home-page payload fails.
     */
    private View emLoading;//加载的布局
    ImageView emLoadingView;
    ImageView imageLoading;

    /**
     * Frame animation that initUrl creates on the overlay. The initData callbacks stop it, so they
     * depend on initUrl having run first; in this class initData is only reached through
     * BannerCache, which the initUrl response triggers.
     */
    AnimationsContainer.FramesSequenceAnimation animation;
    private ImageView study;
    /**
     * Help image address, taken from the "qa" value of the home-page payload. It becomes the
     * footer image of the private section, which is only built after that payload is parsed,
     * because getPrivate is called at the end of GetNewPageCache.
     */
    String helpImage; //帮助图片

    private MyApplication application;
    /**
     * Scrolling list that hosts sectionAdapter. This fragment receives its scroll callbacks
     * through onScrollChanged.
     */
    private ObservableScrollViewRecyPull expert_listView;
    private PullToRefreshLayoutMain pullToRefreshLayout;
    /**
     * Error layout, shown when the banner request fails or when a refresh finds no network. The
     * banner response hides it again.
     */
    private boolean isShowIm;
    //没网络的话加载的布局
    private View error;
    Button btnReset;

    private ViewPager viewPager;
    private LinearLayout dotLayout;
    /**
     * One adapter for the whole page, with sections stored under string keys: header, main, new,
     * private, recommend, featured, topic and university. Each section is appended once, so the
     * order of the first addSection calls sets the order shown on screen.
     */
    private SectionedRecyclerViewAdapter sectionAdapter;
    private SharedPreferences ferences;
    /**
     * User value read from the "info" preferences in onCreateView; it is an empty string when
     * nothing is stored.
     */
    private String true_id;

    RecyHornAdapter hornAdapter;

    /**
     * Items of the "new" section. initData replaces this list when it is not pulling, and
     * GetNewPageCache clears and refills it.
     */
    List<NewsBean> newsBeanList1 = new ArrayList<>();
    /**
     * Items of the "main" section, refilled from the payload's "jrkc" array.
     */
    List<LecturerBean> newsBeanList2 = new ArrayList<>();
    private RelativeLayout menu;

    /**
     * The hot, featured, university and topic lists are only cleared and refilled in this class,
     * never reassigned. The sections built from them therefore keep being handed the same list
     * objects.
     */
    List<HotBean> mHotBeen = new ArrayList<>();
    List<SelBean> mSelBeen = new ArrayList<>();
    List<UniversityBean> mUniversitySections = new ArrayList<>();
    List<TopClassBean> mTopClassBeen = new ArrayList<>();

    /**
     * Course items of the private section. The personal path and the category path both clear and
     * refill it, and postPager(false, ...) replaces it with a new list.
     */
    List<NewsBean> newsBeanList = new ArrayList<>();

    private Effectstype effect;
    /**
     * Paging counters. onLoadMore adds end to begin on each call, so begin goes 12, 22, 32 and so
     * on. The requests shown here always ask for page 1.
     */
    private int begin = 12;
    private int end = 10;

    /**
     * DAO over the categories saved on the device. When no user is logged in, its rows decide
     * whether courses are fetched by category or whether the tailoring screen opens.
     */
    MyClasssDao myClasssDao;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private boolean isFirstIn = false;


    /**
     * Held as a field because the later update branches of GetNoSignIn and getPersonal call
     * setData on it. It must already have been created by the branch that first adds the "private"
     * section.
     */
    PrivateSection privateSection;
    NewClassSection newClassSection;

    /**
     * Kept so that later home-page payloads can push new data into the existing "main" section
     * instead of adding a second one.
     */
    MainPushSection mainPushSection; //主推系列课程

    @Autowired
    OpenCourseService openCourseService;

    /**
     * Extra "personal1" from the hosting activity's intent; it is null when the intent lacks it.
     */
    String per;

    /**
     * 是否显示加载动画
     */
    boolean isLoading = true;
    /**
     * 匹配分类
     */
    String event;

    NewsBean newsBean;
    StringBuilder stringBuilder = new StringBuilder();
    Liebiao Liebiao;

    int lastpostion = 0;
    private int mDuration = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The EMUI check picks the layout resource. Both layouts must provide the view ids that
        // initView looks up.
        View view = null;
        if (StatusBarUtil.isEMUI()) {
            view = inflater.inflate(R.layout.tabemui, container, false);
        } else {
            view = inflater.inflate(R.layout.tab01, container, false);
        }
        application = (MyApplication) getActivity().getApplication();
        ferences = getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
        true_id = ferences.getString("user", "");

        // initView only starts the first request. myClasssDao is assigned just below and is first
        // read on the getPrivate path, which is reached only from response handling.
        initView(view);

        myClasssDao = GreenDaoManager.getInstance().getDaoSession().getMyClasssDao();

        per = getActivity().getIntent().getStringExtra("personal1");

        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration here is paired with the unregister call in onDestroyView. A re-created view
        // registers again when this runs next.
        EventBus.getDefault().register(this);
        ARouter.getInstance().inject(this);
        // The bank list request runs on its own, separate from the page-building chain.
        initBank();//获取银行的接口信息放到sp里面
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  //默认在主线程
    public void onMoonEvent(MessageEvent messageEvent) {
        // The category string is kept in the field, so later category requests, including ones
        // started by refreshes through getPrivate, reuse it.
        event = messageEvent.getMessage();
        newsBeanList.clear();
        getCategoryCourse();
    }

    @Subscribe//第三方类型，传值类型分割开来
    public void onEvent(Event.PerEvent stringEvent) {
        // Reloads the personal courses for a logged-in user. postPager(false, false) also swaps
        // newsBeanList for a new list before the request.
        newsBeanList.clear();
        postPager(false, false);
    }


    @Subscribe//第三方类型，传值类型分割开来
    public void tabEvent(Event.TabEvent tabEvent) {
        // Re-runs the choice between the personal path and the category path, using the current
        // login and saved-category state.
        getPrivate(); //设置一开始程序进入会走这个方法
    }

    @Subscribe//定制课程提交数据走这个方法
    public void oEvent(Event.TanEvent event) {
        // Opens the tailoring screen each time this event arrives.
        Intent intent = new Intent(getActivity(), PersonaltailorActivity.class);
        startActivity(intent);
    }


    //个人定制的网络请求
    private void getPrivate() {
        // isFirstIn is read under a key equal to the app's version code as text, with a default of
        // true. If the version lookup throws, the field keeps its previous value.
        SharedPreferences preferences = getActivity().getSharedPreferences("meltelix", Context.MODE_PRIVATE);
        try {
            isFirstIn = preferences.getBoolean("" + AppUtils.getVersionCode(getActivity()), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A non-null user id means the user is logged in, so the personal setting is checked.
        // Otherwise saved categories decide the path, and with none saved the tailoring screen
        // opens and no course request is made.
        if (ShareUserInfo.getInstance(getActivity()).getUserId() != null) {
            postPager(false, false);
        } else {
            if (myClasssDao.loadAll().size() != 0) {
                getCategoryCourse();
            } else {
                Intent intent = new Intent(getActivity(), PersonaltailorActivity.class);
                startActivity(intent);
            }
        }
    }


    /**
     * 未登录情况下根据选择的分类，获取课程
     */
    @Subscribe
    private void getCategoryCourse() {
        // Builds the category request: either the event's id string or every saved category id
        // joined with commas.
        DvAppUtil.isNetworkAvailable(getActivity());
        RequestParams requestParams = new RequestParams("https://www.school.example//api/v2/getCategoryCourse.jspx");
        if (event != null) {
            requestParams.addBodyParameter("categoryids", event);
        } else {
            // The builder is a shared field, so it is reset before each join. Saved ids "3" and
            // "7" give "3,7," with a trailing comma.
            stringBuilder.setLength(0);
            for (int i = 0; i < myClasssDao.loadAll().size(); i++) {
                String cid = myClasssDao.loadAll().get(i).cid;
                String nameString = cid + ",";
                stringBuilder.append(nameString);
            }
            requestParams.addBodyParameter("categoryids", stringBuilder.toString());//传递的是多个分类，以逗号隔开的字符串
        }
        // Always asks for page 1 with 12 items per page.
        requestParams.addBodyParameter("pagenum", "1");
        requestParams.addBodyParameter("pagesize", "12");
        requestParams.addBodyParameter("pagesize", "12");

        MyXtulis.getInstance().post(requestParams, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                KLog.e("TAG", "getCategoryCoursesuccess" + result);
                GetNoSignIn(result);
            }

            @Override
            public void onFail(String ex) {
                KLog.e("TAG", "getCategoryCoursesssssss" + ex);

            }
        });
    }

    /**
     * 未登录时解析分类课程数据
     *
     * @param s
     */
    private void GetNoSignIn(String s) {
        JSONObject jsonObject;

        try {
            jsonObject = new JSONObject(s);
            // Any missing key makes getString or getInt throw JSONException. The catch at the end
            // then drops the whole response, including the items already parsed.
            String success = jsonObject.getString("success");
            if (success.equals("1")) {
                // The list is cleared before refilling, so results replace earlier ones rather
                // than append to them.
                newsBeanList.clear();
                JSONArray jsonArray = jsonObject.getJSONArray("body");
                for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i1);
                    NewsBean newsBean = new NewsBean();
                    newsBean.newsIconUrl = jsonObject1.getString("img");
                    newsBean.newsContent = jsonObject1.getString("state");
                    newsBean.newsTitle = jsonObject1.getString("name");
                    newsBean.cid = jsonObject1.getString("id");
                    newsBean.newsViews = jsonObject1.getString("views");
                    newsBean.price = jsonObject1.getString("price");
                    newsBean.proprice = jsonObject1.getString("proprice");
                    newsBean.states = jsonObject1.getString("state");
                    newsBean.Courstype = jsonObject1.getString("coursetype");
                    newsBean.types = jsonObject1.getInt("type");
                    newsBean.courseConunts = jsonObject1.getString("coursecount");
                    newsBean.isfree = jsonObject1.getString("isfree");
                    newsBean.promotionid = jsonObject1.getString("promotionid");
                    newsBean.ismoudle = jsonObject1.getString("ismodule");
                    newsBeanList.add(newsBean);
                }

                //定制课程绑定数据
                if (sectionAdapter.getSection("private") == null) {
                    privateSection = new PrivateSection<>(getActivity(), "私人订制", newsBeanList, sectionAdapter);
                    privateSection.setFooterImg(helpImage);
                    sectionAdapter.addSection("private", privateSection);
                    sectionAdapter.notifyFooterChangedInSection("private");
                } else {
                    privateSection.setFooterImg(helpImage);
                    privateSection.setData(newsBeanList);
                    // Position 2 is an absolute adapter position, refreshed together with the
                    // per-item notifications below.
                    sectionAdapter.notifyItemChanged(2);
                    int num;
                    // The number of item refresh calls is capped at 8. With 12 courses, items 0 to
                    // 7 are notified; with 5 courses, items 0 to 4 are notified.
                    if (newsBeanList.size() < 8) {
                        num = newsBeanList.size();
                    } else {
                        num = 8;
                    }
                    for (int q = 0; q < num; q++) {
                        sectionAdapter.notifyItemChangedInSection("private", q);
                    }
                    sectionAdapter.notifyFooterChangedInSection("private");
                }
                // Continues the section chain (recommend, featured, topic, university) and then
                // finishes the pull-to-refresh state.
                getHotRecommend();
                //关闭正在刷新状态
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);

            } else {
                // When the server does not report success, the private section is rebound only if
                // no courses are held. Otherwise the current content stays and the chain does not
                // continue from here.
                if (newsBeanList.size() == 0) {
                    //定制课程绑定数据
                    if (sectionAdapter.getSection("private") == null) {
                        privateSection = new PrivateSection<>(getActivity(), "私人订制", newsBeanList, sectionAdapter);
                        privateSection.setFooterImg(helpImage);
                        sectionAdapter.addSection("private", privateSection);
                        sectionAdapter.notifyFooterChangedInSection("private");
                    } else {
                        privateSection.setData(newsBeanList);
                        privateSection.setFooterImg(helpImage);
                        sectionAdapter.notifyItemChanged(2);
                        sectionAdapter.notifyItemChangedInSection("private", 0);
                        sectionAdapter.notifyFooterChangedInSection("private");
                    }
                    getHotRecommend();
                    //关闭正在刷新状态
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化热门推荐绑定的数据
     */
    private void getHotRecommend() {
        // A new section object is built on every call but added only under a missing "recommend"
        // key. Otherwise the existing section stays and the whole adapter is notified.
        PrivateSection hotSection = new PrivateSection<>(getActivity(), "热门推荐", mHotBeen, sectionAdapter);
        if (sectionAdapter.getSection("recommend") == null) {
            sectionAdapter.addSection("recommend", hotSection);
        } else {
            sectionAdapter.notifyDataSetChanged();
        }
        //初始化精选课程布局
        getFeaturedClass();
    }

    /**
     * 精选课程 数据填充
     */
    private void getFeaturedClass() {
        // Same add-once pattern under "featured", using mSelBeen.
        PrivateSection privateSection = new PrivateSection<>(getActivity(), "精选课程", mSelBeen, sectionAdapter);
        if (sectionAdapter.getSection("featured") == null) {
            sectionAdapter.addSection("featured", privateSection);
        } else {
            sectionAdapter.notifyDataSetChanged();
        }
        //初始化TopicSection布局
        if (mTopClassBeen.size() != 0) {
            getTopicClass();
        }
    }

    /**
     * 专题课程绑定数据
     */
    private void getTopicClass() {
        // Add-once under "topic". The section spans the full grid width, as set in the span
        // lookup.
        TopicSection privateSection = new TopicSection(getActivity(), "专题课程", mTopClassBeen, sectionAdapter);
        if (sectionAdapter.getSection("topic") == null) {
            sectionAdapter.addSection("topic", privateSection);
        } else {
            sectionAdapter.notifyDataSetChanged();

        }
        //初始化UniversitySection布局
        if (mUniversitySections.size() != 0) {
            getUniversity();
        }
    }

    /**
     * 合作高校绑定布局
     */
    private void getUniversity() {
        UniversitySection universitySection = new UniversitySection(getActivity(), "合作高校", mUniversitySections, sectionAdapter);
        // Only added once. The method has no update branch, so later calls leave an existing
        // university section as it is.
        if (sectionAdapter.getSection("university") == null) {
            sectionAdapter.addSection("university", universitySection);
        }
    }

    //获取所有的课程
    public void postPager(boolean isPull, boolean onLoad) {
        // When isPull is false, newsBeanList becomes a new empty list before the request.
        // onLoadMore passes true, which keeps the current list object.
        if (!isPull) {
            newsBeanList = new ArrayList<>();
        }
        getPersonalUserid();
    }

    private void getPersonalUserid() {
        // Two requests in sequence: first the user's personal setting, then, unless the server
        // reports no setting, page 1 of that user's personal courses.
        DvAppUtil.isNetworkAvailable(getActivity());
        RequestParams requestParams = new RequestParams("https://www.school.example//api/v2/getPersonalSet.jspx");
        requestParams.addBodyParameter("userid", ShareUserInfo.getInstance(getActivity()).getUserId());
        MyXtulis.getInstance().post(requestParams, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    String Info = jsonObject.getString("message");
                    // An exact match on the server's no-customization message opens the tailoring
                    // screen. Any other message fetches the courses, and a response without
                    // "message" is caught and only printed.
                    if (Info.equals("暂无定制")) {
                        Intent intent = new Intent(getActivity(), PersonaltailorActivity.class);
                        startActivity(intent);
                    } else {
                        RequestParams requestParams = new RequestParams("https://www.school.example//api/v2/getPersonalCourse.jspx");
                        requestParams.addBodyParameter("userid", ShareUserInfo.getInstance(getActivity()).getUserId());
                        requestParams.addBodyParameter("pagenum", "1");
                        // Always page 1 with 12 items, whatever the paging counters hold.
                        requestParams.addBodyParameter("pagesize", "12");
                        MyXtulis.getInstance().post(requestParams, new MyXtulis.XCallBack<String>() {
                            @Override
                            public void onResponse(String result) {
                                getPersonal(result);
                            }

                            @Override
                            public void onFail(String ex) {
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String ex) {
            }
        });
    }

    /**
     * 个人订制接口
     *
     * @param s
     */
    private void getPersonal(String s) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(s);
            String success = jsonObject.getString("success");
            // Same parsing as GetNoSignIn. A missing key aborts the whole response through the
            // JSONException catch.
            if (success.equals("1")) {
                newsBeanList.clear();
                JSONArray jsonArray = jsonObject.getJSONArray("body");
                for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i1);
                    NewsBean newsBean = new NewsBean();
                    newsBean.newsIconUrl = jsonObject1.getString("img");
                    newsBean.newsContent = jsonObject1.getString("state");
                    newsBean.newsTitle = jsonObject1.getString("name");
                    newsBean.cid = jsonObject1.getString("id");
                    newsBean.newsViews = jsonObject1.getString("views");
                    newsBean.price = jsonObject1.getString("price");
                    newsBean.proprice = jsonObject1.getString("proprice");
                    newsBean.states = jsonObject1.getString("state");
                    newsBean.Courstype = jsonObject1.getString("coursetype");

                    newsBean.types = jsonObject1.getInt("type");
                    newsBean.courseConunts = jsonObject1.getString("coursecount");
                    newsBean.isfree = jsonObject1.getString("isfree");

                    newsBean.promotionid = jsonObject1.getString("promotionid");
                    newsBean.ismoudle = jsonObject1.getString("ismodule");
                    newsBeanList.add(newsBean);
                }
                //定制课程绑定数据
                if (sectionAdapter.getSection("private") == null) {
                    privateSection = new PrivateSection<>(getActivity(), "私人订制", newsBeanList, sectionAdapter);
                    privateSection.setFooterImg(helpImage);
                    sectionAdapter.addSection("private", privateSection);
                    sectionAdapter.notifyFooterChangedInSection("private");
                } else {
                    privateSection.setData(newsBeanList);
                    privateSection.setFooterImg(helpImage);
                    sectionAdapter.notifyItemChanged(2);
                    int num;
                    // Here the item refresh calls are capped at 4 instead of 8. With 12 courses
                    // only items 0 to 3 are notified; the setData call and notifyItemChanged(2)
                    // above also run.
                    if (newsBeanList.size() < 4) {
                        num = newsBeanList.size();
                    } else {
                        num = 4;
                    }
                    for (int q = 0; q < num; q++) {
                        sectionAdapter.notifyItemChangedInSection("private", q);
                    }
                    sectionAdapter.notifyFooterChangedInSection("private");
                }
                getHotRecommend();
                //关闭正在刷新状态
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);

            } else {
                // Without success, the section is rebound only when no courses are held, as in the
                // category path.
                if (newsBeanList.size() == 0) {
                    //定制课程绑定数据
                    if (sectionAdapter.getSection("private") == null) {
                        privateSection = new PrivateSection<>(getActivity(), "私人订制", newsBeanList, sectionAdapter);
                        privateSection.setFooterImg(helpImage);
                        sectionAdapter.addSection("private", privateSection);
                        sectionAdapter.notifyFooterChangedInSection("private");
                    } else {
                        privateSection.setData(newsBeanList);
                        sectionAdapter.notifyItemChanged(2);
                        privateSection.setFooterImg(helpImage);
                        sectionAdapter.notifyItemChangedInSection("private", 0);
                        sectionAdapter.notifyFooterChangedInSection("private");
                    }
                    getHotRecommend();
                    //关闭正在刷新状态
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 提示框
     */
    private void DiaLog() {
        // Shows a dialog that slides in from the top over 700 ms and closes when touched outside.
        effect = Effectstype.Slidetop;
        NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(getActivity());
        dialogBuilder
                .isCancelableOnTouchOutside(true)
                .withDuration(700)
                .withEffect(effect)
                .show();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops the subscriber methods from running for a fragment whose view
        // is gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  //默认在主线程
    public void onVipEvent(Event.DiaLogEvent messageEvent) {
        // Only the message "1" shows the dialog; any other message is ignored.
        if (messageEvent.dialogMessage.equals("1")) {
            DiaLog();
        }
    }

    @Override
    protected String getTitle() {
        return "首页";
    }


    public void initView(View view) {
        // Pull-down refresh and pull-up loading are both enabled, and both are reported to this
        // fragment's onRefresh and onLoadMore.
        pullToRefreshLayout = (PullToRefreshLayoutMain) view.findViewById(R.id.pull_view);
        //判断是否支持上拉下拉或者两者都支持
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);

        sectionAdapter = new SectionedRecyclerViewAdapter();

        expert_listView = (ObservableScrollViewRecyPull) view.findViewById(R.id.id_listview);
        // A two-column layout. The span lookup below decides whether each position fills one
        // column or the full width of 2.
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                try {
                    // Sections are compared by reference with the object stored under each key. A
                    // missing key yields null, which no position's section matches.
                    if (sectionAdapter.getSectionForPosition(i) == sectionAdapter.getSection("new")) {
                        return 2;
                    } else if (sectionAdapter.getSectionForPosition(i) == sectionAdapter.getSection("topic")) {
                        return 2;
                    } else if (sectionAdapter.getSectionForPosition(i) == sectionAdapter.getSection("university")) {
                        return 2;
                    } else if (sectionAdapter.getSectionForPosition(i) == sectionAdapter.getSection("main")) {
                        return 2;
                    } else {
                        int sectionItemViewType = sectionAdapter.getSectionItemViewType(i);
                        // Headers and footers of every section span the full width.
                        // Private-section items do so only while that section's getIsShow() is
                        // true; all other items take one column, two per row.
                        if (sectionItemViewType == sectionAdapter.VIEW_TYPE_HEADER || sectionItemViewType == sectionAdapter.VIEW_TYPE_FOOTER) {
                            return 2;
                        } else if (sectionAdapter.getSectionForPosition(i) == sectionAdapter.getSection("private") && ((PrivateSection) sectionAdapter.getSection("private")).getIsShow()) {
                            return 2;
                        } else {
                            return 1;
                        }
                    }
                } catch (Exception ex) {
                    return 1;
                }
            }
        });
        expert_listView.setLayoutManager(layoutManager);
        expert_listView.setScrollViewCallbacks(this);
        expert_listView.setAdapter(sectionAdapter);

        //加载中的布局
        emLoading = view.findViewById(R.id.emLoading);

        //加载动画
        emLoadingView = (ImageView) emLoading.findViewById(R.id.progressBarLoading);

        error = view.findViewById(R.id.error);
        btnReset = (Button) error.findViewById(R.id.btnReset);
        // Starts the whole loading chain. The retry button below runs the same call again.
        initUrl(true, "");

        btnReset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initUrl(true, "");
            }
        });
    }


    /**
     * 图片轮播
     */
    private List imageUrls = new ArrayList<>();

    private void initUrl(boolean isPullDower, String id) {
        if (isLoading) {
            emLoading.setVisibility(View.VISIBLE);
            // A new animation object is created on each call and assigned to the field that
            // initData's callbacks stop.
            animation = AnimationsContainer.getInstance(R.array.loading_anim, 70).createProgressDialogAnim(emLoadingView);
            animation.start();
            isLoading = true;
        }
        //获取图片排行
        RequestParams requestParams = new RequestParams("https://www.school.example//api/v2/getBanners.jspx");
        requestParams.addBodyParameter("apptype", "1");
        requestParams.addBodyParameter("imagesite", "1");
        // An explicit id takes priority. With an empty id, a logged-in user's identity id is sent,
        // otherwise the value stored for users who are not logged in. Every caller in this class
        // passes "".
        if (id.isEmpty()) {
            if (ShareUserInfo.getInstance(getActivity()).getUserId() != null) {
                requestParams.addBodyParameter("identityid", ShareUserInfo.getInstance(getActivity()).getUserIdentityId());
            } else {
                requestParams.addBodyParameter("identityid", ShareNoUerId.getInstance(getActivity()).getNoShen());

            }
        } else {
            requestParams.addBodyParameter("identityid", id);
        }
        MyXtulis.getInstance().post(requestParams, new MyXtulis.XCallBack<String>() {
            public void onResponse(String json) {
                try {
                    // The error view is hidden before parsing, so a successful response clears an
                    // earlier failure.
                    error.setVisibility(View.GONE);
                    BannerCache(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            public void onFail(String Info) {

                KLog.e("sadsadsadas" + Info);
                // The error view is shown, but the overlay and animation keep running, because
                // initData is not reached on this path.
                error.setVisibility(View.VISIBLE);
            }
        });
    }


    public void initData(boolean isPull, String id) {
        // Topics are cleared before the request. If it fails they stay empty, and the topic and
        // university sections are not added by getFeaturedClass.
        mTopClassBeen.clear();
        if (!isPull) {
            newsBeanList1 = new ArrayList<>();
        }
        DvAppUtil.isNetworkAvailable(getActivity());
        RequestParams requestParams = new RequestParams("https://www.school.example//api/v2/getNewPages.jspx");
        // Fixed range from 0 to 12, independent of the begin and end fields.
        requestParams.addBodyParameter("begin", "0");
        requestParams.addBodyParameter("end", "12");
        if (id.isEmpty()) {
            if (ShareUserInfo.getInstance(getActivity()).getUserId() != null) {
                requestParams.addBodyParameter("identityid", ShareUserInfo.getInstance(getActivity()).getUserIdentityId());
            } else {
                requestParams.addBodyParameter("identityid", ShareNoUerId.getInstance(getActivity()).getNoShen());

            }
        } else {
            requestParams.addBodyParameter("identityid", id);
        }

        MyXtulis.getInstance().post(requestParams, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                KLog.e("TAG", "获取成功" + result);
                GetNewPageCache(result);

                // The overlay is hidden only after parsing has run, which also covers the case
                // where parsing failed and its catch has already hidden it.
                emLoading.setVisibility(View.GONE);
                animation.stop();
            }

            @Override
            public void onFail(String ex) {
                KLog.e("TAG", "获取失败" + ex);
                // On failure the animation stops and the overlay is hidden, but no sections are
                // built and getPrivate is not called.
                animation.stop();
                emLoading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // scrollY is negated, so scrolling down gives a negative value. Exactly 0 means the list
        // is at the top, and the banner timer restarts there.
        int translationY = -scrollY;
        if (translationY == 0) {
            HeaderSection.startTimer();
        }
        handleTitleBarColorEvaluate(translationY);
    }


    @Override
    public void onDownMotionEvent() {

    }


    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }


    private void handleTitleBarColorEvaluate(int translationY) {
        float alpha;
        if (translationY > 0) {
            // The positive branch only covers negative scrollY, and it does no clamping.
            alpha = 1.0f - translationY * 1.0f / 60.0f;

        } else {
            // Progress through the banner height not covered by the title bar. With a 400 px
            // banner and a 100 px title, scrolling 150 px gives 0.5 and scrolling 300 px or more
            // gives 1.
            alpha = Math.abs(translationY) * 1.0f / (getResources().getDimensionPixelSize(R.dimen.banner_height) - getResources().getDimensionPixelSize(R.dimen.titile_height));

            if (alpha < 0) {
                alpha = 0;
            }
            if (alpha > 1.0f) {
                alpha = 1.0f;
            }
            // At full progress, meaning the banner has scrolled under the title, the carousel
            // timer stops. That timer side effect is the only result that leaves this method.
            if (alpha >= 1.0f) {
                HeaderSection.stopTimer();
            }
        }
    }

    /**
     * 解析轮播图数据
     *
     * @param s
     * @throws JSONException
     */

    private void BannerCache(String s) throws JSONException {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(s);
            JSONArray jsonArray = jsonObject.getJSONArray("body");
            // A new list is created for each response, so earlier banners never mix with new ones.
            imageUrls = new ArrayList<>();
            imageUrls.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                BannerBean bannerBean = new BannerBean();
                JSONObject object = jsonArray.getJSONObject(i);
                // The relative image path is prefixed with the site root.
                String getImg = "https://www.school.example/" + object.getString("imgUrl");
                bannerBean.imgUrl = getImg;
                bannerBean.belongType = object.getString("belongType");
                bannerBean.title = object.getString("title");
                bannerBean.linkUrl = object.getString("linkUrl");
                bannerBean.mediaType = object.getString("mediaType");
                bannerBean.status = object.getString("status");
                bannerBean.belongId = object.getString("belongId");
                bannerBean.colorCode = object.getString("colorCode");

                //免费课程和h5课程跳转参数
                if (object.getString("mediaType").equals("2") || object.getString("mediaType").equals("3")) {
                    bannerBean.isfree = object.getString("isfree");
                }

                imageUrls.add(bannerBean);
            }
        } catch (Exception e) {
        }

        // Without banners no header section is added, but the home-page request still runs.
        if (imageUrls.size() == 0) {
            initData(false, "");
            return;
        } else {
            //图片轮播
            HeaderSection watchSection = new HeaderSection(getActivity(), "header", imageUrls);
            // The header is added only under a missing key. A later refresh with new banners does
            // not replace an existing header section.
            if (sectionAdapter.getSection("header") == null) {
                sectionAdapter.addSection("header", watchSection);
                sectionAdapter.notifyItemChangedInSection("header", 0);
            }
        }

        initData(false, "");

    }

    @Override
    public void onRefresh(PullToRefreshLayoutMain pullToRefreshLayoutMain) {
        //下拉刷新
        try {
            // clear() empties the shared lists and restarts the chain from initUrl, before the
            // network check below.
            clear();
            if (DvAppUtil.isNetworkAvailable(getActivity())) {
                // The locally stored NewsBean rows are deleted only when a network is available.
                // Otherwise the error view is shown.
                getNewsDao().deleteAll();
            } else {
                KLog.e("娃大萨达所");
                error.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            pullToRefreshLayoutMain.refreshFinish(PullToRefreshLayout.FAIL);
        }
        pullToRefreshLayoutMain.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    private void clear() {
        // Every list that feeds a section is emptied here, so the sections show no data until the
        // new responses refill them.
        newsBeanList.clear();
        mHotBeen.clear();
        mSelBeen.clear();
        mUniversitySections.clear();
        mTopClassBeen.clear();
        newsBeanList1.clear();
        newsBeanList2.clear();
        expert_listView.setEnabled(false);
        // Passing false keeps the existing list objects during the reload, except that initData
        // and postPager may replace newsBeanList1 and newsBeanList.
        initUrl(false, "");
    }

    @Override
    public void onLoadMore(PullToRefreshLayoutMain pullToRefreshLayoutMain) {
        //上拉加载
        try {
            // begin grows by end on each call, 12 to 22 for example. postPager(true, ...) then
            // refetches the personal courses into the same list.
            begin = begin + end;
            postPager(true, false);
        } catch (Exception ex) {
            pullToRefreshLayoutMain.refreshFinish(PullToRefreshLayout.FAIL);
        }
        pullToRefreshLayoutMain.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Becoming visible without a network shows a toast and hides the loading overlay.
        if (!hidden) {
            if (!DvAppUtil.isNetworkAvailable(getActivity())) {
                ToastUtils.show(getActivity(), "网络不给力");
                emLoading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 缓存数据
     *
     * @param s
     */
    private void GetNewPageCache(String s) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(s);
            // "body" is read before the success check. A missing body throws and goes to the
            // catch, which stops the loading animation.
            JSONObject jsonObject1 = jsonObject.getJSONObject("body");
            String success = jsonObject.getString("success");
            if (success.equals("1")) {
                //帮助图片
                if (jsonObject1.get("qa") != null && !jsonObject1.get("qa").equals("")) {
                    helpImage = jsonObject1.getString("qa");
                }
                //专题课程所有数据
                if (jsonObject1.get("subjects") != null && !jsonObject1.get("subjects").equals("")) {
                    // Each block clears its list just before refilling it. A block that is skipped
                    // keeps whatever an earlier payload left.
                    mTopClassBeen.clear();
                    JSONArray jsonArray2 = jsonObject1.getJSONArray("subjects");
                    for (int i = 0; i < jsonArray2.length(); i++) {
                        JSONObject jsonObject2 = jsonArray2.getJSONObject(i);
                        TopClassBean topClassBean = new TopClassBean();
                        topClassBean.TopImage = jsonObject2.getString("img");
                        topClassBean.Topid = jsonObject2.getString("id");
                        topClassBean.isnext = jsonObject2.getString("isnext");
                        topClassBean.name = jsonObject2.getString("name");
                        mTopClassBeen.add(topClassBean);
                    }
                }
                //最新课程所有数据
                if (jsonObject1.get("newcourses") != null && !jsonObject1.get("newcourses").equals("")) {
                    newsBeanList1.clear();
                    JSONArray jsonArray2 = jsonObject1.getJSONArray("newcourses");
                    for (int i = 0; i < jsonArray2.length(); i++) {
                        JSONObject jsonObject2 = jsonArray2.getJSONObject(i);
                        NewsBean newsBean = new NewsBean();
                        newsBean.newcoursesimgIcon = jsonObject2.getString("img");
                        newsBean.newcoursestitle = jsonObject2.getString("name");
                        newsBean.newcoursescid = jsonObject2.getString("id");
                        newsBean.newcoursesMoney = jsonObject2.getString("coursetype");
                        newsBean.newcoursestype = jsonObject2.getInt("type");
                        newsBean.isfree = jsonObject2.getString("isfree");
                        newsBean.price = jsonObject2.getString("price");
                        newsBean.proprice = jsonObject2.getString("proprice");
                        newsBean.promotionid = jsonObject2.getString("promotionid");
                        newsBean.ismoudle = jsonObject2.getString("ismodule");
                        newsBeanList1.add(newsBean);
                    }
                }

                //热门推荐所有数据
                if (jsonObject1.get("hotcourses") != null && !jsonObject1.get("hotcourses").equals("")) {
                    mHotBeen.clear();
                    JSONArray jsonArray3 = jsonObject1.getJSONArray("hotcourses");
                    for (int i = 0; i < jsonArray3.length(); i++) {
                        JSONObject jsonObject3 = jsonArray3.getJSONObject(i);
                        HotBean hotBean = new HotBean();
                        hotBean.HotImg = jsonObject3.getString("img");
                        hotBean.HotName = jsonObject3.getString("name");
                        hotBean.Hotid = jsonObject3.getString("id");
                        hotBean.HotType = jsonObject3.getInt("type");
                        hotBean.HotSeeViews = jsonObject3.getString("views");
                        hotBean.HotMonye = jsonObject3.getString("price");
                        hotBean.HotLiteMonye = jsonObject3.getString("proprice");
                        hotBean.HotCourseType = jsonObject3.getString("coursetype");
                        hotBean.Hotcoursecount = jsonObject3.getString("coursecount");
                        hotBean.HotStates = jsonObject3.getString("state");
                        hotBean.Hotifree = jsonObject3.getString("isfree");
                        hotBean.promotionid = jsonObject3.getString("promotionid");
                        hotBean.ismodule = jsonObject3.getString("ismodule");
                        mHotBeen.add(hotBean);
                    }
                }

                //精选课程所有数据
                if (jsonObject1.get("selcourses") != null && !jsonObject1.get("selcourses").equals("")) {
                    mSelBeen.clear();
                    JSONArray jsonArray4 = jsonObject1.getJSONArray("selcourses");
                    for (int i = 0; i < jsonArray4.length(); i++) {
                        JSONObject jsonObject4 = jsonArray4.getJSONObject(i);
                        SelBean selBean = new SelBean();
                        selBean.SelImg = jsonObject4.getString("img");
                        selBean.SelName = jsonObject4.getString("name");
                        selBean.SelCid = jsonObject4.getString("id");
                        selBean.SelCourseType = jsonObject4.getString("coursetype");
                        selBean.SelType = jsonObject4.getInt("type");
                        selBean.SelMonye = jsonObject4.getString("price");
                        selBean.SelLiteMonye = jsonObject4.getString("proprice");
                        selBean.SelStates = jsonObject4.getString("state");
                        selBean.Selcoursecount = jsonObject4.getString("coursecount");
                        selBean.SelSeeViews = jsonObject4.getString("views");
                        selBean.isfree = jsonObject4.getString("isfree");
                        selBean.promotionid = jsonObject4.getString("promotionid");
                        selBean.ismodule = jsonObject4.getString("ismodule");
                        mSelBeen.add(selBean);
                    }
                }
                //合作高校所有数据
                if (jsonObject1.get("colleges") != null && !jsonObject1.get("colleges").equals("")) {
                    mUniversitySections.clear();
                    JSONArray jsonArray5 = jsonObject1.getJSONArray("colleges");
                    for (int i = 0; i < jsonArray5.length(); i++) {
                        JSONObject jsonObject5 = jsonArray5.getJSONObject(i);
                        UniversityBean universityBean = new UniversityBean();
                        universityBean.unImg = jsonObject5.getString("logo");
                        universityBean.unId = jsonObject5.getString("id");
                        universityBean.unName = jsonObject5.getString("name");
                        mUniversitySections.add(universityBean);
                    }
                }
                //主推系列课程所有数据
                if (jsonObject1.get("jrkc") != null && !jsonObject1.get("jrkc").equals("")) {
                    newsBeanList2.clear();
                    JSONArray jsonArray6 = jsonObject1.getJSONArray("jrkc");
                    for (int i = 0; i < jsonArray6.length(); i++) {
                        JSONObject jsonObject6 = jsonArray6.getJSONObject(i);
                        LecturerBean lecturerBean = new LecturerBean();
                        lecturerBean.img = jsonObject6.getString("img");
                        lecturerBean.name = jsonObject6.getString("name");
                        lecturerBean.pid = jsonObject6.getString("pid");
                        lecturerBean.h5Url = jsonObject6.getString("h5Url");
                        lecturerBean.newsTitle = jsonObject6.getString("title");
                        lecturerBean.productPrice = jsonObject6.getString("productPrice");
                        lecturerBean.productDetail = jsonObject6.getString("productDetail");
                        lecturerBean.id = jsonObject6.getString("id");
                        newsBeanList2.add(lecturerBean);
                    }
                }

                // "main" is added before "new", and both come before "private", so the page order
                // after the header is main, new, private, recommend, featured, topic, university.
                if (sectionAdapter.getSection("main") == null) {
                    mainPushSection = new MainPushSection(getActivity(), "主推系列课程", newsBeanList2, sectionAdapter);
                    sectionAdapter.addSection("main", mainPushSection);
                } else {
                    // On later payloads the existing section receives the refilled list, and only
                    // its first item is notified.
                    mainPushSection.setData(newsBeanList2);
                    sectionAdapter.notifyItemChangedInSection("main", 0);
                }

                if (sectionAdapter.getSection("new") == null) {
                    newClassSection = new NewClassSection(getActivity(), "最新课程", newsBeanList1, sectionAdapter);
                    sectionAdapter.addSection("new", newClassSection);
                } else {
                    newClassSection.setData(newsBeanList1);
                    sectionAdapter.notifyItemChangedInSection("new", 0);
                }
                // Continues the chain into the private-course paths, and through them into the
                // remaining sections.
                getPrivate();  //调用私人订制
            }
        } catch (JSONException e) {
            // A parse failure stops the loading frames and hides the overlay. The chain does not
            // continue.
            FrameAnimLoaing.stopFrame(emLoadingView);
            emLoading.setVisibility(View.GONE);
            e.printStackTrace();
            KLog.e("TAG", "我catch了" + e.toString());
        }
    }


    private NewsBeanDao getNewsDao() {
        // Each call fetches the NewsBean DAO from the shared session.
        return GreenDaoManager.getInstance().getDaoSession().getNewsBeanDao();
    }


    /**
     * 银行接口的信息
     */
    private void initBank() {
        // The request sends no parameters. Each entry of the response body is stored through
        // ShareBankInfo.
        RequestParams requestParams = new RequestParams("https://www.school.example//api/v2/bankList.jspx");
        MyXtulis.getInstance().post(requestParams, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObjec = new JSONObject(result);
                    JSONArray jsonArray = jsonObjec.getJSONArray("body");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String bankName = jsonObject1.getString("bankName");
                        String bankRank = jsonObject1.getString("bankRank");
                        String bankSingle = jsonObject1.getString("singledayLimit");
                        String bankMonth = jsonObject1.getString("singlemonthLimit");
                        // For each bank, the name, rank and single-day limit are stored in the
                        // order the banks appear in the response.
                        ShareBankInfo.getInstance(getActivity()).addBank(bankName, bankRank, bankSingle);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String ex) {
            }
        });
    }

}
