/*
 * Loads and shows the chapter list of one course, then turns taps on a row into playback, reading
 * or progress requests. On lazy load it posts the course id, parses the "body" array into catalog
 * entries and sends the audio entries to other screens through an event. It then fills the list
 * with one of two adapters, chosen by BusConstants.isTest. A tap is handled by course_type: text
 * courses open a reader screen, while audio and video send an event with the entry's path. Video
 * taps also save a learning record, toggle the row's check and post a count update. The row
 * position indexes beanList or newsBeanList and catalogList together, so these must be filled in
 * the same order.
 */
package com.meltelix.business.school.fragment.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.module.base.annotation.OnEnableFrame;
import com.module.base.annotation.RouterTransfer;
import com.module.base.event.EventBean;
import com.module.base.frame.BaseLazyFragment;
import com.socks.library.KLog;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.course.CourseBean;
import com.meltelix.business.school.activity.course.CourseCatalogBean;
import com.meltelix.business.school.adapter.ChapterAdaperIncrease;
import com.meltelix.business.school.adapter.ChapterAdapter;
import com.meltelix.business.school.api.BusConstants;
import com.meltelix.business.school.bean.Video;
import com.meltelix.business.school.bean.VideoBean;
import com.meltelix.business.school.fragment.ChapterFragment;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.EmptyLayout;
import com.meltelix.business.school.utils.LeaningRecordHttp;
import com.meltelix.business.school.weight.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@OnEnableFrame(onEnable = false)
@RouterTransfer(onTransfer = true)//是否接收跳转并传递参数
@Route(path = "/module_course/CourseItemTableActivity")
public class CourseItemTableFragment extends BaseLazyFragment {
    /**
     * Key under which onStartLoad reads a Parcelable Intent from the arguments, if any are set.
     */
    public static final String ARGUMENT = "intent";
    private ChapterAdapter adapter;


    @Autowired
    String cid;
    @Autowired
    String course_type;
    @Autowired
    String leanrn_subId;

    @Autowired
    CourseBean courseBean;
    @BindView(R.id.chapter_lv)
    ListViewForScrollView listView;
    /**
     * Rebuilt on each onStartLoad around the root view; it switches between the loading, success
     * and error states and offers a retry button.
     */
    EmptyLayout mEmptyLayout;
    /**
     * Row data for the non-test branch; it is cleared before each refill so that a reload does not
     * append duplicates.
     */
    List<Video> newsBeanList = new ArrayList<>();
    private VideoBean videoBean;
    Intent intent;
    List<VideoBean> beanList;
    /**
     * MusicList is the parsed catalog with every entry whose mediasubpath is "1" removed, and is
     * sent by event for audio playback.
     */
    List<CourseCatalogBean> MusicList;
    /**
     * Unfiltered copy taken before the removal, so that a click position still lines up with the
     * row built from the same index of the JSON array.
     */
    List<CourseCatalogBean> catalogList;
    @Autowired
    boolean is_buy;
    @Autowired
    String subid;
    /**
     * Marks that the default first entry has been checked; nothing here resets it, so one entry
     * per fragment instance gets the default check.
     */
    boolean isFirst;

