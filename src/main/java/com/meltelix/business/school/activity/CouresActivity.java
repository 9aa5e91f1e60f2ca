/*
 * Shows the user's followed courses in a pull-to-refresh list, loaded from a server twelve rows
 * per page, and lets the user switch to a manage mode to pick rows and unfollow them. initData
 * posts a page request and fills mSelBeen, the list that CourseAdapter is built over; refresh and
 * event reloads replace the rows, while load more appends them. Selection is held in several
 * places that the click handlers, selectAll, cancelAll and resetState keep in step:
 * adapter.isSelected maps position to checked state, adapter.hasSelected holds positions, mList
 * holds course ids, and each SelBean has its own select flag. Confirming deletion posts the ids in
 * mList, then delete() drops the chosen rows locally and manage mode ends.
 */
package com.meltelix.business.school.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.config.provide.OpenCourseService;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.CourseAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.bean.IntentData;
import com.meltelix.business.school.bean.SelBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.DvAppUtil;
import com.meltelix.business.school.utils.EmptyLayout;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullableListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * The Route path lets ARouter navigation open this activity, and openCourseService is filled by
 * the inject call in onCreate.
 */
@Route(path = "/module_integral/CouresActivity")
public class CouresActivity extends AutoLayoutActivity implements PullToRefreshLayout.OnRefreshListener {

    private TextView tv_delete;//删除
    private TextView tv_selectAll;//全选
    PullableListView listView;//ListView实体
    private PullToRefreshLayout pullToRefreshLayout;
    private TextView Administration;//管理
    /**
     * The item click handler reads this to choose between opening the course and toggling the
     * row's selection.
     */
    private boolean isClick;//是否处于管理(多选)模式
    private PopupWindow pw_delete;//删除Popuwindow
    /**
     * Reused: it holds the whole response first, then each row inside the parse loop, so after
     * parsing it points at the last row.
     */
    JSONObject jsonObject;
    JSONArray array;
    CourseAdapter adapter;
    /**
     * Overwritten for each parsed row, so after a load it holds the id of the last row in the
     * response.
     */
    String id;
    String str;
    /**
     * Set to the row count just before a load-more request, which is where the new page's rows
     * start.
     */
    int lastPostion;
    private View mFooterParent;
    private View mFooter;
    private int pos;

    EmptyLayout mEmptyLayout;

    /**
     * This stays unset until ARouter.getInstance().inject(this) at the end of onCreate, and only
     * item clicks that open a course use it.
     */
    @Autowired
    OpenCourseService openCourseService;

