/*
 * Shows the signed-in user's study history as a paged list with pull-down refresh and pull-up load
 * more, asking for twelve rows per request. initData posts the page number held in pageSize. Its
 * callback turns each row of "body" into a Learning, which can be a date header, a course title or
 * an openable course entry. Those rows go into beanList, the same list the adapter is built on, so
 * the adapter is created once and only notified after that. onRefresh and onLoadMore adjust
 * pageSize and lastDay before each request. The clear button opens a dialog that posts a separate
 * request to empty the history.
 */
package com.meltelix.business.school.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.githang.statusbar.StatusBarCompat;
import com.socks.library.KLog;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.LearningAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.Learning;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.EmptyLayout;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@Route(path = "/module_integral/LeanringActivity")
public class LeanringActivity extends AutoLayoutActivity implements PullToRefreshLayout.OnRefreshListener, View.OnClickListener {
    public static String LEARN_ID = "leanr_subId";
    LearningAdapter adapter;
    JSONArray array;
    PullableListView listView;
    /**
     * Page number sent as "pagenum", not a row count. It starts at 1, onRefresh sets it back to 1,
     * onLoadMore adds one, and a failed load more takes that one back. So after page 1, a load
     * more that fails leaves it at 1, and the next attempt asks for page 2 again.
     */
    int pageSize = 1;
    /**
     * Set once the adapter has been created in a response; later responses only call
     * notifyDataSetChanged on that same adapter.
     */
    boolean isFristInit;
    private PullToRefreshLayout pullToRefreshLayout;
    private TextView textView;
    /**
     * Dt of the last date header added. A date row whose dt matches it is dropped, so two date
     * rows with the same dt, even on different pages, give a single header.
     */
    private String lastDay;
    int lastPostion;
    List<Learning> beanList = new ArrayList<>();
    Learning learning;
    private EmptyLayout mEmptyLayout;
    private View mFooterParent;
    private View mFooter;
    /**
     * Marks that the first response has been parsed; an empty body shows the empty view only on
     * that first response.
     */
    boolean isFristLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recentstudy_item);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true);
        mEmptyLayout = new EmptyLayout(this);
        mEmptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the empty or error view requests the page now in pageSize and
                // replaces the list, since isLoadMore is false.
                initData(false);
            }
        });
        init();
        mFooterParent = LayoutInflater.from(this).inflate(R.layout.foot_no, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        mFooter.setVisibility(View.INVISIBLE);
        // The footer is added before initData, so it is already in place when the response sets
        // the adapter. Passing false makes it unselectable, and it stays invisible until a short
        // page arrives.
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);
        initData(false);
    }

    public void init() {
        listView = (PullableListView) findViewById(R.id.Listview_leanring);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_view_recentstudy);
        textView = (TextView) findViewById(R.id.recentStudy);
        textView.setOnClickListener(this);
        lastDay = "";
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (beanList.size() == 0) {
                    return;
                }
                learning = beanList.get(i);
                // Only entries parsed from a tiptype other than "1" or "2" carry a course state
                // and media type; date and title rows do nothing when tapped.
                if (learning.tiptype.equals("3")) {
                    // A coursestate of "2" opens CourseOutActivity instead of the course.
                    // Otherwise mediatype picks the route, and any type other than "3", "5" or "2"
                    // opens nothing.
                    if (learning.coursestate.equals("2")) {
                        Intent intent = new Intent(LeanringActivity.this, CourseOutActivity.class);
                        startActivity(intent);
                    } else {
                        KLog.e(learning.vidoeOrtext);
                        if ("3".equals(learning.vidoeOrtext)) {
                            // 文章
                            ARouter.getInstance().build("/module_course/TextCourseActivity")
                                    .withString("course_id", learning.getCid())
                                    .navigation();
                        } else if ("5".equals(learning.vidoeOrtext)) {
                            // 音频
                            ARouter.getInstance().build("/module_course/MusicCourseActivity")
                                    .withString("course_id", learning.getCid())
                                    .navigation();
                        } else if ("2".equals(learning.vidoeOrtext)) {
                            //视频
                            ARouter.getInstance().build("/module_todo/VideoCourseActivity")
                                    .withString("course_id", learning.getCid())
                                    .navigation();
                        }
                    }
                }
            }
        });
    }

    public void initData(final boolean isLoadMore) {
        // The user id comes from the "info" preferences under "user"; with nothing stored, an
        // empty id is sent.
        SharedPreferences info = getSharedPreferences("info", Context.MODE_PRIVATE);
        String userID = info.getString("user", "");
        RequestParams params = new RequestParams("https://www.business-school.example//api/v2/getMyRecordList.jspx");
        params.addBodyParameter("userid", userID);
        params.addBodyParameter("pagenum", pageSize + "");
        params.addBodyParameter("pagesize", "12");
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String s) {
                KLog.e(s);
                // A refresh or retry replaces the list, so it is cleared here, when the response
                // arrives, rather than when the request is sent.
                if (!isLoadMore) {
                    beanList.clear();
                }
                mEmptyLayout.showSuccess();
                try {
                    JSONObject object = new JSONObject(s);
                    array = object.getJSONArray("body");
                    if (!isFristLoad) {
                        if (array.length() == 0) {
                            mEmptyLayout.showEmptyView();
                        }
                        isFristLoad = true;
                    }
                    // Fewer than 12 rows means there are no more pages, so the no-more footer is
                    // shown. For example, a last page of 7 rows shows it and a full page of 12
                    // does not.
                    if (array.length() < 12) {
                        mFooter.setVisibility(View.VISIBLE);
                    }
                    // An empty load-more page only ends the pull; the list and the adapter stay as
                    // they are.
                    if (isLoadMore && array.length() == 0) {
                        pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                        return;
                    }
                    if (array.length() > 0) {
                        // The clear-history button appears as soon as any page returns rows.
                        textView.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < array.length(); i++) {
                        Learning learning = new Learning();
                        JSONObject o = array.getJSONObject(i);
                        // A missing key throws JSONException, which stops the loop. Rows already
                        // added stay in beanList; the adapter is not created for this response,
                        // but an existing one is notified.
                        learning.tiptype = o.getString("tiptype");
                        // tiptype picks the row kind: "1" is a date header from "dt", "2" is a
                        // title row from "coursename", and any other value is a course entry that
                        // reads the five keys item clicks rely on.
                        if (learning.tiptype.equals("1")) {
                            learning.Time = o.getString("dt");
                            if (!lastDay.equals(learning.Time)) {
                                beanList.add(learning);
                                lastDay = learning.Time;
                            }
                        } else if (learning.tiptype.equals("2")) {
                            learning.Title = o.getString("coursename");
                            beanList.add(learning);
                        } else {
                            learning.cid = o.getString("courseid");
                            learning.courseId = o.getString("mediasubid");
                            learning.Context = o.getString("mediasubname");
                            learning.vidoeOrtext = o.getString("mediatype");
                            learning.coursestate = o.getString("coursestate");
                            beanList.add(learning);
                        }
                    }
                    // beanList is the adapter's own data, so only the first parse creates the
                    // adapter.
                    if (!isFristInit) {
                        adapter = new LearningAdapter(LeanringActivity.this, beanList);
                        listView.setAdapter(adapter);
                        isFristInit = true;
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
                }
            }

            @Override
            public void onFail(String errText) {
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
                if (isLoadMore) {
                    // Undo the increment from onLoadMore so the same page is asked for next time.
                    pageSize--;
                }
                mEmptyLayout.showError();
            }
        });
    }

    public void Back(View view) {
        finish();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            pageSize = 1;
            // Resetting lastDay matters because the list is only cleared when the response
            // arrives. Without it, the first date header of page 1 would match the old value and
            // be dropped.
            lastDay = "";
            initData(false);
        } catch (Exception e) {
            // Only exceptions raised while building and sending the request reach this catch;
            // otherwise the request's outcome ends the pull in initData's callbacks.
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            pageSize++;
            // Size of the list before the new page is appended, which is the position where that
            // page will start.
            lastPostion = beanList.size();
            initData(true);
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.recentStudy) {
            // Confirming posts the clear-history request with the stored user id. The dialog is
            // dismissed when "success" is "1"; then the clear button is hidden and the empty
            // view shown. The server "message" is toasted whatever the outcome. A failed request
            // shows the list again, dismisses the dialog and toasts the error.
            final Dialog mDialog = new Dialog(this, R.style.CustomDialogUnBindTheme);
            View view = LayoutInflater.from(this).inflate(
                    R.layout.leanring_down, null);
            mDialog.setContentView(view);
            // Tapping outside closes the dialog without sending any request.
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.show();
            RelativeLayout mConfirm = (RelativeLayout) view
                    .findViewById(R.id.dailog_doit);
            mConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences shared = getSharedPreferences("info", Context.MODE_PRIVATE);
                    String userID = shared.getString("user", "");
                    RequestParams requestParams = new RequestParams("https://www.business-school.example//api/v2/delStudyog.jspx");
                    requestParams.addBodyParameter("userid", userID);
                    // The list is hidden while the clear request runs; only onError shows it
                    // again.
                    pullToRefreshLayout.setVisibility(View.GONE);
                    x.http().post(requestParams, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            try {
                                JSONObject object = new JSONObject(s);
                                String message = object.getString("message");
                                Toast.makeText(LeanringActivity.this, message, Toast.LENGTH_SHORT).show();
                                String success = object.getString("success");
                                if (success.equals("1")) {
                                    textView.setVisibility(View.GONE);
                                    mEmptyLayout.showEmptyView();
                                    mDialog.dismiss();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable, boolean b) {
                            pullToRefreshLayout.setVisibility(View.VISIBLE);
                            mDialog.dismiss();
                            Toast.makeText(LeanringActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onCancelled(CancelledException e) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });

                }
            });
            RelativeLayout mCancel = (RelativeLayout) view
                    .findViewById(R.id.dailog_ikonw);
            mCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel just closes the dialog.
                    mDialog.dismiss();
                }
            });
        }
    }

    @Override
    protected String getActivtyTitle() {
        return "学习记录页面";
    }
}
