/*
 * Shows the user's points records as a paged list, fetched by POST 12 rows at a time and bound to
 * a ListView through ClassAdapter. Pull-down resets to page 1 and replaces the rows, while pull-up
 * increments pageSize and appends the next page. The filter row opens DiaLogClassJilu, and a later
 * intent delivered to onNewIntent supplies the typeid and reloads from page 1. Several fields
 * carry state between requests: pageSize, the accumulated newsBeanList, the last body array, and
 * one-shot flags for the first response and for creating the adapter.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.ClassAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.LecturerBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.DvAppUtil;
import com.meltelix.business.school.utils.EmptyLayout;
import com.meltelix.business.school.utils.ShareDexInfo;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class Activity_ClassJilu extends AutoLayoutActivity implements PullToRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener {

    private EmptyLayout mEmptyLayout;
    PullableListView listView;
    /**
     * 1-based page number sent as pagenum; the retry button and the non-success branch both read
     * it.
     */
    int pageSize = 1;
    List<LecturerBean> newsBeanList = new ArrayList<>();
    private View mFooterParent;
    private View mFooter;
    private PullToRefreshLayout pullToRefreshLayout;
    ClassAdapter adapter;
    /**
     * Set once the adapter has been created and attached, so later successful responses only
     * notify it.
     */
    boolean isFristInit;
    int lastPostion;
    /**
     * Holds the body array of the latest successful response; a later non-success response still
     * reads it.
     */
    JSONArray array;
    /**
     * Intent received in onNewIntent; its typeid extra is the value the request sends.
     */
    Intent mIntent;
    /**
     * Ensures an empty body shows the empty view only on the first successful response.
     */
    boolean isFristLoad = false;
    String type;
    private RelativeLayout Rl_shaixuan;

    @Override
    protected String getActivtyTitle() {
        return "类理财积分记录";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calssjilu);

        mEmptyLayout = new EmptyLayout(this);
        mEmptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the current page, appending when it is beyond page 1.
                initData(pageSize > 1);
            }
        });
        initView();
        type=getIntent().getStringExtra("typeid");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Kept so every later request, including refreshes and load-more, reuses this typeid.
        this.mIntent=intent;