    @Override
    protected String getActivtyTitle() {
        return "关注的课程页面";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_item);
        mEmptyLayout = new EmptyLayout(this);
        initView();
        // Registration is paired with the unregister call in onDestroy and lets EventCourse
        // receive reload events.
        EventBus.getDefault().register(this);
        // The first load passes isLoadMore as false, so the response replaces whatever is in
        // mSelBeen.
        initData(false, false);
        mEmptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry from the empty or error view always starts again from page 1.
                pageSize = 1;
                initData(false, false);
            }
        });
        // Injection runs after the first request has been started, but the service is only needed
        // on a later item click.
        ARouter.getInstance().inject(this);
    }

    /**
     * 初始化控件
     */
    public void initView() {
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_view_course);
        // Both pull directions start on, and manage mode turns them off until it ends.
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        listView = (PullableListView) findViewById(R.id.course_listview);
        Administration = (TextView) findViewById(R.id.Administration);

        //这里是listView底部
        mFooterParent = LayoutInflater.from(this).inflate(R.layout.foot_no, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        mFooter.setVisibility(View.INVISIBLE);
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);
        pullToRefreshLayout.isEnabled(Administration);

        //管理按钮
        Administration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering manage mode stops both pulls, shows the checkboxes and the bottom
                // delete popup. Leaving it turns pulling back on, and handleComponentState
                // dismisses the popup and clears the selection.
                if (!(adapter.isVisible())) {
                    pullToRefreshLayout.setIsPullDown(false);
                    pullToRefreshLayout.setIsPullUp(false);
                    Administration.setText("完成");
                    adapter.setVisible(true);
                    showDeletePopupWindow();
                    adapter.notifyDataSetChanged();
                    isClick = true;
                } else {
                    pullToRefreshLayout.setIsPullDown(true);
                    pullToRefreshLayout.setIsPullUp(true);
                    isClick = false;
                    Administration.setText("管理");
                    handleComponentState();
                    adapter.notifyDataSetChanged();
                }
            }
        });

        //条目点击
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header and the footer comes after all rows, so the position here
                // is also the row's index in mSelBeen.
                pos = position;
                if (!isClick) {
                    final IntentData mIntentData = new IntentData();
                    mIntentData.cid = mSelBeen.get(position).getSelCid();     //课程ID
                    mIntentData.isfree = mSelBeen.get(position).isfree;       //是否收费免费
                    mIntentData.coursetype = mSelBeen.get(position).CourseType;  //课程类型
                    mIntentData.newcoursesimgIcon = mSelBeen.get(position).SelImg;  //课程ICON
                    // coursestate holds the row's "isup" value. "2" opens CourseOutActivity with
                    // no extras, and any other value goes through openCourseService with the
                    // course type, the numeric type as text and the course id.
                    if (mSelBeen.get(position).coursestate.equals("2")) {
                        Intent intent = new Intent(CouresActivity.this, CourseOutActivity.class);
                        startActivity(intent);
                    } else {
                        String courseType = mSelBeen.get(position).CourseType;//课程类型
                        String selType = mSelBeen.get(position).SelType + "";//课程标识
                        String courseId = mSelBeen.get(position).getSelCid();//课程ID
                        openCourseService.openCoursePage(courseType, selType, courseId);
                    }

                } else {
                    // mList is toggled by course id. Being a HashSet, it never holds the same id
                    // twice.
                    if (!mList.contains(mSelBeen.get(position).getSelCid())) {
                        mList.add(mSelBeen.get(position).getSelCid());
                    } else {
                        mList.remove(mSelBeen.get(position).getSelCid());
                    }
                    // The row's checkbox is flipped, its new state is stored in isSelected under
                    // the position, and the position is added to or removed from hasSelected. The
                    // boxed Integer makes remove match the position value.
                    CourseAdapter.ViewHolder holder = (CourseAdapter.ViewHolder) view.getTag();
                    if (adapter.isVisible()) {
                        holder.mCheckBox.toggle();
                        adapter.isSelected.put(position, holder.mCheckBox.isChecked());
                        if (adapter.hasSelected.contains(position)) {
                            adapter.hasSelected.remove(Integer.valueOf(position));
                        } else {
                            adapter.hasSelected.add(position);
                        }
                        if (holder.mCheckBox.isChecked()) {
                            adapter.isSelected.put(position, true);
                            mSelBeen.get(position).setSelect(true);
                            tv_delete.setBackgroundColor(getResources().getColor(R.color.bfooo8));
                        } else {
                            adapter.isSelected.put(position, false);
                            mSelBeen.get(position).setSelect(false);
                        }
                        // The delete button colour and the select-all icon follow the count. With
                        // nothing selected they show vip2_bg and weiguan. With every row selected
                        // the icon is yiguan, for example 3 of 3 rows, while 2 of 3 gives weiguan.
                        if (adapter.hasSelected.size() == 0) {
                            im_popu.setImageResource(R.drawable.weiguan);
                            tv_delete.setBackgroundColor(getResources().getColor(R.color.vip2_bg));
                        } else {
                            tv_delete.setBackgroundColor(getResources().getColor(R.color.bfooo8));
                        }
                        if (mSelBeen.size() == adapter.hasSelected.size()) {
                            im_popu.setImageResource(R.drawable.yiguan);
                        } else {
                            im_popu.setImageResource(R.drawable.weiguan);
                        }


                    }
                }

            }
        });
    }

    public JSONArray getArray() {
        return array;
    }

    /**
     * Returns the live row list itself, as a raw List.
     */
    public List getList() {
        return mSelBeen;
    }

    /**
     * 底部删除处理
     */
    private void handleComponentState() {
        // Leaving manage mode. This clears the selection maps and mList but leaves the SelBean
        // flags as they are.
        dismissDeletePopupWindow();
        mList.clear();
        resetState();
        Administration.setText("管理");
        // Once the checkboxes are hidden, adapter.isVisible() is false, so the next tap on the
        // manage button enters manage mode again.
        adapter.setVisible(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * The field is cleared only when the popup was showing, and showDeletePopupWindow builds a new
     * one each time it runs.
     */
    private void dismissDeletePopupWindow() {
        if (pw_delete != null && pw_delete.isShowing()) {
            pw_delete.dismiss();
            pw_delete = null;
        }
    }

    private LinearLayout lineChex;
    private ImageView im_popu;


    /**
     * 展示popuwindow事件处理
     */
    private void showDeletePopupWindow() {
        // Each call inflates a fresh popup and rebinds tv_delete, tv_selectAll, im_popu and
        // lineChex. The selection code updates these views, and they stay null until manage mode
        // is entered for the first time.
        final View contentView = LayoutInflater.from(this).inflate(R.layout.delete_popupwindow, null);
        tv_delete = (TextView) contentView.findViewById(R.id.tv_delete);
        tv_selectAll = (TextView) contentView.findViewById(R.id.tv_selectAll);
        im_popu = (ImageView) contentView.findViewById(R.id.im_popu);
        lineChex = (LinearLayout) contentView.findViewById(R.id.lineChex);
        pw_delete = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pw_delete.setAnimationStyle(R.style.PopupWindowAnimation);
        pw_delete.showAtLocation((View) findViewById(R.id.rlayout_root), Gravity.BOTTOM, 0, 0);
        tv_delete.setOnClickListener(listener);
        lineChex.setOnClickListener(listener);

    }

    /**
     * 点击监听事件
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_delete:
                    // Deleting with nothing selected only shows a toast. Otherwise the
                    // confirmation dialog opens.
                    if (adapter.hasSelected.size() == 0) {
                        ToastUtil.show(CouresActivity.this, "您还没有选择");
                    } else {
                        showDialog();
                    }
                    break;

                case R.id.lineChex:
                    // The select-all row toggles. If fewer rows are selected than exist, every row
                    // is selected; otherwise every selection is cleared.
                    if (adapter.hasSelected.size() != mSelBeen.size()) {
                        selectAll();
                    } else {
                        cancelAll();
                    }
            }

        }
    };

    /**
     * 点击后删除
     */
    public void delete() {
        if (adapter.hasSelected.size() > 0) { //如果选中的条数大于0

            // Each SelBean's flag is first copied from the position-keyed isSelected map. The
            // flagged beans are then removed through the iterator, which allows removal while
            // iterating.
            int count = mSelBeen.size();
            for (int i = 0; i < count; i++) {
                if (adapter.isSelected.get(i)) {
                    mSelBeen.get(i).setSelect(true);//改变实体类中的状态
                } else {
                    mSelBeen.get(i).setSelect(false);
                }
            }

            Iterator<SelBean> iterator = mSelBeen.iterator();
            while (iterator.hasNext()) {
                SelBean mSelBean = iterator.next();
                if (mSelBean.isSelect()) {
                    iterator.remove();
                }
            }
            // Removal shifts the positions. For example, with rows A, B and C and B removed, C
            // moves to position 1. The position-keyed maps are cleared so that no old entry lands
            // on a different row.
            resetState();
        } else {
            Toast.makeText(this, "还没有选择要删除的内容", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 全选
     */
    public void selectAll() {
        // For every row this marks isSelected, adds the position to hasSelected once, sets the
        // bean's flag and adds its id to mList. The button, icon and adapter updates repeat on
        // each pass.
        for (int i = 0; i < mSelBeen.size(); i++) {
            adapter.isSelected.put(i, true);
            if (!adapter.hasSelected.contains(i)) {
                adapter.hasSelected.add(i);
            }

            mSelBeen.get(i).setSelect(true);
            tv_delete.setBackgroundColor(getResources().getColor(R.color.bfooo8));
            im_popu.setImageResource(R.drawable.yiguan);
            if (!mList.contains(mSelBeen.get(i).getSelCid())) {
                mList.add(mSelBeen.get(i).getSelCid());
            }
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 取消全选
     */
    public void cancelAll() {
        // The clears inside the loop repeat on every pass to the same effect. With no rows the
        // loop body never runs, so the colours and icon are left as they were.
        for (int i = 0; i < mSelBeen.size(); i++) {
            adapter.isSelected.put(i, false);
            adapter.hasSelected.clear();
            mSelBeen.get(i).setSelect(false);
            mList.clear();
            tv_delete.setBackgroundColor(getResources().getColor(R.color.vip2_bg));
            im_popu.setImageResource(R.drawable.weiguan);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * This needs tv_selectAll to be bound by showDeletePopupWindow, and every caller here runs
     * after manage mode has been entered. With no rows, hasSelected is not cleared, because the
     * clear sits inside the loop.
     */
    private void resetState() {
        for (int i = 0; i < mSelBeen.size(); i++) {

            adapter.isSelected.put(i, false);
            adapter.hasSelected.clear();
        }
        tv_selectAll.setText("全选");
        adapter.notifyDataSetChanged();
    }

    public void showDialog() {
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogUnBindTheme);
        final View view = LayoutInflater.from(CouresActivity.this).inflate(R.layout.misscoursedialog, null);
        mDialog.setContentView(view);
        // The dialog closes only through its two buttons, since touches outside it are ignored.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        RelativeLayout doit = (RelativeLayout) view.findViewById(R.id.dailog_doit);
        RelativeLayout ikonw = (RelativeLayout) view.findViewById(R.id.dailog_ikonw);

        doit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the selected ids with a trailing comma. For example, ids 5 and 9 give
                // "5,9," or "9,5,", because a HashSet has no fixed order. Only this time's selection is sent.
                mStringBuilder.setLength(0);
                for (String ids : mList) {
                    System.out.println(ids);
                    mStringBuilder.append(ids + ",");
                }
                // Unfollows the joined course ids for the current user, sent with acttype "2".
                RequestParams params = new RequestParams("https://www.school-api.example//api/v2/actAttentions.jspx");
                params.addBodyParameter("courseids", mStringBuilder.toString());
                params.addBodyParameter("userid", ShareUserInfo.getInstance(CouresActivity.this).getUserId());
                params.addBodyParameter("acttype", "2");
                MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {

                    // The response body is not examined. Any response removes the selected rows
                    // locally, leaves manage mode and turns pulling back on. If no rows remain,
                    // the empty view shows and the manage button and footer are hidden.
                    @Override
                    public void onResponse(String s) {
                        delete();
                        mList.clear();
                        handleComponentState();
                        pullToRefreshLayout.setIsPullDown(true);
                        pullToRefreshLayout.setIsPullUp(true);
                        if (mSelBeen.size() == 0) {
                            mEmptyLayout.showEmptyView();
                            Administration.setVisibility(View.GONE);
                            mFooter.setVisibility(View.GONE);
                        }
                        mDialog.dismiss();
                    }

                    // On failure nothing changes: the dialog stays open and the selection is kept.
                    @Override
                    public void onFail(String s) {
                    }
                });
            }
        });
        // Closes the dialog without sending anything, and the selection stays as it was.
        ikonw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * 点击事件处理
     */
    public void Back(View v) {
        // Clears the selection maps before finishing. The clears sit inside the loop, so they only
        // run when there are rows.
        dismissDeletePopupWindow();
        for (int i = 0; i < mSelBeen.size(); i++) {
            adapter.isSelected.put(i, false);
            adapter.hasSelected.clear();
            adapter.isSelected.clear();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Same cleanup as Back, followed by the default back handling.
        dismissDeletePopupWindow();
        for (int i = 0; i < mSelBeen.size(); i++) {
            adapter.isSelected.put(i, false);
            adapter.hasSelected.clear();
            adapter.isSelected.clear();
        }
        super.onBackPressed();
    }

    /**
     * Becomes true once the adapter has been created, after which responses only notify it.
     */
    boolean isFristInit;
    /**
     * This is the page number sent as "pagenum", not a size. It starts at 1, resets to 1 on
     * refresh, and goes up by one on load more and back down if that request fails.
     */
    int pageSize = 1;

    //下拉刷新
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The footer is hidden until the response decides whether it is the last page. Without a
        // network, the pull ends as SUCCEED and no request is sent.
        mFooter.setVisibility(View.INVISIBLE);
        try {
            if (!DvAppUtil.isNetworkAvailable(CouresActivity.this)) {
                ToastUtil.show(CouresActivity.this, "请检查您的网络设置");
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            } else {
                pageSize = 1;
                initData(false, true);
            }
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    //上拉加载更多
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            if (!(DvAppUtil.isNetworkAvailable(CouresActivity.this))) {
                ToastUtil.show(CouresActivity.this, "请检查您的网络设置");
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            } else {
                // The page number goes up before the request, and onFail takes it back down. For
                // example, after two pages it asks for page 3 and returns to 2 if that fails. With
                // no network it is not changed.
                pageSize++;
                lastPostion = mSelBeen.size();
                initData(true, false);
            }
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    /**
     * Marks whether the first response has been handled, so the empty-body check in initData runs
     * only once.
     */
    boolean isFristLoad = false;

    List<SelBean> mSelBeen = new ArrayList<>();// 所有数据
    boolean isChanged = false;

    /**
     * ThreadMode.MAIN delivers this on the main thread, so it can touch the list and the views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventCourse(Event.CousrEvent mEvent) {
        // Discards the current rows and requests the first page again, replacing rather than
        // appending.
        pageSize = 1;
        mSelBeen.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        initData(false, false);
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before the window goes away, and unregistering pairs with the
        // register call in onCreate.
        dismissDeletePopupWindow();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Course ids of the selected rows, sent as the courseids body parameter when deleting.
     */
    Set<String> mList = new HashSet<String>();
    /**
     * Reused for each deletion, after being emptied with setLength(0).
     */
    StringBuilder mStringBuilder = new StringBuilder();

    /**
     * 请求数据
     */
    public void initData(final boolean isLoadMore, boolean flag) {

        RequestParams params = new RequestParams("https://www.school-api.example//api/v2/getAttentionListNew.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        params.addBodyParameter("pagenum", pageSize + "");
        params.addBodyParameter("pagesize", "12");

        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {

            @Override
            public void onResponse(String s) {
                // The pull ends before parsing, so it also ends when the body cannot be parsed.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                // Rows are cleared before the JSON is read, so an unparsable replace response
                // leaves the list empty. The catch block then notifies the adapter.
                if (!isLoadMore) {
                    mSelBeen.clear();
                }
                try {
                    jsonObject = new JSONObject(s);
                    // A success value of "0" on page 1 shows the empty view and hides manage. On a
                    // later page it shows the footer instead. Parsing of "body" continues either
                    // way.
                    if (jsonObject.getString("success").equals("0")) {
                        if (pageSize == 1) {
                            mEmptyLayout.showEmptyView();
                            Administration.setVisibility(View.GONE);
                        } else {
                            mEmptyLayout.showSuccess();
                            mFooter.setVisibility(View.VISIBLE);
                        }
                    }
                    array = jsonObject.getJSONArray("body");
                    // Only the first response ever runs this empty-body check. Later empty
                    // responses rely on the success branch above.
                    if (!isFristLoad) {
                        if (array.length() == 0) {
                            mEmptyLayout.showEmptyView();
                            Administration.setVisibility(View.GONE);
                        }
                        isFristLoad = true;

                    }

                    // An empty load-more page returns early, and because nothing was cleared the
                    // existing rows stay as they were.
                    if (isLoadMore) {
                        if (array.length() == 0) {
                            return;
                        }
                    }
                    if (array.length() > 0) {  //如果array数组的长度大于0，就显示管理按钮
                        Administration.setVisibility(View.VISIBLE);
                        mEmptyLayout.showSuccess();
                    }

                    // Fewer than 12 rows means this is the last page. A full page of 12 keeps the
                    // footer hidden, while 7 rows show it.
                    if (array.length() < 12) {
                        mFooter.setVisibility(View.VISIBLE);
                    }

                    for (int i = 0; i < array.length(); i++) {
                        jsonObject = array.getJSONObject(i);

                        SelBean mSelBean = new SelBean();
                        // A missing key throws JSONException, which is logged. Rows parsed
                        // before it stay in mSelBeen and the adapter is notified.
                        mSelBean.SelImg = jsonObject.getString("img");
                        mSelBean.SelName = jsonObject.getString("name");

                        mSelBean.SelCid = jsonObject.getString("id");
                        id = jsonObject.getString("id");                   //课程ID
                        mSelBean.CourseType = jsonObject.getString("coursetype"); //课程类型
                        // type is read as an int, unlike the other fields, so a non-numeric value
                        // also ends the loop through JSONException.
                        mSelBean.SelType = jsonObject.getInt("type");
                        mSelBean.SelMonye = jsonObject.getString("price");             //课程金额
                        mSelBean.SelLiteMonye = jsonObject.getString("proprice");   //课程优惠金额
                        mSelBean.SelStates = jsonObject.getString("state");
                        mSelBean.Selcoursecount = jsonObject.getString("coursecount"); //集数
                        mSelBean.SelSeeViews = jsonObject.getString("views");     //观看量
                        mSelBean.isfree = jsonObject.getString("isfree");  //是否收费免费
                        mSelBean.coursestate = jsonObject.getString("isup");
                        mSelBean.promotionid = jsonObject.getString("promotionid");
                        mSelBean.ismodule = jsonObject.getString("ismodule");
                        mSelBeen.add(mSelBean);
                    }
                    if (!isFristInit) {
                        // The adapter is built over mSelBeen itself, so later additions and
                        // removals only need notifyDataSetChanged.
                        adapter = new CourseAdapter(CouresActivity.this, mSelBeen);
                        listView.setAdapter(adapter);
                        isFristInit = true;
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onFail(String s) {
                // Only a failed load more rolls the page number back. Both kinds of failure end
                // the pull as FAIL and show the error view.
                if (isLoadMore) {
                    pageSize--;
                }
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
                mEmptyLayout.showError();
            }


        });
    }

}
