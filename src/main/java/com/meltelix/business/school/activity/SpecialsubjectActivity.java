/*
 * Shows a paged list of subjects, 12 per page, each drawn by SubjectAdapter as a single image row.
 * initView wires the pull-to-refresh layout, list and footer; initData posts the request through
 * MyXtulis and its callback clears or extends newsBeanList, the list the adapter also holds.
 * Pull-down resets pageSize to 1 and pull-up advances it before calling initData, and a wait
 * dialog covers each request. Tapping a subject opens SpecialsubjectActivityTwo when it has
 * sub-subjects, and SpecialSubjectClassActivity with its id otherwise.
 */
package com.meltelix.business.school.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.kongzue.dialog.v3.WaitDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.socks.library.KLog;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.LecturerBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.ShareNoUerId;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class SpecialsubjectActivity extends AutoLayoutActivity implements PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    PullableListView listView;
    private Toolbar mToolbar;
    private View mFooterParent;
    private View mFooter;
    int lastPostion;
    JSONArray array;
    boolean isFristInit;
    SubjectAdapter adapter;
    /**
     * SubjectAdapter stores this very list object, so clearing or appending here and then
     * notifying is enough to redraw.
     */
    List<LecturerBean> newsBeanList = new ArrayList<>();
    /**
     * Page number sent as pagenum: reset to 1 on refresh, raised before a load-more, and lowered
     * again if that load-more fails.
     */
    int pageSize = 1;
    private RelativeLayout layout;
    /**
     * Set by the first successful reply and never cleared in this class, so only that reply can
     * show the empty-state layout for zero rows.
     */
    boolean isFristLoad = false;
    private PullToRefreshLayout pullToRefreshLayout;
    String category;
    LecturerBean lecturerBean;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitity_specialsubject);
        // initView must run before initData, because the reply callbacks use pullToRefreshLayout,
        // layout and mFooter.
        initView();
        initData(false);
    }

    /**
     * isLoadMore decides whether the reply replaces the current rows or is appended after them.
     */
    private void initData(final boolean isLoadMore) {
        // The wait dialog is shown for every request, including refresh and load more, and
        // dismissed when the reply or the failure arrives.
        WaitDialog.show(this,"正在加载");
        RequestParams params = new RequestParams("https://www.school.example//api/v2/getSubjects.jspx");
        params.addBodyParameter("subid","");
        // A signed-in user sends the identity id from ShareUserInfo; otherwise the value from
        // ShareNoUerId is sent.
        if (ShareUserInfo.getInstance(this).getUserId() != null){
            params.addBodyParameter("identityid", ShareUserInfo.getInstance(this).getUserIdentityId());
        }else {
            params.addBodyParameter("identityid",ShareNoUerId.getInstance(this).getNoShen());
        }
        params.addBodyParameter("pagenum", pageSize + "");
        params.addBodyParameter("pagesize", "12");
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                // The dialog and the pull indicator are closed before parsing, so they close on
                // every reply, including one without success "1".
                WaitDialog.dismiss();
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                // Rows are dropped before parsing on a first-page load, so a reply that fails to
                // parse leaves an empty list instead of stale rows.
                if(!isLoadMore){
                    newsBeanList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                KLog.e(result);
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    if (jsonObject.getString("success").equals("1")) {
                        // The empty-state layout is hidden on every successful reply; only the
                        // first load can show it again.
                        layout.setVisibility(View.GONE);
                        JSONArray array = jsonObject.getJSONArray("body");
                        if (!isFristLoad) {
                            if (array == null || array.length() == 0) {
                                layout.setVisibility(View.VISIBLE);
                            }
                            isFristLoad = true;
                        }
                        // Example: a page of 7 rows gives 7 < 12 and shows the footer as the end
                        // of the list; exactly 12 keeps it hidden.
                        if (array.length() < 12) {
                            mFooter.setVisibility(View.VISIBLE);
                        }
                        // A load-more with no rows stops here without touching the adapter,
                        // leaving pageSize on the empty page.
                        if (isLoadMore&&array.length()==0){
                            return;
                        }
                        for (int i=0;i<array.length();i++){
                            JSONObject object=array.getJSONObject(i);
                            LecturerBean lecturerBean=new LecturerBean();
                            lecturerBean.newsIconUrl=object.getString("img");
                            lecturerBean.cid=object.getString("id");
                            lecturerBean.isnext=object.getString("isnext");
                            lecturerBean.name=object.getString("name");
                            newsBeanList.add(lecturerBean);
                        }
                        // The first successful reply creates the adapter; later ones only notify
                        // it.
                        if (!isFristInit){
                            adapter = new SubjectAdapter(SpecialsubjectActivity.this, newsBeanList);
                            listView.setAdapter(adapter);
                            isFristInit = true;
                        }else {
                            adapter.notifyDataSetChanged();
                        }
                    }else {
                        // An unsuccessful reply shows the empty-state layout on page 1 and the
                        // footer on later pages.
                        if (pageSize == 1){
                            layout.setVisibility(View.VISIBLE);
                        }else{
                            mFooter.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    // On a parse error the footer is shown so the list reads as ended, and the
                    // adapter is notified so any rows cleared above disappear.
                    mFooter.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                    WaitDialog.dismiss();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(String result) {
                WaitDialog.dismiss();
                // Example: a failed request for page 3 puts pageSize back to 2, so the next
                // pull-up asks for page 3 again.
                if (isLoadMore) {
                    pageSize--;
                }
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
            }
        });
    }

    private void initView() {
        pullToRefreshLayout = (PullToRefreshLayout)findViewById(R.id.pull_view_lec);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        listView = (PullableListView)findViewById(R.id.lv_lec);
        layout = (RelativeLayout)findViewById(R.id.zanwushuju_lec);
        listView.setOnItemClickListener(this);
        // The footer starts INVISIBLE to keep its space and is added as not selectable, so its
        // taps fire no item click and positions match newsBeanList.
        mFooterParent = LayoutInflater.from(this).inflate(R.layout.foot_no, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        mFooter.setVisibility(View.INVISIBLE);
        listView.addFooterView(mFooterParent,null,false);
        listView.setFooterDividersEnabled(false);
        listView.setOnItemClickListener(this);
    }
    /**
     * Has the public (View) signature Android requires for an onClick handler named in a layout.
     */
    public void Back(View view){
        finish();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            // Paging restarts at 1. The reply closes the indicator.
            pageSize = 1;
            initData(false);
        }catch (Exception e){
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }

    }
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The footer stays hidden while the next page loads; the reply shows it again if the page
        // is short.
        mFooter.setVisibility(View.INVISIBLE);
        try {
            pageSize++;
            lastPostion = newsBeanList.size();
            initData(true);
        }catch (Exception e){
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes newsBeanList directly, because the footer row cannot be clicked.
        lecturerBean = newsBeanList.get(i);
        // "0" means the subject has sub-subjects; otherwise open its course list
        if (lecturerBean.isnext.equals("0")) {

            Intent intent = new Intent(SpecialsubjectActivity.this,SpecialsubjectActivityTwo.class);
            intent.putExtra("cid",lecturerBean.getCid());
            intent.putExtra("name",lecturerBean.name);
            startActivity(intent);
        }else {
            // Only "cid" is passed here, so SpecialSubjectClassActivity keeps its layout title
            // text, while SpecialsubjectActivityTwo also receives the subject name.
            Intent intent = new Intent(SpecialsubjectActivity.this,SpecialSubjectClassActivity.class);
            intent.putExtra("cid",lecturerBean.getCid());
            startActivity(intent);
        }
    }

    @Override
    protected String getActivtyTitle() {
        return "专题课程";
    }
/**
 * Renders each LecturerBean as one row holding only its image, loaded through the shared
 * ImageLoader instance.
 */
public static class SubjectAdapter extends BaseAdapter{
    private List<LecturerBean> mList;
    private LayoutInflater inflater;
    private ImageLoader loader;
    private MyApplication application;


    public SubjectAdapter(Context context, List<LecturerBean> mList) {
        this.mList = mList;

        inflater = LayoutInflater.from(context);
        loader = ImageLoader.getInstance();
        // The application context must be a MyApplication, or the cast throws; its getOptions
        // supplies the display options for every image.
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
        // The row position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is offered; a recycled row brings its
        // ViewHolder back through the view tag.
        if (view == null){
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.ac_specialsubjectone,null);
            holder.teacherImageView = (ImageView)view.findViewById(R.id.teacherImageView);
            view.setTag(holder);
        }else {
            holder = (ViewHolder)view.getTag();
        }
        String img = mList.get(i).newsIconUrl;
        // The URL is the site root followed by the bean's relative newsIconUrl, so a row whose
        // path is "a/b.png" loads the root plus "a/b.png"; the URL is also stored as the image
        // view's tag.
        holder.teacherImageView.setTag("https://www.school.example/" + img);
        loader.displayImage("https://www.school.example/" + img, holder.teacherImageView, application.getOptions());

        return view;
    }
    /**
     * Returns the same list object the activity fills, not a copy.
     */
    public List<LecturerBean> getList(){
        return mList;
    }
    /**
     * Caches the image view so a recycled row skips findViewById.
     */
    class  ViewHolder{
        private ImageView teacherImageView;
    }
}
}