//        加载之前把页数重置
        pageSize=1;
        initData(false);
    }

    private void initView() {

        Rl_shaixuan = (RelativeLayout) findViewById(R.id.Rl_shaixuan);
        Rl_shaixuan.setOnClickListener(this);

        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_view_lec);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);


        //实例化listview支持下拉刷新和上拉加载

        listView = (PullableListView) findViewById(R.id.lv_lec);
        listView.setOnItemClickListener(this);
        mFooterParent = LayoutInflater.from(this).inflate(R.layout.foot_no, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
//        把底部隐藏
        mFooter.setVisibility(View.INVISIBLE);
        // Passing isSelectable false keeps the footer from taking item clicks; the footer is added
        // before any adapter is set.
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);
//       默认进来显示全部
        initData(false);
    }

    public void initData(final boolean isLoadMore) {
//        初始化加载界面
        mEmptyLayout.showLoading();

        // Every request asks for 12 rows; the same 12 is the threshold below which the footer
        // marks the last page.
        RequestParams requestParamz = new RequestParams("https://www.campus.example//api/v2/getUserPontsList.jspx");
        requestParamz.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        // Until onNewIntent has run, the literal string "null" is sent as typeid; the type field
        // read in onCreate is not used by the request.
        if (mIntent==null){
            requestParamz.addBodyParameter("typeid", "null");
        }else {
            requestParamz.addBodyParameter("typeid", mIntent.getStringExtra("typeid"));
        }
        requestParamz.addBodyParameter("pagenum", pageSize + "");
        requestParamz.addBodyParameter("pagesize", "12");

        MyXtulis.getInstance().post(requestParamz, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                // The pull indicator is ended on any response, before parsing and whether or not
                // success is "1".
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);

                // A refresh clears the list before parsing, so a parse failure leaves it empty or
                // partly refilled.
                if (!isLoadMore) {
                    newsBeanList.clear();//清空集合，避免添加重复数据
                }

//           显示内容布局
                mEmptyLayout.showSuccess();


                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("success").equals("1")) {
                        mEmptyLayout.showSuccess();

                        array = jsonObject.getJSONArray("body");
                        if (!isFristLoad) {
                            if (array == null || array.length() == 0) {
                                mEmptyLayout.showEmptyView();
                            }
                            isFristLoad=true;
                        }

                        // Fewer than 12 rows means no further page; for example, 7 rows on page 3
                        // show the footer, while exactly 12 keeps it hidden even if the next page
                        // is empty.
                        if (array.length()<12) {
                            mFooter.setVisibility(View.VISIBLE);
                        }

                        // An empty later page ends here and leaves the rows and the adapter
                        // untouched.
                        if (isLoadMore && array.length() == 0){
                            return;
                        }


                        for (int i = 0; i < array.length(); i++) {

                            JSONObject json = array.getJSONObject(i);

                            LecturerBean bean = new LecturerBean();

                            // getString throws JSONException if a key is missing. The catch below
                            // then notifies the adapter, while rows added before the bad one
                            // stay in the list.
                            bean.newsTitle = json.getString("name");
                            bean.newsContent = json.getString("pointstype");
                            bean.cid=json.getString("datetime");
                            bean.newsNum=json.getString("points");
                            bean.item_Money=json.getString("remark");

                            newsBeanList.add(bean);

                        }

                        if (!isFristInit) {
                            adapter = new ClassAdapter(Activity_ClassJilu.this, newsBeanList);
                            listView.setAdapter(adapter);
                            isFristInit = true;
                        } else {
                            adapter.notifyDataSetChanged();//ListView控件的刷新数据
                        }



                    }else {

                        // Non-success on page 1 shows the empty view with a fresh adapter over the
                        // cleared list and hides the footer.
                        if (pageSize == 1) {
                            mEmptyLayout.showEmptyView();
                            adapter = new ClassAdapter(Activity_ClassJilu.this, newsBeanList);
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();//ListView控件的刷新数据
//                    把底部提示隐藏
                            mFooter.setVisibility(View.GONE);
                        } else {
                            // On a later page the existing rows stay visible, a fresh adapter is
                            // set over them, and the footer marks the end.
                            mEmptyLayout.showSuccess();
                            adapter = new ClassAdapter(Activity_ClassJilu.this, newsBeanList);
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();//ListView控件的刷新数据
//                    显示底部提示
                            mFooter.setVisibility(View.VISIBLE);
                            // The scroll target is the list size plus the stored array length,
                            // with a top offset of half a row; for example, 24 rows and a previous
                            // 12-row array give position 36.
                            if (array != null && !newsBeanList.isEmpty()) {
                                // The first row is inflated off-screen and measured with
                                // unspecified specs, since measure(0, 0) passes UNSPECIFIED, only
                                // to obtain a row height for the offset.
                                View item = adapter.getView(0, null, listView);
                                item.measure(0, 0);
                                int height = item.getMeasuredHeight();//获取到第一个item的高度
                                //设置一个偏移量，高度*你想要的位置即可
                                listView.setSelectionFromTop(newsBeanList.size() + array.length(), (int) (height * 0.5));
                            }
                        }


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // adapter is still null if no response has created one yet.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }


            }
            @Override
            public void onFail(String result) {
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
                // The retry button reloads the current pageSize, appending when it is a later page.
                mEmptyLayout.showError();
            }
        });

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.Rl_shaixuan:
                    // Starts DiaLogClassJilu without waiting for a result; this screen reloads
                    // only through onNewIntent or a pull.
                    Intent intent=new Intent(this,DiaLogClassJilu.class);
                    startActivity(intent);
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    // 点击左上角图片返回页面
    public void Back(View view) {

        // ShareDexInfo is cleared both here and in onDestroy, so its data is dropped whether the
        // screen is left by Back or destroyed.
        ShareDexInfo.getInstance(this).clearData();
        finish();

    }

    @Override
    protected void onDestroy() {
        ShareDexInfo.getInstance(this).clearData();
        super.onDestroy();
    }




    //    下拉刷新
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The indicator is finished when the response or the failure arrives.
        mFooter.setVisibility(View.INVISIBLE);
        // 下拉刷新操作
        try {
            // While offline no request is made and pageSize stays as it was.
            if (!DvAppUtil.isNetworkAvailable(this)) {
                ToastUtil.show(Activity_ClassJilu.this, "请检查您的网络设置");
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
            } else {

                // Reset before the request so the retry button and the non-success branch see page
                // 1.
                pageSize = 1;
                initData(false);
            }
        } catch (Exception e) {
            // 千万别忘了告诉控件刷新完毕了哦！
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    //    上划加载
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        // 加载操作
        try {
            if (!DvAppUtil.isNetworkAvailable(this)) {
                ToastUtil.show(Activity_ClassJilu.this, "请检查您的网络设置");
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
            } else {
                // Incremented before the request and not rolled back on failure, so the error
                // view's retry fetches this same page.
                pageSize++;

                lastPostion = newsBeanList.size();
                initData(true);
            }
        } catch (Exception e) {
            // 千万别忘了告诉控件刷新完毕了哦！
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }
}
