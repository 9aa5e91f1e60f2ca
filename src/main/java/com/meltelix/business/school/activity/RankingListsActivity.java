/*
 * Shows the signed-in user's promotion ranking: a header with their own sales amount and rank, and
 * a list of ranked users with counts and amounts. onCreate wires the header, a footer text row and
 * the pull-to-refresh layout. It then fires two independent GET requests keyed by the stored user
 * id: initDataNum fills the header sentence and initData fills newsBeanList. The adapter is
 * created once over that same list instance, so later clears and appends only need
 * notifyDataSetChanged. Pull-down reloads the whole list, while pull-up only ends the gesture.
 */
package com.meltelix.business.school.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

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

public class RankingListsActivity extends AutoLayoutActivity implements PullToRefreshLayout.OnRefreshListener{

    PullableListView listView;
    /**
     * Inner text row of the footer; its visibility is toggled instead of removing the footer, so
     * the footer slot stays in the list.
     */
    private View mFooter;

    private View mFooterParent;

    List<HelpVideoBean> newsBeanList = new ArrayList<>();
    /**
     * Reset on refresh but not sent with any request.
     */
    int pageSize = 1;
    private RankingAdapter adapter;
    boolean isFristLoad = false;
    /**
     * False until the first parsed list response binds the adapter; after that, responses only
     * notify it.
     */
    boolean isFristInit;
    int lastPostion;
    TextView tvtitle;
    /**
     * Holds the raw "success" string from whichever response was parsed last.
     */
    String suc;
    boolean isFirstData = false;
    private PullToRefreshLayout pullToRefreshLayout;
    private RelativeLayout zanwushuju_lecs;
    private View headerView;
    private ImageView imYoaq;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_ranklists);
        listView = (PullableListView) findViewById(R.id.lv_up1);
        headerView = View.inflate(this,R.layout.headerlists, null);
        pullToRefreshLayout = (PullToRefreshLayout)findViewById(R.id.pull_view_up1);
        mFooterParent = LayoutInflater.from(this).inflate(
                R.layout.foot_no, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        //设置可上拉
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        //设置头打开
        listView.addHeaderView(headerView,null,false);

        listView.setHeaderDividersEnabled(false);
        mFooter.setVisibility(View.INVISIBLE);
        listView.addFooterView(mFooterParent,null,false);
        listView.setFooterDividersEnabled(false);
        zanwushuju_lecs = (RelativeLayout) headerView.findViewById(R.id.zanwushuju_lecs);
        tvtitle = (TextView)headerView.findViewById(R.id.tvtitle);
        initData(false);// 加载第一页
        initDataNum();

    }
    /**
     * 排行榜信息
     */
    public void initDataNum() {
        // The user id from ShareUserInfo is appended to the path; no query or body parameters are
        // sent.
        String url ="https://system.promotion-service.example/portal/promotion/myPromotion/"+ShareUserInfo.getInstance(this).getUserId();
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //显示头布局
                try {
                    JSONObject object = new JSONObject(result);
                    suc =  object.getString("success");
                    // Both values come from the "data" object. A missing key throws JSONException,
                    // and the header then falls back to a zero amount and rank.
                    String total_amount = object.getJSONObject("data").getString("total_amount");
                    String rowNum = object.getJSONObject("data").getString("rowNum");
                    tvtitle.setText("我已推广销售课程金额"+total_amount+"元，"+"当前排名第"+rowNum+"名");
                } catch (JSONException e) {
                    tvtitle.setText("我已推广销售课程金额0元，当前排名第0名");
                    e.printStackTrace();
                }
            }
            // A network failure leaves the header text unchanged.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });

    }
    public void initData(final boolean isLoadMore) {
        String url = "https://system.promotion-service.example/portal/promotion/list/"+ShareUserInfo.getInstance(this).getUserId();
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                // On a refresh the old rows are dropped and the adapter is notified before
                // parsing. A failed or empty response therefore leaves the list empty rather than
                // stale.
                if (!isLoadMore){
                    newsBeanList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                try {
                    JSONObject object = new JSONObject(result);
                    suc =  object.getString("success");
                    // Compared as text, so only the exact string "true" adds rows; any other value
                    // leaves the list as cleared above.
                    if (suc.equals("true")){
                        JSONArray jsonArray = object.getJSONObject("data").getJSONArray("list");
                        zanwushuju_lecs.setVisibility(View.GONE);
                        // The empty view is hidden first and shown again for an empty array, which
                        // also hides the footer text.
                        if (jsonArray == null || jsonArray.length() == 0){
                            zanwushuju_lecs.setVisibility(View.VISIBLE);
                            mFooter.setVisibility(View.INVISIBLE);
                        }
                        // From 1 to 19 rows the footer text is shown: 12 rows shows it, while 20
                        // or more leaves it as it was.
                        if (jsonArray.length() < 20 && jsonArray.length() >0){
                            mFooter.setVisibility(View.VISIBLE);
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            HelpVideoBean newsEntity = new HelpVideoBean();
                            // Bean fields are reused: total_num goes to vipjifen, username to
                            // title and total_amount to id, which the adapter reads back as count,
                            // name and amount.
                            newsEntity.vipjifen = jsonObject.getString("total_num");
                            newsEntity.title = jsonObject.getString("username");
                            newsEntity.id = jsonObject.getString("total_amount");
                            newsBeanList.add(newsEntity);
                        }
                        if (!isFristInit) {
                            adapter = new RankingAdapter(RankingListsActivity.this,newsBeanList);
                            listView.setAdapter(adapter);
                            isFristInit = true;
                        }else {
                            adapter.notifyDataSetChanged();
                        }
                    }

                } catch (JSONException e) {
                    // On a malformed response the first load still binds the adapter, so any rows
                    // parsed before the error appear, and the footer is removed from layout.
                    if (!isFristInit) {
                        adapter = new RankingAdapter(RankingListsActivity.this,newsBeanList);
                        listView.setAdapter(adapter);
                        isFristInit = true;
                        mFooter.setVisibility(View.GONE);
                    }else {
                        adapter.notifyDataSetChanged();
                    }
                    e.printStackTrace();
                }

            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only ends the pull; rows already shown stay.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }
    /**
     * Public with a single View parameter, the form an android:onClick attribute in a layout
     * calls.
     */
    public void Back(View view){
        finish();
    }
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        try {
            pageSize = 1;
            initData(false);//加载第一页的数据
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    protected String getActivtyTitle() {
        return null;
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Nothing is fetched on pull-up because initData requests no pages; the gesture is closed
        // as successful at once.
        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
    }
    /**
     * Binds HelpVideoBean rows to ad_ranklists views. The top three get a drawable and the rest
     * get a zero-padded rank number.
     */
    public static class RankingAdapter extends BaseAdapter{
        private Context ctx;
        private List<HelpVideoBean> list;
        public RankingAdapter(Context ctx, List<HelpVideoBean> list) {
            super();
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
            // The row position doubles as the id, since the beans carry no stable key.
            return position;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup parent) {
            ViewHoler vh;
            if (list.size() == 0){
                return View.inflate(ctx, R.layout.headerlists,null);
            }
            // Recycled rows keep their ViewHoler in the tag, so findViewById runs only when a row
            // is first inflated.
            if (contentView == null) {
                contentView = View.inflate(ctx, R.layout.ad_ranklists,null);
                vh = new ViewHoler();
                vh.tv_name = (TextView) contentView.findViewById(R.id.tv_name);
                vh.tv_countes = (TextView) contentView.findViewById(R.id.tv_countes);
                vh.tv_money = (TextView) contentView.findViewById(R.id.tv_money);
                vh.im_img = (ImageView) contentView.findViewById(R.id.im_img);
                vh.tv_im = (TextView) contentView.findViewById(R.id.tv_im);
                contentView.setTag(vh);
            }else {
                vh = (ViewHoler) contentView.getTag();
            }
            final HelpVideoBean newsEntity = list.get(position);
            vh.tv_name.setText(ReplaceStarUtils.replaceAction(newsEntity.title));
            vh.tv_countes.setText(newsEntity.vipjifen);
            vh.tv_money.setText(newsEntity.id);
            // Positions 0 to 2 each get their own drawable; only the position decides the rank,
            // not any field of the bean.
            if (position == 0) {
                vh.im_img.setImageDrawable(ctx.getDrawable(R.drawable.jinpai));
            }
            if (position == 1) {
                vh.im_img.setImageDrawable(ctx.getDrawable(R.drawable.yinpai));
            }
            if (position == 2) {
                vh.im_img.setImageDrawable(ctx.getDrawable(R.drawable.tongpai));
            }
            // From the fourth row the image is hidden and the rank is shown as text, padded below
            // 10: position 3 shows "04", position 9 shows "10".
            if (position > 2){
                vh.tv_im.setVisibility(View.VISIBLE);
                vh.im_img.setVisibility(View.GONE);
                vh.tv_im.setText(position < 9 ? "0"+(position+1) : ""+(position+1));
            }else {
                vh.im_img.setVisibility(View.VISIBLE);
                vh.tv_im.setText(""+(position+1));
            }
            return contentView;
        }
        class ViewHoler{
            TextView tv_im,tv_name,tv_countes,tv_money;
            ImageView im_img;
        }
    }
}
