/*
 * Shows a paged list of discussion topics fetched by POST, twelve per page, with pull-down to
 * reload from page one and pull-up to append the next page. onCreateView builds the list, the
 * footer and the empty/error layout, then requests the first page. onRefresh and onLoadMore adjust
 * the shared page counter pageSize and call initData. The initData callback replaces or extends
 * topicBeans and updates the adapter, the footer and the empty layout. Tapping a row opens the
 * comment screen for that topic's id.
 */
package com.meltelix.business.school.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.CommentActivity;
import com.meltelix.business.school.adapter.TopicAdapter;
import com.meltelix.business.school.bean.TopicBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.EmptyLayout;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

//话题
public class TopicFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    /**
     * Page number sent as pagenum, starting at 1; refresh sets it back to 1, and load more
     * increments it before each request.
     */
    int pageSize = 1;
    private List<TopicBean> topicBeans = new ArrayList<>();
    EmptyLayout mEmptyLayout;
    private TopicAdapter topicAdapter;
    PullableListView listView;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Set once the adapter has been created from the first parsed response; after that, responses
     * only call notifyDataSetChanged.
     */
    boolean isFristInit;
    int lastPostion;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.topic_item, container, false);
        mEmptyLayout = new EmptyLayout(view);
        mEmptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the current page; beyond page 1 the retry appends to the rows already
                // shown rather than replacing them.
                initData(pageSize > 1,false);
            }
        });
        pullToRefreshLayout = view.findViewById(R.id.pull_view_topic);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        listView = view.findViewById(R.id.lv);
        // The footer text appears only when the server returns a short page; it starts invisible
        // so the list does not look finished before data arrives.
        mFooterParent = LayoutInflater.from(getActivity()).inflate(R.layout.foot_no,null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        mFooter.setVisibility(View.INVISIBLE);
        // Added as non-selectable so the footer row does not act as a clickable list item.
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);
        listView .setOnItemClickListener(this);
        initData(false,false);
        return view;
    }

    private View mFooter;
    private View mFooterParent;

    /**
     * isLoadMore decides whether the response is appended to topicBeans or replaces its contents.
     */
    private void initData(final boolean isLoadMore, final boolean isRefresh) {
        RequestParams params=new RequestParams("https://www.school.example//api/v2/getTopicList.jspx");
        params.addBodyParameter("pagesize","12");
        params.addBodyParameter("pagenum",pageSize+"");
        //行为类型 1:话题讨论
        params.addBodyParameter("acttype","1");
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                // Both callbacks end the pull animation and re-enable the list, which onRefresh
                // disables while a reload is in flight.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                listView.setEnabled(true);
                // A first-page or refresh load drops the old rows before parsing, so a reload does
                // not duplicate items.
                if (!isLoadMore) {
                    topicBeans.clear();
                    if (topicAdapter != null)
                        topicAdapter.notifyDataSetChanged();
                }
                try {
                    JSONObject object=new JSONObject(result);
                    if(object.getString("success").equals("1")){
                            JSONArray jsonArray=  object.getJSONArray("body");
                            // An empty first page shows the empty view and returns before any
                            // adapter is created; an empty later page only shows the end footer.
                            if(jsonArray.length()==0){
                                    if(pageSize==1) {
                                        mEmptyLayout.showEmptyView();
                                        return;
                                    }
                                else
                                    mFooter.setVisibility(View.VISIBLE);
                            }
                        // A page shorter than the 12 requested is treated as the last one; for
                        // example, page 3 returning 5 topics shows the footer. onRefresh and
                        // onLoadMore hide it again.
                        if(jsonArray.length()<12)
                            mFooter.setVisibility(View.VISIBLE);
                        if(jsonArray.length()>0)
                            mEmptyLayout.showSuccess();
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            TopicBean topicBean=new TopicBean();
                            topicBean.commentNum=jsonObject.getString("commentNum");
                            topicBean.createTime=jsonObject.getString("createTime");
                            topicBean.id=jsonObject.getString("id");
                            topicBean.supportNum=jsonObject.getString("supportNum");
                            topicBean.topicsContent=jsonObject.getString("topicsContent");
                            topicBean.topicsImg=jsonObject.getString("topicsImg");
                            topicBean.topicsTitle=jsonObject.getString("topicsTitle");
                            topicBean.viewNum=jsonObject.getString("viewNum");
                            topicBeans.add(topicBean);
                        }
                        if(!isFristInit){
                            topicAdapter=new TopicAdapter(getActivity(),topicBeans);
                            listView.setAdapter(topicAdapter);
                            isFristInit=true;
                        }
                        else
                            topicAdapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (topicAdapter != null)
                        topicAdapter.notifyDataSetChanged();
                    // A parse failure shows the error layout only for a replacing load, so rows
                    // already shown stay visible when an appended page fails.
                    if (!isLoadMore)
                        mEmptyLayout.showError();
                }

            }

            @Override
            public void onFail(String msg) {
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
                listView.setEnabled(true);
                mEmptyLayout.showError();
            }
        });
    }

    @Override
    protected String getTitle() {
        return "社区-话题";
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes topicBeans directly, which matches because no header view is added to
        // this list.
        TopicBean topicBean=topicBeans.get(position);
        Intent intent=new Intent(getActivity(), CommentActivity.class);
        intent.putExtra("detailid",topicBean.id);
        intent.putExtra("type","1");
        startActivity(intent);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            // Restarts at page 1 and blocks taps until a callback re-enables the list, since
            // topicBeans is cleared when the response arrives.
            pageSize=1;
            listView.setEnabled(false);
            initData(false,true);
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            // The counter advances before the request, so the reply is appended as the next page;
            // for example, after pages 1 and 2 this asks for pagenum 3.
            pageSize++;
            lastPostion = topicBeans.size();
            initData(true,false);
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }

    }
}