    @Override
    protected void onStartLoad() {
        super.onStartLoad();
        // getView() is only non-null once the layout is inflated, so this must run after view
        // creation.
        mEmptyLayout = new EmptyLayout(getView());
//获取数据
        Bundle arguments = getArguments();
        if (arguments != null) {
            intent = arguments.getParcelable(CourseItemTableFragment.ARGUMENT);
        }
        mEmptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
        listView.setOnItemClickListener(new ClickEvent());
        // Asks for the whole catalog in one page of up to 1000 items, so no paging is handled.
        RequestParams params = new RequestParams("https://www.course-host.example//api/v2/getMediaList.jspx");
        params.addBodyParameter("courseid", cid);
        params.addBodyParameter("pagenum", "1");
        params.addBodyParameter("pagesize", "1000");

        mEmptyLayout.showLoading();

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                KLog.e("TAG","我是课程目录列表" +result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("body");
                    // The layout is switched to success before any parsing. A JSONException from a
                    // missing key below shows the error layout.
                    mEmptyLayout.showSuccess();
                    MusicList = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<CourseCatalogBean>>() {
                    }.getType());
                    // Copy before the removal loop below, because that loop changes MusicList in
                    // place.
                    catalogList = MusicList == null ? null : new ArrayList<>(MusicList);

                    if (MusicList != null && MusicList.size()!=0){
                        // After a removal, i-- makes the loop recheck the slot the next element
                        // shifted into. For example, [A("1"), B("1"), C] removes A at index 0,
                        // then B at index 0 again, leaving [C].
                        for (int i=0;i<MusicList.size();i++){
                            if ("1".equals(MusicList.get(i).getMediasubpath())){
                                MusicList.remove(i);
                                i--;
                            }
                        }
                    }
                    EventBean eventBean = new EventBean("音乐课程播放列表", MusicList);
                    onEventSendRepeater(eventBean);
                    KLog.e("TAG","我发送了" +MusicList.size());

                    // The test flag also changes the JSON key case: the test branch reads
                    // lowercase keys into VideoBean, and the other branch reads camelCase keys
                    // into Video.
                    if (BusConstants.isTest) {
                         beanList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            VideoBean   bean = new VideoBean();
                            JSONObject data = jsonArray.getJSONObject(i);
                            bean.tiptype = data.getString("tiptype");
                            bean.mediasubname = data.getString("mediasubname");//标题
                            bean.mediasubid = data.getString("mediasubid");
                            // Entries with tiptype "1" are still added as rows, but keep only
                            // their tiptype, name and sub-id. They get no path or id and are never
                            // checked.
                            if (!bean.tiptype.equals("1")) {
                                // When leanrn_subId is null, the first eligible entry is checked,
                                // and so is any entry matching subid. With ids [a, b, c] and subid
                                // "c", both a and c end up checked. Otherwise only the entry
                                // matching leanrn_subId is checked.
                                if (leanrn_subId == null){
                                    if (!isFirst){
                                        bean.isChecked = true;
                                        isFirst = true;
                                    }
                                    if (bean.mediasubid.equals(subid)){
                                        bean.isChecked = true;

                                    }
                                }else {
                                    if (bean.mediasubid.equals(leanrn_subId)){
                                        bean.isChecked = true;

                                    }
                                }


                                bean.mediasubpath = data.getString("mediasubpath");
                                bean.id = data.getString("id");
                            }
                               beanList.add(bean);
                        }

                            // An activity that implements the chapter listener receives the full
                            // list, including the tiptype "1" rows.
                            if (getActivity() instanceof ChapterFragment.onChapterListener)
                            {
                                ((ChapterFragment.onChapterListener) getActivity()).getList(beanList);
                            }
                            increaseAdpter = new ChapterAdaperIncrease(getActivity(), beanList);
                            listView.setAdapter(increaseAdpter);
                    } else {
                        newsBeanList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject data = jsonArray.getJSONObject(i);
                            mVideo = new Video();
                            // A missing key throws JSONException, which is caught below and shows
                            // the error layout.
                            mVideo.video_title = data.getString("mediaSubName");//标题
                            mVideo.media_url = data.getString("mediaSubPath");//视频链接
                            mVideo.subid = data.getString("id");//视频id
                            newsBeanList.add(mVideo);
                        }
                        adapter = new ChapterAdapter(getActivity(), newsBeanList, course_type);
                        listView.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    KLog.e("TAG", "wsadasdasdas" +e.toString());
                    mEmptyLayout.showError();

                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request shows the error layout with its retry button.
                mEmptyLayout.showError();
                KLog.e("TAG", "ssssssssssssss" + ex.toString());


            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {


            }


        });


    }


    Video mVideo;

    @Override
    protected int createPageLayout() {
        return R.layout.fragment_course_item_table;
    }

    /**
     * The position i is used directly on beanList or newsBeanList and on catalogList, so all of
     * them must hold one element per row.
     */
    private class ClickEvent implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Text courses take the path and sub-id from the flag's list at the tapped position.
            if ("文本课程".equals(course_type)) {

                // Text courses always pass is_buy as false, whatever the is_buy field holds.
                ARouter.getInstance().build("/module_course/WatchTextCourseActivity")
                        .withString("course_url", BusConstants.isTest ? beanList.get(i).mediasubpath : newsBeanList.get(i).media_url)
                        .withBoolean("is_buy", false)//是否买过
                        .withSerializable("courseBean", courseBean)
                        .withString("sub_id", BusConstants.isTest ? beanList.get(i).mediasubid : newsBeanList.get(i).subid)
                        .navigation();
            } else {
                if ("音频课程".equals(course_type)) {//音乐
                    // catalogList is used rather than MusicList, because the removals from
                    // MusicList would shift positions away from the rows.
                    EventBean eventBean = new EventBean("播放音乐", catalogList.get(i).mediasubpath);
                    onEventSendRepeater(eventBean);
                    if (BusConstants.isTest) {
                        beanList.get(i).isChecked = true;
                    } else {
                        newsBeanList.get(i).isChecked = true;
                    }
                    // Audio taps stop here and never reach the learning-record or count requests.
                    return;
                } else {//视频播放
                    EventBean eventBean = new EventBean("视频播放", catalogList.get(i).mediasubpath);
                    onEventSendRepeater(eventBean);
                }

                //视频中特有的
                String token = getActivity().getSharedPreferences("info", Context.MODE_PRIVATE).getString("user", "");
                if (BusConstants.isTest) {
                    onClick(i, token);
                } else {
                    mVideo = newsBeanList.get(i);
                    String id = mVideo.getSubid();
                    LeaningRecordHttp.saveRecord(token, mVideo.getSubid());//学习记录
                    String url = mVideo.getMedia_url();
                    // The adapter is reset with setOriginal before the tapped row's check flag is
                    // flipped, and notifyDataSetChanged then redraws it.
                    adapter.setOriginal();
                    ChapterAdapter.ViewHolder viewHolder = (ChapterAdapter.ViewHolder) view.getTag();
                    if (newsBeanList.get(i).isChecked) {
                        newsBeanList.get(i).isChecked = false;
                    } else {
                        newsBeanList.get(i).isChecked = true;
                    }
                    adapter.notifyDataSetChanged();
                    // Reports a view of this sub-id; both callbacks are empty, so success or
                    // failure changes nothing on screen.
                    RequestParams params = new RequestParams("https://www.course-host.example//api/v2/updatecounts.jspx");
                    params.addBodyParameter("coursesubid", id);

                    MyXtulis.getInstance().post(params, new MyXtulis.XCallBack() {
                        @Override
                        public void onResponse(Object result) {

                        }

                        @Override
                        public void onFail(String msg) {

                        }
                    });
                }
            }

        }

    }

    ChapterAdaperIncrease increaseAdpter;

    /**
     * Test-branch tap handler. Only entries with tiptype "2" save a record, toggle their check and
     * post the count update; any other tiptype does nothing.
     */
    public void onClick(int index, String token) {
        videoBean = beanList.get(index);
        if (videoBean.tiptype.equals("2")) {

            String id = videoBean.mediasubid;
            LeaningRecordHttp.saveRecord(token, videoBean.mediasubid);//学习记录
            String url = videoBean.mediasubpath;

            increaseAdpter.setOriginal();
            // Flips the check, so a second tap on the same row unchecks it.
            if (videoBean.isChecked) {
                videoBean.isChecked = false;
            } else {
                videoBean.isChecked = true;
            }
            increaseAdpter.notifyDataSetChanged();


            RequestParams params = new RequestParams("https://www.course-host.example//api/v2/updatecounts.jspx");
            params.addBodyParameter("coursesubid", id);

            MyXtulis.getInstance().post(params, new MyXtulis.XCallBack() {
                @Override
                public void onResponse(Object result) {

                }

                @Override
                public void onFail(String msg) {

                }
            });
        }
    }
}
