/*
 * Shows a paged list of purchase records for friends the current user invited, fetched as JSON
 * over HTTP with xUtils and shown in a pull-to-refresh list. onCreate wires the header, footer and
 * refresh listener, then requests page 1. onRefresh resets to page 1, and onLoadMore moves to the
 * next page, before each calls initData. initData's success callback parses each row into a
 * HelpVideoBean appended to newsBeanList, the same list the adapter holds, so later pages only
 * need notifyDataSetChanged. The footer becomes visible when a page returns between 1 and 11 rows,
 * which marks the last page.
 */
package com.meltelix.business.school.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.HelpVideoBean;
import com.meltelix.business.school.utils.ReplaceStarUtils;
import com.meltelix.business.school.utils.ShareUserInfo;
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

public class FriendRecordActivity extends AutoLayoutActivity implements PullToRefreshLayout.OnRefreshListener {
    PullableListView listView;
    private View headerView;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * The adapter keeps this same list object, so changes made here show up after a notify call.
     * It is cleared on each successful load that is not a load-more.
     */
    List<HelpVideoBean> newsBeanList = new ArrayList<HelpVideoBean>();
    /**
     * Page number placed in the request path. It starts at 1, is reset by onRefresh, is raised by
     * onLoadMore, and is lowered again when a load-more request fails, so a retry asks for the
     * same page.
     */
    int pageSize = 1;
    /**
     * Passed as the isLoadMore flag for the first load and for refresh. It stays false in this
     * class, so those calls replace the list instead of appending to it.
     */
    boolean isFristLoad = false;
    boolean isFirstData = false;
    private RelativeLayout zanwushuju_lecs;
    /**
     * Raw rows of the most recent page. onLoadMore reads its length to decide whether another page
     * may exist.
     */
    JSONArray jsonArrayList;
    private FriendRecordAdapter adapter;
    private View mFooter;
    private View mFooterParent;
    int lastPostion;
    private ImageView imYoaq;
    /**
     * Set once the adapter has been created on the first successful parse. After that, new pages
     * only notify the existing adapter.
     */
    boolean isFristInit;
    String suc;
    TextView tvtitle;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_fridends);
        listView = findViewById(R.id.lv_up1);
        imYoaq = findViewById(R.id.imYoaq);
        headerView = View.inflate(this, R.layout.headertext, null);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_view_up1);
        mFooterParent = LayoutInflater.from(this).inflate(R.layout.foot_no, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        // The header holds the empty-state view and the title line, and is not selectable. It is
        // added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headerView, null, false);
        listView.setHeaderDividersEnabled(false);
        // The end-of-list footer stays hidden until a short page arrives.
        mFooter.setVisibility(View.INVISIBLE);
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);
        zanwushuju_lecs=headerView.findViewById(R.id.zanwushuju_lecs);
        tvtitle=headerView.findViewById(R.id.friTv);
        initData(isFristLoad);
    }
    public void initData(boolean isLoadMore) {
        // Path segments are the user id, the page number and a fixed page size of 12. For example,
        // the second page uses userId/2/12.
        RequestParams entity = new RequestParams("http://system.school.example/portal/promotion/friendList/" + ShareUserInfo.getInstance(this).getUserId()+"/"+pageSize+"/"+12);
        x.http().get(entity, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // The pull is finished before parsing, so the indicator stops even if the JSON is
                // malformed.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                // On a fresh load, old rows are dropped and the view is updated first. An empty or
                // unparsable response then leaves an empty list rather than stale rows.
                if(!isLoadMore){
                    newsBeanList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        suc = jsonObj.getString("success");
                        jsonArrayList = jsonObj.getJSONObject("data").getJSONArray("list");
                        // The title shows data.total and is set before the success flag is
                        // checked.
                        tvtitle.setText("已邀请好友购买主推系列产品"+jsonObj.getJSONObject("data").getString("total")+"次，详情如下：");
                        if (suc.equals("true")) {
                            zanwushuju_lecs.setVisibility(View.GONE);
                            // An empty page shows the empty-state view that sits inside the
                            // header.
                            if (jsonArrayList == null || jsonArrayList.length() == 0) {
                                zanwushuju_lecs.setVisibility(View.VISIBLE);
                                mFooter.setVisibility(View.INVISIBLE);
                            }
                            // A page of 1 to 11 rows is treated as the last one. For example, 5
                            // rows shows the footer, while exactly 12 rows leaves it hidden so a
                            // later load-more asks for the next page.
                            if (jsonArrayList.length()<12&&jsonArrayList.length()>0){
                                mFooter.setVisibility(View.VISIBLE);
                            }
                            // An empty load-more page returns before the adapter is touched,
                            // keeping the rows already shown.
                            if(isLoadMore){
                                if(jsonArrayList.length()==0){
                                    return;
                                }
                            }
                            for (int i = 0; i < jsonArrayList.length(); i++) {
                                JSONObject jsonObject0 = jsonArrayList.getJSONObject(i);
                                HelpVideoBean record = new HelpVideoBean();
                                // Bean fields are reused for other data: vipjifen holds the date,
                                // title the user name, id the price and url the product name. The
                                // adapter reads them back under the same mapping.
                                record.vipjifen = jsonObject0.getString("create_date");//时间
                                record.title = jsonObject0.getString("username");//名字
                                record.id = jsonObject0.getString("product_price");//价格
                                record.url = jsonObject0.getString("product_name");//名称
                                newsBeanList.add(record);
                            }
                            if (isFristInit){
                                adapter.notifyDataSetChanged();
                            }else{
                                adapter = new FriendRecordAdapter(FriendRecordActivity.this, newsBeanList);
                                listView.setAdapter(adapter);
                                isFristInit=true;
                            }
                        }
                    } catch (JSONException e) {
                        // When parsing fails, the title falls back to a zero count.
                        tvtitle.setText("已邀请好友购买主推系列产品0次，详情如下：");
                        e.printStackTrace();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Undoes the increment made in onLoadMore, so the failed page is requested again
                // next time.
                if (isLoadMore) {
                    pageSize--;
                }
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
                Toast.makeText(FriendRecordActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }
    /**
     * Public with a single View parameter, which is the signature an XML onClick attribute can
     * bind to.
     */
    public void Back(View view){
        finish();
    }
    @Override
    protected String getActivtyTitle() {
        return null;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A refresh starts over at page 1 and hides the end marker until the new data decides it
        // again.
        mFooter.setVisibility(View.INVISIBLE);
        try {
            pageSize = 1;
            initData(isFristLoad);
        } catch (Exception ex) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);//刷新失败
        }

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        // If the last page had 1 to 11 rows, no request is sent: the footer is shown and the pull
        // is finished as a success. Otherwise, when the page is absent, empty or full, the next
        // page is fetched and appended.
        if (jsonArrayList != null && jsonArrayList.length()<12&&jsonArrayList.length()>0){
            try {
                mFooter.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);//刷新失败
            }
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);//刷新成功
        }else{
            try {
                pageSize++;
                lastPostion = newsBeanList.size();
                initData(true);
            } catch (Exception ex) {
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);//刷新失败
            }
        }

    }


    /**
     * Binds each HelpVideoBean to a row layout, using the field mapping set in initData.
     */
    public static class FriendRecordAdapter extends BaseAdapter {

        private Context ctx;
        private List<HelpVideoBean> list;

        public FriendRecordAdapter(Context ctx, List<HelpVideoBean> list) {
            this.ctx = ctx;
            this.list = list;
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
            // The id is simply the row position.
            return position;
        }

        /**
         * Context.getDrawable(int) needs API 21, which this annotation declares.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(list.size()==0){
                return View.inflate(ctx, R.layout.headertext, null);
            }
            ViewHoler holder;
            // Recycled rows reuse the holder stored in the view tag, so child views are looked up
            // only once per inflated row.
            if (convertView == null) {
                convertView = View.inflate(ctx, R.layout.ad_friends, null);
                holder = new ViewHoler();
                holder.tv_name =  convertView.findViewById(R.id.tv_name);
                holder.calssname =  convertView.findViewById(R.id.calssname);
                holder.calsspri =  convertView.findViewById(R.id.calsspri);
                holder.calssLL =  convertView.findViewById(R.id.calssLL);
                holder.calsstime =  convertView.findViewById(R.id.calsstime);
                convertView.setTag(holder);
            } else {
                holder = (ViewHoler) convertView.getTag();
            }

            HelpVideoBean maDaiNewsBean = list.get(position);
            holder.tv_name.setText(ReplaceStarUtils.replaceAction(maDaiNewsBean.title));
            holder.calssname.setText(maDaiNewsBean.url);
            holder.calsspri.setText(maDaiNewsBean.id);
            String strtime=maDaiNewsBean.vipjifen;
            // cut off the fractional seconds, if present
            int dotIndex=strtime.indexOf(".");
            String subStr=dotIndex>=0?strtime.substring(0,dotIndex):strtime;
            holder.calsstime.setText(subStr);
            // Backgrounds alternate by position parity: rows 0, 2, 4 get the first drawable and
            // odd rows get the second.
            if(position%2==0){
                holder.calssLL.setBackground(ctx.getDrawable(R.drawable.tuiguangone));
            }else{
                holder.calssLL.setBackground(ctx.getDrawable(R.drawable.tuiguangtwo));
            }
            return convertView;
        }

        /**
         * Caches the row's child views so getView does not search for them again on each bind.
         */
        class ViewHoler {
            TextView tv_name;
            TextView calssname;
            TextView calsspri;
            LinearLayout calssLL;
            TextView calsstime;
        }

    }
}
