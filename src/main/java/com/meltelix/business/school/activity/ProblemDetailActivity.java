/*
 * Shows the courses and packages linked to one question as a paged, pull-to-refresh list, and
 * opens a tapped row's course or package screen. onCreate takes the question id from the intent,
 * initView builds the list with a header and an end-of-list footer, and initData posts one page
 * request whose reply fills mSelBeen. HelpAdapter holds that same mSelBeen list, so the screen
 * updates by clearing or appending to it and then calling notifyDataSetChanged. Pull-down resets
 * pageSize to 1 and replaces the rows; pull-up increments pageSize and appends, and a failed
 * pull-up undoes the increment.
 */
package com.meltelix.business.school.activity;

import android.content.Context;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.IntentData;
import com.meltelix.business.school.bean.SelBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ProblemDetailActivity extends AutoLayoutActivity implements PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    private TextView tv_name;
    PullableListView listView;
    JSONArray array;
    private View mFooterParent, mFooter;
    private RelativeLayout layout;
    LayoutInflater mInflater;
    /**
     * Backing list for the adapter; the adapter keeps this same reference, so rows are replaced or
     * appended here in place rather than by building a new adapter.
     */
    List<SelBean> mSelBeen = new ArrayList<>();
    private HelpAdapter adapter;
    /**
     * Set once the first parsed reply has created the adapter; later replies only notify it.
     */
    boolean isFristInit;
    private PullToRefreshLayout pullToRefreshLayout;
    int lastPostion;
    /**
     * 1-based page number sent as pagenum; each request asks for 12 rows.
     */
    int pageSize = 1;
    /**
     * Only the first successful reply decides whether an empty result shows the no-data
     * placeholder.
     */
    boolean isFristLoad = false;
    String id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_detail);
        // Question id, sent as qid with every page request.
        id = getIntent().getStringExtra("pro");
        initView();
    }

    @Override
    protected String getActivtyTitle() {
        return "问题详情";
    }

    public void Back(View view) {
        finish();
    }

    private void initView() {
        layout = (RelativeLayout) findViewById(R.id.zanwushuju_lec);
        pullToRefreshLayout = findViewById(R.id.pull_view_lec);
        // Both pull directions are enabled; pull-down calls onRefresh and pull-up calls onLoadMore
        // on this activity.
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        listView = (PullableListView) findViewById(R.id.lv_lec);
        mFooterParent = LayoutInflater.from(this).inflate(R.layout.foot_no, null);
        View view = LayoutInflater.from(this).inflate(R.layout.heard_pro, listView, false);
        // The header takes list position 0 and is not selectable, so data rows start at position
        // 1; that is why onItemClick subtracts 1.
        listView.addHeaderView(view, null, false);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        mFooter.setVisibility(View.INVISIBLE);    //默认加载完毕页面是隐藏的
        // The footer stays at the end of the list; initData makes its text visible once a page
        // comes back with fewer than 12 rows.
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText(getIntent().getStringExtra("protitle"));

        // Loads the first page; the adapter is only set on the list when that reply has been
        // parsed.
        initData(false);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IntentData intentData = new IntentData();
        intentData.cid = mSelBeen.get(position - 1).getSelCid();
        intentData.isfree = mSelBeen.get(position - 1).isfree;
        intentData.coursetype = mSelBeen.get(position - 1).CourseType;
        intentData.newcoursesimgIcon = mSelBeen.get(position - 1).SelImg;
        // CourseType "0" is a single course: type 3 opens the text course, type 5 the music
        // course, and any other type the video course.
        if (mSelBeen.get(position - 1).CourseType.equals("0")) {
            // 单课程
            switch (mSelBeen.get(position - 1).SelType) {
                case 3:
                    ARouter.getInstance()
                            .build("/module_course/TextCourseActivity")
                            .withString("course_id",mSelBeen.get(position - 1).getSelCid())
                            .navigation();
                    break;
                case 5:
                    ARouter.getInstance()
                            .build("/module_course/MusicCourseActivity")
                            .withString("course_id",mSelBeen.get(position - 1).getSelCid())
                            .navigation();
                    break;
                default:
                    ARouter.getInstance()
                            .build("/module_todo/VideoCourseActivity")
                            .withString("course_id",mSelBeen.get(position - 1).getSelCid())
                            .navigation();
                    break;
            }
        } else {
            // 套餐
            switch (mSelBeen.get(position - 1).SelType) {
                // For a package, type 5 opens the music package screen and every other type opens
                // the video package screen.
                case 5:
                    ARouter.getInstance()
                            .build("/module_todo/MusicPackageActivity")
                            .withString("package_id",mSelBeen.get(position - 1).getSelCid())
                            .navigation();
                    break;
                default:
                    ARouter.getInstance()
                            .build("/module_todo/VideoPackageActivity")
                            .withString("package_id",mSelBeen.get(position - 1).getSelCid())
                            .navigation();
                    break;
            }
        }
    }

    /**
     * Posts one page for the current pageSize. isLoadMore decides whether the reply replaces
     * mSelBeen (false) or appends to it (true). The call returns at once, and the rows change only
     * when the callback runs.
     */
    private void initData(boolean isLoadMore) {
        RequestParams params = new RequestParams("https://www.school.example//api/v2/getQaCourse.jspx");
        params.addBodyParameter("qid", id);
        params.addBodyParameter("pagenum", "" + pageSize);
        params.addBodyParameter("pagesize", "12");
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String response) {
                // The pull indicator is closed before parsing, so a malformed reply still ends the
                // pull.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                if (!isLoadMore) {
                    // On a refresh the list is emptied and the adapter notified before parsing, so
                    // the list stays consistent with the adapter even if parsing fails below.
                    mSelBeen.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                try {
                    JSONObject o = new JSONObject(response);
                    if (o.getString("success").equals("1")) {
                        // A successful reply hides the placeholder first; only the first-load
                        // check below can show it again, so after the first load an empty page
                        // leaves it hidden.
                        layout.setVisibility(View.GONE);
                        array = o.getJSONArray("body");

                        if (!isFristLoad) {
                            if (array == null || array.length() == 0) {
                                //显示没有数据时的icon
                                layout.setVisibility(View.VISIBLE);
                            }
                            isFristLoad = true;
                        }

                        // A short page means there are no further rows. With 30 rows, for example,
                        // pages 1 and 2 return 12 each, page 3 returns 6, and the footer text
                        // appears.
                        if (array.length() < 12) {
                            //底部加载完毕隐藏了，显示显示加载完毕
                            mFooter.setVisibility(View.VISIBLE);
                        }

                        //判断没有数据时候，上拉不加载
                        if(isLoadMore && array.length() == 0){
                            // Returning here leaves the list and the adapter untouched, and
                            // pageSize keeps its incremented value.
                            return;
                        }

                        // A row missing any of these keys throws JSONException and ends the loop.
                        // Rows already added stay in mSelBeen and the catch below notifies the adapter.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            SelBean selBean = new SelBean();
                            selBean.SelImg = obj.getString("img");
                            selBean.SelName = obj.getString("name");
                            selBean.SelCid = obj.getString("id");
                            selBean.CourseType = obj.getString("coursetype");
                            selBean.SelType = obj.getInt("type");
                            selBean.SelMonye = obj.getString("price");
                            selBean.SelLiteMonye = obj.getString("proprice");
                            selBean.SelStates = obj.getString("state");
                            selBean.Selcoursecount = obj.getString("coursecount");
                            selBean.SelSeeViews = obj.getString("views");
                            selBean.isfree = obj.getString("isfree");
                            selBean.promotionid = obj.getString("promotionid");
                            selBean.ismodule = obj.getString("ismodule");
                            mSelBeen.add(selBean);
                        }
                        // The adapter is set only after the header and footer were added in
                        // initView, so the list shows them around the rows.
                        if (!isFristInit) {
                            adapter = new HelpAdapter(ProblemDetailActivity.this, mSelBeen);
                            listView.setAdapter(adapter);
                            isFristInit = true;
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // When the reply is not a success, page 1 shows the no-data placeholder
                        // and later pages show the end-of-list footer instead.
                        if (pageSize == 1) {
                            layout.setVisibility(View.VISIBLE);
                        } else {
                            mFooter.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(String error) {
                // Undoes the increment from onLoadMore so the next pull-up asks for the same page
                // again; for example, a failed request for page 3 sets pageSize back to 2.
                if (isLoadMore && pageSize > 1) {
                    pageSize--;
                }
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Hides the end-of-list text until the reply shows whether the new first page is short.
        mFooter.setVisibility(View.INVISIBLE);
        try {
            pageSize = 1;
            // initData only posts the request and returns; the reply finishes the indicator.
            initData(false);
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            // Advanced before posting, so the request asks for the next page and the reply is
            // appended to the rows already shown.
            pageSize++;
            // 记录加载前的最后下角标
            lastPostion = mSelBeen.size();
            initData(true);
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    /**
     * Binds each SelBean to an ad_pro row and reuses row views through a ViewHoler stored as the
     * view tag. Every call reads the list it was given, so changes to the activity's mSelBeen show
     * after notifyDataSetChanged.
     */
    public static class HelpAdapter extends BaseAdapter {
        private Context ctx;

        private List<SelBean> list;

        private ImageLoader loader;
        MyApplication myApplication;

        public HelpAdapter(Context ctx, List<SelBean> list) {
            this.ctx = ctx;
            this.list = list;
            this.loader = ImageLoader.getInstance();
            myApplication = (MyApplication) ctx.getApplicationContext();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoler viewHoler;
            if (convertView == null) {
                convertView = View.inflate(ctx, R.layout.ad_pro, null);
                viewHoler = new ViewHoler();
                viewHoler.textView = (TextView) convertView.findViewById(R.id.person_title);
                viewHoler.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
                viewHoler.jian_money = (TextView) convertView.findViewById(R.id.jian_money);
                viewHoler.lt_text = (TextView) convertView.findViewById(R.id.lt_text);
                viewHoler.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                viewHoler.type_person = (ImageView) convertView.findViewById(R.id.type_person);
                viewHoler.see = (TextView) convertView.findViewById(R.id.see);
                viewHoler.mainfei = (TextView) convertView.findViewById(R.id.mianfei);
                convertView.setTag(viewHoler);
            } else {
                viewHoler = (ViewHoler) convertView.getTag();
            }

            SelBean selBean = list.get(position);
            viewHoler.textView.setText(selBean.SelName);
            // The placeholder image is set first so a reused row does not keep the previous row's
            // picture while the new one loads; the tag records the URL this row now shows.
            viewHoler.iv_icon.setImageResource(R.drawable.weichengg);
            String tag = selBean.SelImg;
            viewHoler.iv_icon.setTag("https://www.school.example/" + tag);
            loader.displayImage("https://www.school.example/" + tag, viewHoler.iv_icon, myApplication.getOptions());
            viewHoler.see.setText(selBean.getSelSeeViews()+"人观看");

            // isfree "1" shows only the free label. Otherwise, a non-empty promotionid shows
            // proprice as the price with price struck through beside it, and an empty one shows
            // price alone.
            switch (selBean.isfree) {
                case "1":
                    viewHoler.mainfei.setVisibility(View.VISIBLE);
                    viewHoler.mainfei.setText("免费");
                    viewHoler.tv_money.setVisibility(View.GONE);
                    viewHoler.jian_money.setVisibility(View.GONE);
                    break;
                default:
                    if (!TextUtils.isEmpty(selBean.promotionid)){
                        viewHoler.mainfei.setVisibility(View.GONE);
                        viewHoler.jian_money.setVisibility(View.VISIBLE);
                        viewHoler.tv_money.setVisibility(View.VISIBLE);
                        viewHoler.tv_money.setText("￥" + selBean.getSelLiteMonye());
                        viewHoler.jian_money.setText("￥" + selBean.getSelMonye());
                        viewHoler.jian_money.setPaintFlags(viewHoler.jian_money.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }else {
                        viewHoler.mainfei.setVisibility(View.GONE);
                        viewHoler.jian_money.setVisibility(View.GONE);
                        viewHoler.tv_money.setVisibility(View.VISIBLE);
                        viewHoler.tv_money.setText("￥" + selBean.getSelMonye());
                    }
                    break;

            }

            // Single courses (CourseType "0") show their state text, with an icon chosen by
            // SelType 3, 5 or any other value. Packages show their course count with the lessons
            // suffix and the package icon.
            if (selBean.CourseType.equals("0")) {
                switch (selBean.SelType) {
                    case 3:
                        viewHoler.lt_text.setText(selBean.SelStates);
                        viewHoler.type_person.setBackgroundResource(R.drawable.wenben);
                        break;
                    case 5:
                        viewHoler.lt_text.setText(selBean.SelStates);
                        viewHoler.type_person.setBackgroundResource(R.drawable.xlb);
                        break;
                    default:
                        viewHoler.lt_text.setText(selBean.SelStates);
                        viewHoler.type_person.setBackgroundResource(R.drawable.bofang);
                        break;
                }
            } else {
                viewHoler.lt_text.setText(selBean.Selcoursecount + "节课");
                viewHoler.type_person.setBackgroundResource(R.drawable.kcp);
            }
            return convertView;
        }

        /**
         * Holds the row's child views so findViewById runs only when a row is first inflated.
         */
        class ViewHoler {
            TextView textView, tv_money, jian_money, lt_text,see,mainfei;
            ImageView iv_icon, type_person;
        }
    }
}
