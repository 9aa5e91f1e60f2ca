/*
 * Lists the subjects of one category as a paged, pull-to-refresh list of images and opens the
 * chosen one in SpecialSubjectClassActivity. initData posts the "cid" extra and the current page
 * number, then parses the JSON reply into LecturerBean rows in newsBeanList. SubjectAdapter draws
 * that same list object. Pull-down runs onRefresh, which resets to page 1 and replaces the rows.
 * Pull-up runs onLoadMore, which moves to the next page and appends rows.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.LecturerBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class SpecialsubjectActivityTwo extends AutoLayoutActivity implements PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    private Toolbar mToolbar;
    String cid;
    String text;
    LecturerBean lecturerBean;
    SubjectAdapter adapter;
    JSONArray array;
    PullableListView listView;
    List<LecturerBean> newsBeanList = new ArrayList<LecturerBean>();
    /**
     * Set once the adapter has been created and attached, so later replies only need to notify it.
     */
    boolean isFristInit;
    /**
     * This is the page number sent as pagenum, not a size. It starts at 1 and is changed by
     * onRefresh, onLoadMore and the load-more failure path.
     */
    int pageSize = 1;
    int lastPostion;
    private PullToRefreshLayout pullToRefreshLayout;
    private RelativeLayout layout;
    private TextView topname;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitity_specialsubject);
        initView();
        // Order matters: initView assigns the refresh layout, empty-data view and footer that the
        // reply callback uses.
        initData(false);
    }

    private void initData(final boolean isLoadMore) {
        Intent intent = getIntent();
        cid = intent.getStringExtra("cid");
        RequestParams params = new RequestParams("https://www.school-app.example//api/v2/getSubjects.jspx");
        params.addBodyParameter("subid", cid);
        params.addBodyParameter("pagenum", pageSize + "");
        // Each page holds 12 rows, and the callback compares the row count with this same 12 to
        // spot the last page.
        params.addBodyParameter("pagesize", "12");//页面条数
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String xresult) {
                // The pull gesture is closed as succeeded as soon as any reply arrives, even when
                // the body then reports failure or fails to parse.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                // A refresh drops the old rows first, and the adapter is notified at once so it
                // never shows rows its backing list no longer has.
                if (!isLoadMore) {
                    newsBeanList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                try {
                    JSONObject jsonObject = new JSONObject(xresult);
                    String success = jsonObject.getString("success");
                    if (success.equals("1")) {
                        layout.setVisibility(View.GONE);
                        JSONArray jsonArray = jsonObject.getJSONArray("body");
                        // isFristLoad is set after the first successful reply, so an empty body
                        // shows the empty-data view only that once.
                        if (!isFristLoad) {
                            if (jsonArray == null || jsonArray.length() == 0) {
                                layout.setVisibility(View.VISIBLE);
                            }
                            isFristLoad = true;
                        }

                        // A short page means there is no more data. For example, 5 rows on page 3
                        // shows the end-of-list footer, while a full 12 leaves it hidden.
                        if (jsonArray.length() < 12) {
                            mFooter.setVisibility(View.VISIBLE);
                        }
                        if (isLoadMore && jsonArray.length() == 0) {
                            return;
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            LecturerBean bean = new LecturerBean();
                            // If any of these keys is missing, getString throws and the catch
                            // below ends parsing, keeping the rows added so far.
                            bean.newsIconUrl = object.getString("img");//图片
                            bean.cid = object.getString("id");//id
                            bean.name = object.getString("name");//标题
                            newsBeanList.add(bean);
                        }
                        // The adapter holds a reference to newsBeanList, so after the first batch
                        // a notify is enough to show appended rows.
                        if (!isFristInit) {
                            adapter = new SubjectAdapter(SpecialsubjectActivityTwo.this, newsBeanList);
                            listView.setAdapter(adapter);
                            isFristInit = true;
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A success value other than "1" shows the empty-data view on page 1 and
                        // the end footer on later pages.
                        if (pageSize == 1) {
                            layout.setVisibility(View.VISIBLE);
                        } else {
                            mFooter.setVisibility(View.VISIBLE);
                        }

                    }
                } catch (JSONException e) {
                    mFooter.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(String failMsg) {
                if (isLoadMore) {
                    // This undoes the increment from onLoadMore, so the next pull-up asks for the
                    // same page again.
                    pageSize--;
                }
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
            }
        });
    }

    private void initView() {
        topname = (TextView) findViewById(R.id.topname);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_view_lec);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        listView = (PullableListView) findViewById(R.id.lv_lec);
        layout = (RelativeLayout) findViewById(R.id.zanwushuju_lec);
        listView.setOnItemClickListener(this);

        // The footer starts INVISIBLE, which keeps its space. It is added as not selectable, so
        // tapping it fires no item click.
        mFooterParent = LayoutInflater.from(this).inflate(R.layout.foot_no, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        mFooter.setVisibility(View.INVISIBLE);
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);
        if (getIntent().getStringExtra("name") != null) {
            topname.setText(getIntent().getStringExtra("name"));
        }


    }

    public void Back(View v) {
        finish();
    }

    /**
     * Binds LecturerBean rows to an item layout that draws only the image.
     */
    public static class SubjectAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<LecturerBean> mList;
        private ImageLoader loader;
        private MyApplication application;

        public SubjectAdapter(Context context, List<LecturerBean> mList) {
            this.mList = mList;
            inflater = LayoutInflater.from(context);
            loader = ImageLoader.getInstance();
            application = (MyApplication) context.getApplicationContext();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A recycled row takes its ViewHolder from the view tag instead of looking the
            // ImageView up again.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = inflater.inflate(R.layout.ac_specialsubject, null);
                vh.teacherImageView = (ImageView) convertView.findViewById(R.id.teacherImageView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            String newsIconUrl = mList.get(position).newsIconUrl;
            // newsIconUrl is a path relative to the server, so the host is prefixed here and the
            // full URL is also kept as the view tag.
            vh.teacherImageView.setTag("https://www.school-app.example/" + newsIconUrl);
            //下载图片并且显示到相应的图片上
            loader.displayImage("https://www.school-app.example/" + newsIconUrl,
                    vh.teacherImageView, application.getOptions());


            return convertView;
        }

        public List<LecturerBean> getList() {
            return mList;
        }

        class ViewHolder {
            private ImageView teacherImageView;
        }
    }

    @Override
    protected String getActivtyTitle() {
        return "专题课程 二级页面";
    }

    //刷新，加载更多
    //刷新
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The footer stays hidden until the new reply decides whether this is the last page.
        mFooter.setVisibility(View.INVISIBLE);
        try {
            pageSize = 1;
            initData(false);

        } catch (Exception e) {
            // Only exceptions thrown while starting the request reach this catch, while failed
            // requests come back through onFail.
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
    }

    //加载更多
    private View mFooterParent;
    private View mFooter;
    boolean isFristLoad = false;

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            // The page advances before the request is sent.
            pageSize++;
            lastPostion = newsBeanList.size();
            initData(true);

        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes newsBeanList directly because the list has no header view and the
        // footer cannot be clicked.
        lecturerBean = newsBeanList.get(position);
        Intent intent = new Intent(SpecialsubjectActivityTwo.this, SpecialSubjectClassActivity.class);
        intent.putExtra("cid", lecturerBean.getCid());
        intent.putExtra("name", lecturerBean.name);
        startActivity(intent);
    }
}
