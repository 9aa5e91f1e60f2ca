/*
 * Loads a course package and lists its audio chapters. initData posts the package and user ids,
 * publishes the package details through two EventBus events, and fills ChapterMusicAdaperIncrease
 * with VideoBean rows. The fragment listens on EventBus from onViewCreated until onDestroyView: a
 * MyPidvent sets pid and a MyDatasEvent reruns initData. Taps on tiptype "2" rows open
 * MainMusicActivity with the row's id or its guide, depending on the package's free flag and the
 * server's iswatch value, or show a toast.
 */
package com.meltelix.business.school.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.socks.library.KLog;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.MainMusicActivity;
import com.meltelix.business.school.adapter.ChapterAdapter;
import com.meltelix.business.school.adapter.ChapterMusicAdaperIncrease;
import com.meltelix.business.school.api.NetConstant;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.bean.Video;
import com.meltelix.business.school.bean.VideoBean;
import com.meltelix.business.school.utils.EmptyLayout;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ChapterMusicFragment extends BaseFragment {

    private ListView listView;
    private ChapterAdapter adapter;
    public static final String ARGUMENT = "intent";
    Intent intent;
    private String cid;
    Video mVideo;

    EmptyLayout mEmptyLayout;
    private String subid;

    private String leanrn_subId;
    ChapterMusicAdaperIncrease increaseAdpter;
    boolean isFirst;
    List<Video> newsBeanList = new ArrayList<Video>();
    List<VideoBean> beanList;
    private VideoBean videoBean;
    /**
     * Package id last received through MyPidvent.
     */
    String pid;
    /**
     * Top-level iswatch string from the last load; "true" lets every tiptype "2" row open, and the
     * adapter receives it too.
     */
    String iswatch;
    /**
     * The body's isfree value; "1" opens every tiptype "2" row with no further check.
     */
    String isFree;
    /**
     * Refreshed only for promoted packages, so otherwise it keeps the previous load's value, or
     * null on the first load.
     */
    String oriprice;
    ArrayList<String> infoList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chapter_item, container, false);
        mEmptyLayout = new EmptyLayout(view);
        initView(view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The Intent must be restored before initData reads the package id from it.
            intent = bundle.getParcelable(ARGUMENT);
        }
        mEmptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });


        initData();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here and unregistering in onDestroyView means events reach this fragment
        // only while its view exists.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected String getTitle() {
        return "章节";
    }

    public void initView(View view) {
        listView = (ListView) view.findViewById(R.id.chapter_lv);
        listView.setOnItemClickListener(new ClickEvent());
    }

    public static ChapterMusicFragment newInstance(Intent intent) {
        Bundle args = new Bundle();
        args.putParcelable(ARGUMENT, intent);
        ChapterMusicFragment fragment = new ChapterMusicFragment();
        fragment.setArguments(args);
        return (fragment);
    }


    /**
     * Delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOherEvent(Event.MyPidvent event) {
        pid = event.pid;
    }

    /**
     * Without a threadMode, EventBus runs this on the posting thread, and it reloads the whole
     * package.
     */
    @Subscribe
    public void onEvent(Event.MyDatasEvent event) {
        initData();
    }

    public void initData() {
        Uri uri = intent.getData();
        // The "id" extra gives the package id unless a data URI is present, whose courseId query
        // parameter then overrides it.
        cid = intent.getStringExtra("id");
        if (uri != null) {
            cid = uri.getQueryParameter("courseId");
        }
        subid = intent.getStringExtra("subId");

        RequestParams params = new RequestParams(NetConstant.getPackageCourse);
        params.addBodyParameter("packageid", cid);
        params.addBodyParameter("userid", ShareUserInfo.getInstance(getActivity()).getUserId());
        params.addBodyParameter("pagesize", "1000");
        params.addBodyParameter("pagenum", "1");
        mEmptyLayout.showLoading();
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                KLog.e("TAG","ssss"+result);
                try {
                    JSONObject object = new JSONObject(result);
                    // Every getString here throws JSONException on a missing key, which lands in
                    // the catch and shows the error view before any row is built.
                    iswatch = object.getString("iswatch");
                    String productResume = object.getString("productResume");
                    JSONArray jsonArray = object.getJSONArray("packcourselist");
                    JSONObject object_data = object.getJSONObject("body");

                    isFree = object_data.getString("isfree");
                    String afccPrice = object_data.getString("afccprice");
                    String surplusPrice = object_data.getString("surplusprice");
                    String info = object_data.getString("info");
                    String ccImgPro = object_data.getString("ccimgpro");
                    String courseCounts = object_data.getString("coursecounts");
                    String courseContent = object_data.getString("coursecontent");
                    String updateStatus = object_data.getString("updatestatus");
                    String readCounts = object_data.getString("readcounts");
                    String guide = object_data.getString("guide");
                    String price = object_data.getString("price");
                    String isFree = object_data.getString("isfree");
                    String promotionId = object_data.getString("promotionid");
                    String course_id = object_data.getString("id");
                    String img = object_data.getString("img");
                    String name = object_data.getString("name");

                    // Carries the content, image and info fields to whichever subscribers listen
                    // for MyMEvent.
                    EventBus.getDefault().post(new Event.MyMEvent(courseContent, ccImgPro, info));
                    // oriprice is read only when a promotion id is present.
                    if (!promotionId.isEmpty()) {
                        oriprice = object_data.getString("oriprice");
                    }

                    // Carries every package detail, the top-level iswatch and productResume
                    // included, in one event.
                    EventBus.getDefault().post(new Event.MyMusicEvent(cid, info, courseCounts, updateStatus, readCounts,
                            guide, price, isFree, iswatch, promotionId, oriprice, name, courseContent, img, course_id,
                            surplusPrice, afccPrice, productResume));
                    mEmptyLayout.showSuccess();
                    beanList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        VideoBean mVideoBean = new VideoBean();
                        JSONObject object1 = jsonArray.getJSONObject(i);
                        mVideoBean.tiptype = object1.getString("tiptype");
                        mVideoBean.mediasubname = object1.getString("name");
                        // Rows of tiptype "1" keep only type and name; guide, ids and isfree are
                        // set only for other types, and clicks read them only for tiptype "2".
                        if (!mVideoBean.tiptype.equals("1")) {
                            mVideoBean.guide = object1.getString("guide");
                            mVideoBean.ids = object1.getString("id");
                            mVideoBean.isfree = object1.getString("isfree");
                        }
                        beanList.add(mVideoBean);
                    }

                    increaseAdpter = new ChapterMusicAdaperIncrease(getActivity(), beanList, iswatch);
                    listView.setAdapter(increaseAdpter);

                } catch (JSONException e) {
                    mEmptyLayout.showError();
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

                // Reached on a request failure; parse failures show the error view from the catch
                // above.
                mEmptyLayout.showError();

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });


    }

    private class ClickEvent implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Order of checks: a free package opens with the row's id; otherwise iswatch "true"
            // opens with the id; otherwise a non-empty guide opens with guide and name; otherwise
            // a toast shows. For example, isfree "0", iswatch "false" and a non-empty guide open
            // the guide.
            if (beanList.get(position).tiptype.equals("2")) {
                if (isFree.equals("1")) {
                    Intent intent1 = new Intent(getActivity(), MainMusicActivity.class);
                    intent1.putExtra("listens", beanList.get(position).ids);
                    startActivity(intent1);
                } else {
                    if (iswatch.equals("true")) {
                        Intent intent1 = new Intent(getActivity(), MainMusicActivity.class);
                        intent1.putExtra("listens", beanList.get(position).ids);
                        startActivity(intent1);
                    } else {
                        if (!beanList.get(position).guide.isEmpty()) {
                            Intent intent1 = new Intent(getActivity(), MainMusicActivity.class);
                            intent1.putExtra("guide", beanList.get(position).guide);
                            intent1.putExtra("name", beanList.get(position).mediasubname);
                            startActivity(intent1);
                        } else {
                            ToastUtil.show(getActivity(), "请购买后学习");
                        }
                    }
                }
            }

        }
    }


    public interface onChapterListener {
        void getList(List<VideoBean> list);
    }

}
