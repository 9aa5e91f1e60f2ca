/*
 * Shows a pull-to-refresh list of activities fetched twelve per page, under a header that reports
 * the user's referral totals. initView wires the list, header and footer, then requests page 1.
 * onResume re-reads the header totals through initDataNum each time the screen comes back.
 * onRefresh resets the page index and onLoadMore advances it; both call initData, which fills the
 * shared newsBeanList that HelpAdapter reads. Tapping a row opens RepurchaseActivity with that
 * activity's fields and the stored totals when a user id is stored, and opens SignInActivity
 * otherwise.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.HelpVideoBean;
import com.meltelix.business.school.utils.ShareDexInfo;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.weight.LinearTextView;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 抽奖活动
 */
public class LuckdrawActivity extends AutoLayoutActivity implements PullToRefreshLayout.OnRefreshListener,View.OnClickListener,AdapterView.OnItemClickListener {

    PullableListView listView;
    private PullToRefreshLayout pullToRefreshLayout;
    RelativeLayout Rl_fenxiang;
    private RelativeLayout rl;
    TextView appTitle;
    /**
     * Page index sent in the request path, not a count. It starts at 1, is reset to 1 by
     * onRefresh, is raised by onLoadMore and is lowered again when a load-more fails.
     */
    int pageSize=1;
    /**
     * HelpAdapter holds this same list object, so clearing or appending here changes what the list
     * shows once notifyDataSetChanged runs.
     */
    List<HelpVideoBean> newsBeanList = new ArrayList<>();
    private HelpAdapter adapter;
    LinearLayout ll_shuaixuan;
    private View mFooterParent;
    private View mFooter;
    /**
     * Set after the first successful page, so the empty-state check for an empty first page runs
     * only once.
     */
    boolean isFristLoad=false;
    boolean isFirstData=false;
   /**
    * True once an adapter is attached; after that, responses only notify it.
    */
   boolean isFristInit;
    private View headerView;
    TextView nums;
    TextView friTv;
   /**
    * Overwritten by both requests, so it holds whichever response arrived last.
    */
   String suc;
   /**
    * Referral totals kept as strings. They stay null until initDataNum gets an answer or an error,
    * and they are forwarded to RepurchaseActivity on item click.
    */
   String rounum;
   String total_amount;
   JSONArray jsonArray;
   int lastPostion;
    String mes;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_luck);
        // Must follow setContentView so the BackAc view exists when its click handler is bound to
        // onViewClicked.
        ButterKnife.bind(this);
        initView();
    }
    public void Back(View v){
        finish();
    }
    private void initView() {

        appTitle =(TextView) findViewById(R.id.appTitle);
        appTitle.setText("抽奖活动");
        Rl_fenxiang = (RelativeLayout) findViewById(R.id.Rl_fenxiang);
        Rl_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LuckdrawActivity.this,MyPriceActivity.class);
                intent.putExtra("single","single");
                startActivity(intent);
            }
        });
        listView = (PullableListView) findViewById(R.id.lv_up1);
        headerView = View.inflate(this, R.layout.headerluck, null);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_view_up1);
        // Footer whose text view stays invisible until a page returns fewer than twelve rows.
        mFooterParent = LayoutInflater.from(this).inflate(R.layout.foot_no,null);
        mFooter=mFooterParent.findViewById(R.id.text_foot);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        //设置监听
        pullToRefreshLayout.setOnRefreshListener(this);
        // Added before any adapter is attached, because initData sets the adapter later. The false
        // makes the header unselectable and shifts every row position by one.
        listView.addHeaderView(headerView,null,false);
        listView.setHeaderDividersEnabled(false);
        mFooter.setVisibility(View.INVISIBLE);
        listView.addFooterView(mFooterParent, null,false);
        listView.setFooterDividersEnabled(false);
        nums = (TextView) headerView.findViewById(R.id.nums);
        listView.setOnItemClickListener(this);
        rl=(RelativeLayout)findViewById(R.id.zanwushuju_lecs);
        friTv=(TextView)headerView.findViewById(R.id.friTv);
        initData(false);

    }

    public void initDataNum() {
        RequestParams params = new RequestParams("http://api.example/portal/promotion/myProFriend/"+ ShareUserInfo.getInstance(LuckdrawActivity.this).getUserId());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject jObject = new JSONObject(result);
                    suc = jObject.getString("success");
                    // With no stored user id the totals are zero, whatever the response holds.
                    if (ShareUserInfo.getInstance(LuckdrawActivity.this).getUserId()==null){
                        rounum="0";
                        total_amount="0";
                        friTv.setText("我已推广销售课程金额"+total_amount+"元，已推荐好友购买课程"+rounum+"次");
                    }else {
                        JSONObject jobject = jObject.getJSONObject("data");
                        rounum = jobject.getString("friendNum");
                        total_amount = jobject.getString("total_amount");

                        // A JSON null comes back from getString as the text "null", and each
                        // combination picks a sentence with only the present values. For example,
                        // friendNum 3 with total_amount null shows only the referral-count
                        // sentence with 3.
                        if (rounum.equals("null")&&total_amount.equals("null")){
                            friTv.setText("我已推广销售课程金额0元，已推荐好友购买课程0次");
                        }else {
                            if (rounum.equals("null")){
                                friTv.setText("我已推广销售课程金额"+total_amount+"元");
                            }else {
                                if (total_amount.equals("null")){
                                    friTv.setText("已推荐好友购买课程"+rounum+"次");
                                }else {
                                    friTv.setText("我已推广销售课程金额"+total_amount+"元，已推荐好友购买课程"+rounum+"次");
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing data object falls back to zero totals.
                    rounum="0";
                    total_amount="0";
                    friTv.setText("我已推广销售课程金额"+total_amount+"元，已推荐好友购买课程"+rounum+"次");
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request shows the same zero totals.
                rounum="0";
                total_amount="0";
                friTv.setText("我已推广销售课程金额"+total_amount+"元，已推荐好友购买课程"+rounum+"次");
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
    protected void onResume() {
        // Runs on every resume, so the totals are fetched again whenever the activity returns to
        // the foreground.
        initDataNum();
        super.onResume();
    }

    /**
     * Loads one page of activities into newsBeanList; pageSize is sent as the page index (starting
     * at 1) with a fixed count of 12. A refresh clears the list on success and a load-more appends
     * to it. onError leaves a shown list as it was; on a first load it attaches the adapter and
     * shows the empty-state view.
     */
    public void initData(final boolean isLoadMore) {

        RequestParams params = new RequestParams("http://api.example/portal/activity/list//"+pageSize+"/12");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The pull is finished as a success for any response that arrives, even one whose
                // status is not true.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);

                if (!isLoadMore) {
                    // A refresh clears the rows before parsing, so a parse error leaves only the
                    // rows read before it.
                    newsBeanList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                try {
                    JSONObject jObject = new JSONObject(result);
                    suc = jObject.getString("success");
                    if (suc.equals("true")){
                        JSONObject jobject = jObject.getJSONObject("data");
                        JSONArray jsonArray = jobject.getJSONArray("list");
                        // Hidden first; it is shown again below only when the first successful
                        // page is empty.
                        rl.setVisibility(View.GONE);
                        if (!isFristLoad){
                            if (jsonArray == null || jsonArray.length() == 0) {
                                  rl.setVisibility(View.VISIBLE);
                            }
                            isFristLoad=true;
                        }
                        // A short page counts as the last one. For example, 5 rows shows the
                        // footer text.
                        if (jsonArray.length()<12){
                            mFooter.setVisibility(View.VISIBLE);
                        }

                        // An empty load-more returns before any notify, and pageSize stays
                        // advanced.
                        if (isLoadMore&&jsonArray.length()==0){
                            return;
                        }

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            HelpVideoBean helpVideoBean = new HelpVideoBean();
                            helpVideoBean.title= jsonObject.getString("name");
                            helpVideoBean.id=jsonObject.getString("id");
                            helpVideoBean.img=jsonObject.getString("img");
                            helpVideoBean.participationCondition=jsonObject.getString("participationCondition");
                            newsBeanList.add(helpVideoBean);
                        }
                        // Only the first page that parses creates and attaches the adapter.
                        if (!isFristInit){
                            adapter = new HelpAdapter(LuckdrawActivity.this, newsBeanList);
                            listView.setAdapter(adapter);
                            isFristInit = true;
                        }else{
                            adapter.notifyDataSetChanged();
                        }
                    }else {
                        // A failed status on page 1 shows the empty-state view, as in the other lists.
                        if (pageSize==1){
                            rl.setVisibility(View.VISIBLE);
                        }
                        if (isLoadMore){
                            // Undoes onLoadMore's increment, so the next load-more asks for the
                            // same page again.
                            pageSize--;
                        }
                    }

                } catch (JSONException e) {
                    // If the first page cannot be parsed, an adapter is still attached so the list
                    // is not left without one. The empty-state view is shown. An existing adapter is
                    // told of the rows parsed before the error.
                    if (!isFristInit&&pageSize==1){
                        adapter = new HelpAdapter(LuckdrawActivity.this, newsBeanList);
                        listView.setAdapter(adapter);
                        rl.setVisibility(View.VISIBLE);
                        isFristInit = true;
                    }else {
                        mFooter.setVisibility(View.VISIBLE);
                        if (isLoadMore){
                            pageSize--;
                        }

                    }
                    e.printStackTrace();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (!isFristInit&&pageSize==1){
                    adapter = new HelpAdapter(LuckdrawActivity.this, newsBeanList);
                    listView.setAdapter(adapter);
                    rl.setVisibility(View.VISIBLE);
                    isFristInit = true;
                }
                // For example, a load-more that moved pageSize from 2 to 3 and fails sets it back
                // to 2.
                if (isLoadMore){
                    pageSize--;
                }
                // Ends the pull gesture with a failure state.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // A stored user id decides whether the row opens the activity or the sign-in screen.
        if (ShareUserInfo.getInstance(LuckdrawActivity.this).getUserId()!=null){
          // the list has one header view
          int index= position-1;
          Intent intent = new Intent(LuckdrawActivity.this,RepurchaseActivity.class);
          // The footer was added as unselectable, so clicks arrive only for the header and data
          // rows.
          intent.putExtra("id",newsBeanList.get(index).id);
          intent.putExtra("img",newsBeanList.get(index).img);
          intent.putExtra("rounum",rounum);
          intent.putExtra("total_amount",total_amount);
          intent.putExtra("partid",newsBeanList.get(index).participationCondition);
          startActivity(intent);

        }else {
            Intent intent = new Intent(LuckdrawActivity.this,SignInActivity.class);
            // Tells SignInActivity how it was opened.
            intent.putExtra("login_type","finsh");
            startActivity(intent);
        }
    }
    /**
     * Reads the activity's newsBeanList by reference. Each row is a LinearTextView that shows the
     * title.
     */
    public class HelpAdapter extends BaseAdapter {

        private Context ctx;
        private List<HelpVideoBean> list;

        public HelpAdapter(Context ctx,List<HelpVideoBean> list){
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
            // Uses the position itself as the id, so ids are not stable across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHoler holder = null;
            // Inflates a row and tags it with its holder only when there is no recycled view;
            // recycled views reuse their tagged holder.
            if (convertView == null) {
                convertView = View.inflate(ctx, R.layout.item_help, null);
                holder = new ViewHoler();
                holder.textView = (LinearTextView) convertView.findViewById(R.id.lt_text);
                convertView.setTag(holder);
            }else{
                holder = (ViewHoler) convertView.getTag();
            }
            HelpVideoBean helpVideoBean = list.get(position);
            holder.textView.setTextName(helpVideoBean.title);
            return convertView;
        }

        class ViewHoler{
            LinearTextView textView;
        }
    }
    @OnClick(R.id.BackAc)
    public void onViewClicked() {
        // Clears the ShareDexInfo data before closing. onDestroy clears it again when the activity
        // is destroyed.
        ShareDexInfo.getInstance(LuckdrawActivity.this).clearData();
        finish();
    }


    @Override
    protected void onDestroy() {
        ShareDexInfo.getInstance(LuckdrawActivity.this).clearData();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Override
    public void onClick(View v) {

    }


    @Override
    protected String getActivtyTitle() {
        // A fixed title handed to the AutoLayoutActivity base. It is separate from the text set on
        // appTitle.
        return "矿机";
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

        // Hides the footer text, so it comes back only if the refreshed first page is short.
        mFooter.setVisibility(View.INVISIBLE);
        try{
            pageSize=1;
            initData(false);
        }catch (Exception e){
            // Catches only exceptions raised while starting the request; failures in the response
            // arrive through onError.
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        // Hides the footer text before the request; initData shows it again if this page is short.
        mFooter.setVisibility(View.INVISIBLE);
        try{
            // The page index is advanced before the request. A failed load-more steps it back; an
            // empty one does not.
            pageSize++;
            lastPostion =newsBeanList.size();
            initData(true);
        }catch (Exception e){
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }
}
