/*
 * Shows the current user's purchased courses and course packages in a pull-to-refresh list, 12 per
 * page. initData posts the page number (pageSize) to NetConstant.myCourse and appends the parsed
 * `body` items to newsBeanList. The adapter is built once on the first successful load, holds that
 * same list, and is refreshed by notifyDataSetChanged afterwards. Pull-down resets to page 1 and
 * replaces the rows; pull-up requests the next page and appends. Tapping a row opens a text, audio
 * or video course screen, or a package screen, through ARouter.
 */
package com.meltelix.business.school.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.api.NetConstant;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.bean.IntentData;
import com.meltelix.business.school.bean.MyCourseBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.EmptyLayout;
import com.meltelix.business.school.utils.GsonUtils;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullableListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 我的课程
 */
@Route(path = "/module_integral/PurchasedActivity")
public class PurchasedActivity extends AutoLayoutActivity implements PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    PullableListView listView;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Null until the first successful parse; every notifyDataSetChanged call is guarded by
     * isFristLoad for that reason.
     */
    PurchasedCourseAdapter adapter;
    /**
     * 头部
     */
    private Toolbar mToolbar;
    private Context context;
    String str;
    private EmptyLayout mEmptyLayout;

    private RelativeLayout layout;
    private View mFooter;
    private View mFooterParent;
    private String cid;
    MyCourseBean lecturerBean;
    /**
     * The adapter is given this exact list instance, so clearing and adding here followed by
     * notifyDataSetChanged is what updates the rows; assigning a new list would detach it from the
     * adapter.
     */
    List<MyCourseBean> newsBeanList = new ArrayList<>();
    /**
     * One-based page number sent as `pagenum`, not a page size; the page size is fixed at "12" in
     * initData.
     */
    int pageSize = 1;
    /**
     * Becomes true once the adapter has been created and attached to the list view.
     */
    boolean isFristLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_course_class);
        mEmptyLayout = new EmptyLayout(this);
        // The retry button reloads without appending, using whatever pageSize currently holds.
        mEmptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(false);
            }
        });
        context = this;
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_view_lec);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(PurchasedActivity.this);
        listView = (PullableListView) findViewById(R.id.lv_lec);
        listView.setOnItemClickListener(this);
        // The footer is added with isSelectable false, so it never triggers onItemClick. Its inner
        // text stays invisible until a short page, an end-of-data reply or a failed load-more
        // reveals it.
        mFooterParent = LayoutInflater.from(this).inflate(R.layout.foot_no, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        mFooter.setVisibility(View.INVISIBLE);//默认隐藏
        listView.addFooterView(mFooterParent, null, false);
        initData(false);
    }

    /**
     * Goes to MainActivity and records tab index 3 through ShareUserInfo before finishing;
     * onBackPressed repeats the same steps.
     */
    public void Back(View view) {
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        ShareUserInfo.getInstance(this).addTabIndex(3);
        finish();
    }


    /**
     * 请求网络数据
     */
    public void initData(final boolean isLoadMore) {
        // The loading view is shown for every call, including load-more.
        mEmptyLayout.showLoading();
        RequestParams params = new RequestParams(NetConstant.myCourse);
        params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        params.addBodyParameter("pagenum", pageSize + "");
        params.addBodyParameter("pagesize", "12");
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String results) {
                // Ends whichever pull, refresh or load-more, started this request.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                mEmptyLayout.showSuccess();
                // Rows are cleared only once a reply arrives, so the old items stay visible while
                // a refresh is in flight.
                if (!isLoadMore) {//不是加载更多
                    newsBeanList.clear();
                }
                try {
                    JSONObject jsonObject = new JSONObject(results);
                    // A reply without a `success` key is parsed as the course list. A reply with
                    // that key is handled as "no data": the footer is shown, and on page 1 the
                    // empty view appears.
                    boolean flag = jsonObject.has("success");
                    if (!flag) {
                        Type type = new TypeToken<MyCourseBean>() {
                        }.getType();
                        MyCourseBean data = GsonUtils.getDateGson(null).fromJson(results, type);
                        // The empty view is shown only for an empty first page; an empty later
                        // page just reveals the footer.
                        if (pageSize == 1) {
                            if (data.body.size() == 0) {
                                mEmptyLayout.showEmptyView();
                            }
                        }

                        // Fewer than 12 items marks the last page, e.g. 7 items on page 3 shows
                        // the footer. A final page of exactly 12 leaves it hidden until the next
                        // request returns fewer.
                        if (data.body.size() < 12) {
                            mFooter.setVisibility(View.VISIBLE);
                        }
                        newsBeanList.addAll(data.body);
                        if (!isFristLoad) {
                            adapter = new PurchasedCourseAdapter(PurchasedActivity.this, newsBeanList);
                            listView.setAdapter(adapter);
                            isFristLoad = true;
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (isFristLoad) {
                            adapter.notifyDataSetChanged();
                        }
                        mFooter.setVisibility(View.VISIBLE);
                        if (pageSize == 1) {
                            mEmptyLayout.showEmptyView();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The list may already have been cleared above, so the adapter is refreshed.
                    // The error view replaces the screen only for a non-append load.
                    if (isFristLoad) {
                        adapter.notifyDataSetChanged();
                    }
                    if (!isLoadMore) {
                        mEmptyLayout.showError();
                    }
                }
            }

            @Override
            public void onFail(String error) {
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
                // A failed first page shows the error view. A failed later page rolls pageSize
                // back so the next pull-up asks for the same page again, e.g. a failed page 3
                // leaves pageSize at 2 and the retry sends 3.
                if (pageSize == 1) {
                    mEmptyLayout.showError();
                } else {
                    mEmptyLayout.showSuccess();
                    pageSize--;
                    mFooter.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * 下拉刷新，上拉加载
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // refreshFinish runs when the response arrives or the request fails. The catch only sees
        // exceptions thrown while starting the request.
        try {
            // Hides the footer and restarts at page 1 before a replacing load.
            mFooter.setVisibility(View.INVISIBLE);
            pageSize = 1;
            initData(false);
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        try {
            mFooter.setVisibility(View.INVISIBLE);
            // Incremented before the request is made; onFail undoes it if the load fails.
            pageSize++;
            // Records how many items were present before the next page is appended.
            lastPostion = newsBeanList.size();
            initData(true);
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions map directly onto newsBeanList because the only extra view is the
        // non-selectable footer after the items.
        lecturerBean = newsBeanList.get(position);
        IntentData obj = new IntentData();
        obj.cid = lecturerBean.id;
        obj.isfree = lecturerBean.isfree+"";
        obj.coursetype = lecturerBean.coursetype+"";
        obj.newcoursesimgIcon = lecturerBean.img;
        // A coursetype of 0 is a single course, routed by type: 3 opens the text screen, 5 the
        // audio screen, and any other value the video screen. A nonzero coursetype is a package:
        // type 5 opens the music package screen, anything else the video package screen.
        if (lecturerBean.coursetype==0){
            switch (lecturerBean.type){
                case 3:
                    //文本
                    ARouter.getInstance().build("/module_course/TextCourseActivity").withString("course_id", lecturerBean.id).navigation();
                    break;
                case 5:
                    //音频
                    EventBus.getDefault().post(new Event.MyDataEvent());
                    ARouter.getInstance().build("/module_course/MusicCourseActivity").withString("course_id", lecturerBean.id).navigation();
                    break;
                default:
                    //视频
                    ARouter.getInstance().build("/module_todo/VideoCourseActivity").withString("course_id", lecturerBean.id).navigation();
                    break;
            }
        }else {//课程包
            if (lecturerBean.type==5){
                ARouter.getInstance().build("/module_todo/MusicPackageActivity").withString("package_id", lecturerBean.id).navigation();
            }else {
                ARouter.getInstance().build("/module_todo/VideoPackageActivity").withString("package_id", lecturerBean.id).navigation();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After super finishes this activity, it still starts MainActivity and records tab 3,
        // matching Back.
        super.onBackPressed();
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        ShareUserInfo.getInstance(this).addTabIndex(3);
        finish();
    }

    int lastPostion;

    /**
     * Reads items from the list passed in by reference, so the activity's changes appear after
     * notifyDataSetChanged. getItemId simply returns the position.
     */
    public static class PurchasedCourseAdapter extends BaseAdapter {
        private List<MyCourseBean> mList;
        private LayoutInflater inflater;
        private ImageLoader loader;
        private MyApplication application;

        public PurchasedCourseAdapter(Context context, List<MyCourseBean> mList) {
            this.mList = mList;
            this.inflater = LayoutInflater.from(context);
            this.loader = ImageLoader.getInstance();
            application = (MyApplication) context.getApplicationContext();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        class ViewHolder {
            TextView textView;
            TextView tv_money;
            ImageView iv_icon;
            ImageView type_person;
            TextView see;
            TextView lt_text;
            TextView mianfei;
            TextView jian_money;//原价
        }

        public List<MyCourseBean> getList() {
            return mList;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Rows are recycled through a ViewHolder stored in the view's tag, so each field below
            // must be reset on every call to avoid showing the previous row's values.
            ViewHolder viewHolder = null;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.courseadapter, null);
                viewHolder.textView = (TextView) view.findViewById(R.id.person_title);
                viewHolder.tv_money = (TextView) view.findViewById(R.id.tv_money);
                viewHolder.jian_money = (TextView) view.findViewById(R.id.jian_money);//原价
                viewHolder.lt_text = (TextView) view.findViewById(R.id.lt_text);
                viewHolder.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
                viewHolder.type_person = (ImageView) view.findViewById(R.id.type_person);
                viewHolder.see = (TextView) view.findViewById(R.id.see);
                viewHolder.mianfei = (TextView) view.findViewById(R.id.mianfei);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // A placeholder image is set before the asynchronous load so a recycled row never
            // shows the previous row's picture while loading.
            viewHolder.iv_icon.setImageResource(R.drawable.weichengg);
            String Icon = mList.get(i).img;
            // The image view's tag holds the full URL, built by prefixing the host to the item's
            // `img` path.
            viewHolder.iv_icon.setTag("https://www.school.example/" + Icon);
            loader.displayImage("https://www.school.example/" + Icon, viewHolder.iv_icon, application.getOptions());
            viewHolder.see.setText(mList.get(i).views + "人观看");
            viewHolder.textView.setText(mList.get(i).name);
            // An `isfree` of 1 shows only the free label and hides both price views.
            if (mList.get(i).isfree==1){
                viewHolder.mianfei.setVisibility(View.VISIBLE);
                viewHolder.jian_money.setVisibility(View.GONE);
                viewHolder.tv_money.setVisibility(View.GONE);
                viewHolder.mianfei.setText("免费");
            }else {
                // With a non-empty promotionid, both price views receive the same price and
                // jian_money gets a strike-through, but it remains GONE as in the other branch, so
                // only tv_money is visible.
                if (!TextUtils.isEmpty(mList.get(i).promotionid)) {
                    viewHolder.mianfei.setVisibility(View.GONE);
                    viewHolder.jian_money.setVisibility(View.GONE);
                    viewHolder.tv_money.setVisibility(View.VISIBLE);
                    viewHolder.tv_money.setText("￥" + mList.get(i).price);
                    viewHolder.jian_money.setText("￥" + mList.get(i).price);
                    // OR-ing keeps the existing paint flags. The strike-through flag is never
                    // cleared, so it stays on a recycled view.
                    viewHolder.jian_money.setPaintFlags(viewHolder.jian_money.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线;
                } else {
                    viewHolder.mianfei.setVisibility(View.GONE);
                    viewHolder.jian_money.setVisibility(View.GONE);
                    viewHolder.tv_money.setVisibility(View.VISIBLE);
                    viewHolder.tv_money.setText("￥" + mList.get(i).price);
                }
            }

            // Single courses show their `state` text plus an icon chosen by type. Packages show
            // the lesson count, e.g. a coursecount of 8 shows "8节课".
            if (mList.get(i).coursetype==0){
                switch (mList.get(i).type){
                    case 3:
                        //文本
                        viewHolder.lt_text .setText(mList.get(i).state);
                        viewHolder.type_person.setBackgroundResource(R.drawable.wenben);
                        break;
                    case 5:
                        //音频
                        viewHolder.lt_text .setText(mList.get(i).state);
                        viewHolder.type_person.setBackgroundResource(R.drawable.xlb);
                        break;
                    default:
                        //视频
                        viewHolder.lt_text .setText(mList.get(i).state);
                        viewHolder.type_person.setBackgroundResource(R.drawable.bofang);
                        break;
                }
            }else {//课程包
                viewHolder.lt_text.setText(mList.get(i).coursecount+"节课");
                viewHolder.type_person.setBackgroundResource(R.drawable.kcp);
            }

            return view;
        }
    }

    @Override
    protected String getActivtyTitle() {
        return "我的课程";
    }
}
