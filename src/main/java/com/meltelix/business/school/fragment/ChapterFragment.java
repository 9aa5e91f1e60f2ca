/*
 * Lists the chapters of one course and handles taps on them. The Intent arrives through
 * newInstance as a Parcelable argument, and onCreateView reads it back before calling initData.
 * initData posts the course id and, depending on BusConstants.isTest, parses the body array either
 * into VideoBean rows for ChapterAdaperIncrease or into Video rows for ChapterAdapter. ClickEvent
 * follows the same flag: it saves a learning record, flips the tapped row's isChecked and posts a
 * count update. EmptyLayout shows loading, success or error, and its retry button reruns initData;
 * the row lists are fields shared by the load callback and the click handler.
 */
package com.meltelix.business.school.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.LeanringActivity;
import com.meltelix.business.school.adapter.ChapterAdaperIncrease;
import com.meltelix.business.school.adapter.ChapterAdapter;
import com.meltelix.business.school.api.BusConstants;
import com.meltelix.business.school.bean.Video;
import com.meltelix.business.school.bean.VideoBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.EmptyLayout;
import com.meltelix.business.school.utils.LeaningRecordHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 各科类视频Video详情页面
 */
public class ChapterFragment extends BaseFragment {

    private ListView listView;
    private ChapterAdapter adapter;
    /**
     * Bundle key under which newInstance stores the Intent and onCreateView reads it back.
     */
    public static final String ARGUMENT = "intent";
    /**
     * Source of every id initData sends; set only when arguments are present.
     */
    Intent intent;
    private String cid;
    Video mVideo;

    EmptyLayout mEmptyLayout;
    private String subid;

