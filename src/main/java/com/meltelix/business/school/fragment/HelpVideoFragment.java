/*
 * Fetches a list from the feedbackList endpoint into HelpVideoBean rows shown by HelpAdapter,
 * using the same layout and EmptyLayout retry flow as the help text list. A tap first posts the
 * row's id to viewFeedback. Only when that reply has success "1" does ARouter open the
 * VideoHelpActivity route with the bean. The click handler and the viewFeedback callback both
 * index videoBeans by row position, so the list must still match the adapter when the reply
 * arrives.
 */
package com.meltelix.business.school.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.HelpAdapter;
import com.meltelix.business.school.bean.HelpVideoBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.EmptyLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HelpVideoFragment extends Fragment implements AdapterView.OnItemClickListener {
    private ListView lv;
    private HelpAdapter adapter;
    private List<HelpVideoBean> videoBeans;
    private EmptyLayout mEmptyLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragmenthelp, container, false);
        mEmptyLayout = new EmptyLayout(view);
        mEmptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        initView(view);
        return view;
    }

    private void initView(View view) {
        lv = (ListView) view.findViewById(R.id.lv_myjifen);
        // The listener can be attached before loading, since rows exist only once the adapter is
        // set in the reply.
        lv.setOnItemClickListener(this);
        initData();
    }

    private void initData() {
        mEmptyLayout.showLoading();
        RequestParams requestParams = new RequestParams("https://www.school-host.example//api/v2/feedbackList.jspx");
        MyXtulis.getInstance().post(requestParams, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                // Success state is shown before parsing; a response without "body" or its fields
                // switches to the error view with retry.
                mEmptyLayout.showSuccess();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("body");
                    // The list is replaced before the entries are parsed; an empty body array
                    // gives an empty adapter while the success view stays shown.
                    videoBeans = new ArrayList<>();
                    if(jsonArray==null){
                        return;
                    }
                    HelpVideoBean bean;
                    for(int i = 0;i<jsonArray.length();i++){
                        bean = new HelpVideoBean();
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // A missing id, title or url ends the loop in the catch, which switches
                        // the already-shown success view to the error view.
                        bean.id = obj.getString("id");
                        bean.title = obj.getString("title");
                        bean.url = obj.getString("url");
                        videoBeans.add(bean);
                    }
                    adapter = new HelpAdapter(getActivity(), videoBeans);
                    ImageView iv = new ImageView(getActivity());
                    iv.setBackgroundResource(R.drawable.worksss);
                    lv.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mEmptyLayout.showError();
                }
            }

            @Override
            public void onFail(String errMsg) {
                mEmptyLayout.showError();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Passes the row's id and its position; the position is used again in the reply callback
        // to fetch the same bean.
        viewBack(videoBeans.get(i).id, i);
    }

    public void viewBack(String id, final int i) {
        // Each tap sends a new request, so quick repeated taps can open the video screen more than
        // once.
        RequestParams params = new RequestParams("https://www.school-host.example//api/v2/viewFeedback.jspx");
        params.addBodyParameter("id", id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.getString("success");
                    // Navigation depends only on success "1"; any other reply, an error or a
                    // cancellation leaves the user on the list with no message.
                    if (success.equals("1")) {
                        ARouter.getInstance()
                                .build("/module_setting/VideoHelpActivity")
                                .withSerializable("bean", (Serializable) videoBeans.get(i))
                                .navigation();
                    }
                } catch (Exception e) {
                    // The broad catch also covers a failed index lookup or a failed Serializable
                    // cast, so such problems are only logged.
                    e.printStackTrace();
                }
            }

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
}
