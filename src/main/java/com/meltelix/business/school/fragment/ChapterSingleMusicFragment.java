/*
 * Shows one course's media as a list and opens the player for a tapped entry. The host builds the
 * fragment with newInstance, which stores an Intent in the arguments; onCreateView reads it back
 * and calls initData. initData takes the course id from that Intent, posts it to the media-list
 * endpoint, and turns the reply's "body" array into VideoBean rows for
 * ChapterSingleMusicAdaperIncrease. EmptyLayout moves between loading, success and error, and its
 * button calls initData again. ClickEvent uses the same Intent and the beanList and mediaName
 * lists that initData filled.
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

import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.MainMusicActivity;
import com.meltelix.business.school.adapter.ChapterSingleMusicAdaperIncrease;
import com.meltelix.business.school.bean.Video;
import com.meltelix.business.school.bean.VideoBean;
import com.meltelix.business.school.utils.EmptyLayout;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ChapterSingleMusicFragment extends BaseFragment {

    /**
     * Bundle key shared by newInstance, which stores the Intent, and onCreateView, which reads it
     * back.
     */
    public static final String ARGUMENT = "intent";
    private ListView listView;
    List<VideoBean> beanList;
    /**
     * Both lists are filled in response order, but only for rows whose tiptype is not "1", so
     * their indexes can differ from beanList positions. For tiptypes 1, 2, 2 with subnames Intro,
     * A, B, mediaName is [A, B] while beanList has three rows.
     */
    List<Video> newsBeanList = new ArrayList<>();
    ArrayList<String> infoList = new ArrayList<>();
    ArrayList<String> mediaName = new ArrayList<>();
    private String cid;
    Intent intent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chapter_item, container, false);


        // Must exist before initData runs, because initData calls showLoading on it straight away.
        mEmptyLayout = new EmptyLayout(view);
        initView(view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // initData dereferences this field, so the fragment has to be created through
            // newInstance for it to be non-null.
            intent = bundle.getParcelable(ARGUMENT);

        }
        mEmptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
        initData();

        return view;
    }
    public void initView(View view) {
        listView = (ListView) view.findViewById(R.id.chapter_lv);
        listView.setOnItemClickListener(new ClickEvent());
    }


    public static ChapterSingleMusicFragment newInstance(Intent intent) {
        Bundle args = new Bundle();
        args.putParcelable(ARGUMENT, intent);
        ChapterSingleMusicFragment fragment = new ChapterSingleMusicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    ChapterSingleMusicAdaperIncrease increaseAdpter;
    EmptyLayout mEmptyLayout;
    String iswatch;

    public void initData() {
        // A "courseId" query parameter on the Intent's data URI overrides the "id" extra. If the
        // URI has no such parameter, the extra is used.
        Uri data = intent.getData();
        cid = intent.getStringExtra("id");
        if (data != null && data.getQueryParameter("courseId") != null) {
            cid = data.getQueryParameter("courseId");

        }
        RequestParams params = new RequestParams("https://www.course-host.example//api/v2/getMediaList.jspx");
        params.addBodyParameter("courseid", cid);
        params.addBodyParameter("userid", ShareUserInfo.getInstance(getActivity()).getUserId());
        // Requests a single page of up to 1000 entries, so there is no further paging.
        params.addBodyParameter("pagesize", "1000");
        params.addBodyParameter("pagenum", "1");
        mEmptyLayout.showLoading();
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    //解析数据
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("body");

                    // Success is shown before the rows are parsed. A missing "tiptype" or
                    // "mediasubname" still throws JSONException, and the catch then switches to
                    // the error state.
                    mEmptyLayout.showSuccess();
                    beanList = new ArrayList<VideoBean>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        VideoBean vb = new VideoBean();
                        JSONObject jo = jsonArray.getJSONObject(i);
                        vb.tiptype = jo.getString("tiptype");
                        vb.mediasubname = jo.getString("mediasubname");
                        // Only non-"1" rows get ids and are mirrored into infoList and mediaName.
                        // The other rows stay in beanList with ids unset.
                        if (!vb.tiptype.equals("1")) {
                            vb.ids = jo.getString("id");
                            infoList.add(vb.ids);
                            mediaName.add(vb.mediasubname);
                        }
                        beanList.add(vb);
                    }


                    increaseAdpter = new ChapterSingleMusicAdaperIncrease(getActivity(), beanList, iswatch);
                    listView.setAdapter(increaseAdpter);


                } catch (JSONException e) {
                    mEmptyLayout.showError();
                    e.printStackTrace();


                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                mEmptyLayout.showError();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }


        });
    }

    @Override
    protected String getTitle() {
        return "章节";
    }

    private class ClickEvent implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only rows whose tiptype is "2" respond to a tap.
            if (beanList.get(position).tiptype.equals("2")) {
                // The check reads the fragment's Intent field. The next line declares a local with
                // the same name, which hides the field for the rest of this block.
                if ("true".equals(intent.getStringExtra("iswatch"))) {
                    Intent intent = new Intent(getActivity(), MainMusicActivity.class);
                    int i_1 = 0;
                    // Finds the index of the first mediaName entry equal to the tapped row's
                    // subname, starting from 0. With beanList Intro(1), A(2), B(2), tapping
                    // position 2 matches mediaName[1] = B, so tmpPosition is "1".
                    for (int j = 0; j < beanList.size(); j++) {
                        if (beanList.get(position).mediasubname.equals(mediaName.get(j))) {
                            i_1 = j;
                            break;
                        }
                    }
                    // The course id resolved in initData goes to the player, and the index is
                    // passed as a string.
                    intent.putExtra("listens", cid);
                    intent.putExtra("tmpPosition", i_1 + "");
                    startActivity(intent);
                } else {
                    ToastUtil.show(getActivity(), "请购买后学习");
                }

            }
        }
    }

}