    /**
     * Sub id from the LeanringActivity.LEARN_ID extra; when non-null it alone decides which row
     * starts checked.
     */
    private String leanrn_subId;
    ChapterAdaperIncrease increaseAdpter;
    /**
     * Marks that the first non-"1" row was already pre-checked; being a field, it stays true
     * across reloads of the same instance.
     */
    boolean isFirst;
    /**
     * Rows for the non-test branch, refilled on each load and indexed by list position on click.
     */
    List<Video> newsBeanList = new ArrayList<Video>();
    /**
     * Rows for the test branch, rebuilt on each load and also handed to the host activity.
     */
    List<VideoBean> beanList;
    private VideoBean videoBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chapter_item, container, false);
        mEmptyLayout = new EmptyLayout(view);
        initView(view);
        // The Intent must be restored here because both initData calls below read from it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            intent = bundle.getParcelable(ARGUMENT);
        }
        // Retry sends the same request again, and a successful reply replaces the adapter.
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
    protected String getTitle() {
        return "章节";
    }

    public void initView(View view) {
        listView = (ListView) view.findViewById(R.id.chapter_lv);
        // Taps are resolved against whichever list the last successful load filled.
        listView.setOnItemClickListener(new ClickEvent());
    }

    /**
     * Keeping the Intent in the arguments lets the framework restore it when it re-creates the
     * fragment.
     */
    public static ChapterFragment newInstance(Intent intent) {
        Bundle args = new Bundle();
        args.putParcelable(ARGUMENT, intent);
        ChapterFragment fragment = new ChapterFragment();
        fragment.setArguments(args);
        return (fragment);
    }


    public void initData() {
        // The "cid" extra gives the course id unless the Intent carries a data URI, whose cid
        // query parameter then wins; for example, a URI ending in ?cid=42 sends courseid 42
        // whatever the extra holds.
        cid = intent.getStringExtra("cid");
        Uri uri = intent.getData();
        cid = intent.getStringExtra("cid");
        if (uri != null) {
            cid = uri.getQueryParameter("cid");
        }
        subid = intent.getStringExtra("subId");

        leanrn_subId = intent.getStringExtra(LeanringActivity.LEARN_ID);
        RequestParams params = new RequestParams("https://www.coursesite.example//api/v2/getMediaList.jspx");
        params.addBodyParameter("courseid", cid);
        // One page of up to 1000 entries is requested, so the list is not paged.
        params.addBodyParameter("pagenum", "1");
        params.addBodyParameter("pagesize", "1000");
        mEmptyLayout.showLoading();
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {

                // Any missing key throws into the catch below, which shows the error view;
                // showSuccess runs only once the body array was found.
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray jsonArray = object.getJSONArray("body");
                    mEmptyLayout.showSuccess();
                    // The flag selects between two response shapes: lowercase keys with a tiptype
                    // for VideoBean, or mediaSubName, mediaSubPath and id for Video.
                    if (BusConstants.isTest) {
                        beanList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            VideoBean mVideoBean = new VideoBean();
                            JSONObject object1 = jsonArray.getJSONObject(i);
                            mVideoBean.tiptype = object1.getString("tiptype");
                            mVideoBean.mediasubname = object1.getString("mediasubname");
                            mVideoBean.mediasubid = object1.getString("mediasubid");
                            // Rows of tiptype "1" keep only type, name and sub id, and never get a
                            // path, an id or the checked flag.
                            if (!mVideoBean.tiptype.equals("1")) {
                                // Without a learning id, the first non-"1" row seen by this
                                // instance is checked, plus any row whose sub id equals subid;
                                // with a learning id, only the matching row is checked. For
                                // example, types 1, 2, 2 with subid equal to the third row's sub
                                // id check the second and third rows.
                                if (leanrn_subId == null) {
                                    if (!isFirst) {
                                        mVideoBean.isChecked = true;
                                        isFirst = true;
                                    }
                                    if (mVideoBean.mediasubid.equals(subid)) {
                                        mVideoBean.isChecked = true;

                                    }
                                } else {
                                    if (mVideoBean.mediasubid.equals(leanrn_subId)) {
                                        mVideoBean.isChecked = true;
                                    }
                                }
                                mVideoBean.mediasubpath = object1.getString("mediasubpath");
                                mVideoBean.id = object1.getString("id");
                            }
                            beanList.add(mVideoBean);
                        }

                        // The host receives the whole list, type "1" rows included, only if it
                        // implements onChapterListener.
                        if (getActivity() instanceof onChapterListener) {
                            ((onChapterListener) getActivity()).getList(beanList);
                        }
                        increaseAdpter = new ChapterAdaperIncrease(getActivity(), beanList);
                        listView.setAdapter(increaseAdpter);
                    } else {
                        // Clearing first keeps a retry from appending the same rows twice.
                        newsBeanList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);

                            // The shared mVideo field ends the loop holding the last row, until a
                            // click reassigns it.
                            mVideo = new Video();
                            mVideo.video_title = item.getString("mediaSubName");
                            mVideo.media_url = item.getString("mediaSubPath");
                            mVideo.subid = item.getString("id");
                            newsBeanList.add(mVideo);
                        }

                        adapter = new ChapterAdapter(getActivity(), newsBeanList);
                        listView.setAdapter(adapter);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    mEmptyLayout.showError();
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

                // Only request failures arrive here. A JSONException in onSuccess also shows the error view.
                mEmptyLayout.showError();

            }

            // Cancel and finish are not handled, so the view keeps whatever state was last shown.
            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });


    }

    /**
     * Branches on the same isTest flag as the load, so position indexes beanList in test mode and
     * newsBeanList otherwise.
     */
    private class ClickEvent implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Reads the user id from the "info" preferences, an empty string when none is stored,
            // and passes it to saveRecord unchanged.
            String userId = getActivity().getSharedPreferences("info",
                    Context.MODE_PRIVATE).getString("user", "");
            if (BusConstants.isTest) {
                onClick(position, userId);
            } else {
                mVideo = newsBeanList.get(position);
                final String subid = mVideo.getSubid();

                LeaningRecordHttp.saveRecord(userId, mVideo.getSubid());

                String path = mVideo.getMedia_url();
                // setOriginal runs before the tapped row's flag is flipped, so the flip is the
                // last change the redraw below sees.
                adapter.setOriginal();
                ChapterAdapter.ViewHolder viewHolder = (ChapterAdapter.ViewHolder) view.getTag();
                if (newsBeanList.get(position).isChecked) {
                    newsBeanList.get(position).isChecked = false;
                } else {
                    newsBeanList.get(position).isChecked = true;
                }
                adapter.notifyDataSetChanged();
                // Reports the opened sub item to the server; both the response and a failure are
                // ignored.
                RequestParams params = new RequestParams("https://www.coursesite.example//api/v2/updatecounts.jspx");
                params.addBodyParameter("coursesubid", subid);

                MyXtulis.getInstance().post(params, new MyXtulis.XCallBack() {
                    @Override
                    public void onResponse(Object o) {

                    }

                    @Override
                    public void onFail(String msg) {

                    }

                });
            }

        }
    }

    /**
     * Test-mode tap handler: only tiptype "2" rows react, with the same record, toggle and count
     * steps as the other branch; any other type does nothing.
     */
    public void onClick(int position, String userId) {
        videoBean = beanList.get(position);
        if (videoBean.tiptype.equals("2")) {
            String item_id = videoBean.mediasubid;
            LeaningRecordHttp.saveRecord(userId, videoBean.mediasubid);
            String path = videoBean.mediasubpath;
            increaseAdpter.setOriginal();
            if (videoBean.isChecked) {
                videoBean.isChecked = false;
            } else {
                videoBean.isChecked = true;
            }
            increaseAdpter.notifyDataSetChanged();
            RequestParams params = new RequestParams("https://www.coursesite.example//api/v2/updatecounts.jspx");
            params.addBodyParameter("coursesubid", item_id);

            MyXtulis.getInstance().post(params, new MyXtulis.XCallBack() {
                @Override
                public void onResponse(Object o) {

                }

                @Override
                public void onFail(String msg) {

                }

            });
        }
    }

    /**
     * Performs the same steps as onClick; beanList and increaseAdpter must already be set by a
     * test-mode load.
     */
    public void onClick2(int position, String userId) {

        videoBean = beanList.get(position);
        if (videoBean.tiptype.equals("2")) {
            String item_id = videoBean.mediasubid;
            LeaningRecordHttp.saveRecord(userId, videoBean.mediasubid);
            String path = videoBean.mediasubpath;
            increaseAdpter.setOriginal();
            if (videoBean.isChecked) {
                videoBean.isChecked = false;
            } else {
                videoBean.isChecked = true;
            }
            increaseAdpter.notifyDataSetChanged();
            RequestParams params = new RequestParams("https://www.coursesite.example//api/v2/updatecounts.jspx");
            params.addBodyParameter("coursesubid", item_id);

            MyXtulis.getInstance().post(params, new MyXtulis.XCallBack() {
                @Override
                public void onResponse(Object o) {

                }

                @Override
                public void onFail(String msg) {

                }

            });

        }
    }

    /**
     * Implemented by a host activity to receive the parsed VideoBean list after each test-mode
     * load.
     */
    public interface onChapterListener {
        void getList(List<VideoBean> list);
    }

}
