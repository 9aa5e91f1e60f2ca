/*
 * Lists help articles fetched from NetConstant.helpList and opens HelpTextActivity with the tapped
 * item. initData shows the loading state and posts the request through MyXtulis. On a reply it
 * parses each body entry into a HelpVideoBean, sets a HelpAdapter and switches EmptyLayout to
 * success; a parse or network failure shows the error view, whose button calls initData again.
 * videoBeans is replaced on each reply and read by onItemClick using the tapped row index.
 */
package com.meltelix.business.school.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.HelpTextActivity;
import com.meltelix.business.school.adapter.HelpAdapter;
import com.meltelix.business.school.api.NetConstant;
import com.meltelix.business.school.bean.HelpVideoBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class HelpTextFragment extends Fragment implements AdapterView.OnItemClickListener {

    private ListView lv;
    private HelpAdapter adapter;
    /**
     * Row data for onItemClick; list positions match the order of the "body" array.
     */
    private List<HelpVideoBean> videoBeans;
    private EmptyLayout mEmptyLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragmenthelp, container, false);
        // EmptyLayout must exist before initView runs, because initData calls showLoading at once
        // and the retry button re-enters initData.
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
        // Data loads before the listener is attached; rows, and so clicks, exist only once the
        // adapter is set in the reply callback.
        initData();
        lv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(getActivity(), HelpTextActivity.class);
        // The row position indexes videoBeans directly, and the whole bean goes to
        // HelpTextActivity as the "bean" extra.
        HelpVideoBean bean = videoBeans.get(i);
        intent.putExtra("bean", bean);
        startActivity(intent);
    }

    private void initData() {
        mEmptyLayout.showLoading();
        RequestParams params = new RequestParams(NetConstant.helpList);
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                // Success state is shown only after parsing; a malformed body shows the error view.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("body");
                    HelpVideoBean bean;
                    // An entry missing id, title or url throws, so the whole list goes to the
                    // error view rather than skipping that entry.
                    videoBeans = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        bean = new HelpVideoBean();
                        JSONObject obj = jsonArray.getJSONObject(i);
                        bean.id = obj.getString("id");
                        bean.title = obj.getString("title");
                        bean.url = obj.getString("url");
                        videoBeans.add(bean);
                    }
                    adapter = new HelpAdapter(getActivity(), videoBeans);
                    ImageView iv = new ImageView(getActivity());
                    iv.setBackgroundResource(R.drawable.worksss);
                    lv.setAdapter(adapter);
                    mEmptyLayout.showSuccess();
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
}
