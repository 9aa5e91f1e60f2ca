/*
 * Loads the signed-in user's accounts from the server and shows each one's money and title in a
 * horizontal list. The user id comes from the "info" preferences, key "user", and an empty id is
 * sent when none is stored. Each element of the "body" array becomes a Srcoview in newsBeanList,
 * which backs a ScrollViewAdapter. A reply that fails to parse shows a load-failure toast, while
 * network errors are ignored.
 */
package com.meltelix.business.school.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.ScrollViewAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.Srcoview;
import com.meltelix.business.school.weight.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FundsdataActivity extends AutoLayoutActivity {

    /**
     * Backing list for the adapter; it is filled only inside the network callback.
     */
    List<Srcoview> newsBeanList = new ArrayList<Srcoview>();
    HorizontalListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fundsdata);
        init();
        initData();
    }

    public void init(){
        listView = (HorizontalListView) findViewById(R.id.testlistview);
    }

    public void initData(){
        String userId = getSharedPreferences("info", Context.MODE_PRIVATE).getString("user", "");
        RequestParams t = new RequestParams("https://www.school.example//api/v2/getAccount.jspx");
        t.addBodyParameter("userid",userId);
        x.http().post(t, new Callback.CommonCallback<String>() {

            ScrollViewAdapter adapter;

            @Override
            public void onSuccess(String result) {
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("body");
                    // If "body" is an empty array the loop never runs, so no adapter is ever set
                    // and the list stays blank.
                    for (int i = 0; i< jsonArray.length(); i++) {
                        JSONObject accountJson = jsonArray.getJSONObject(i);
                        Srcoview mAccount = new Srcoview();
                        mAccount.id_tv_money = accountJson.getString("money");
                        mAccount.id_tv_name = accountJson.getString("title");
                        // A new adapter over the shared list is built and set on each pass before
                        // that pass's item is added, so the last adapter set is the one bound to
                        // the view.
                        adapter = new ScrollViewAdapter(FundsdataActivity.this, newsBeanList);
                        listView.setAdapter(adapter);
                        newsBeanList.add(mAccount);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing "body" or a missing "money"/"title" key ends the loop early, so
                    // entries read before the bad one stay in the list.
                    Toast.makeText(FundsdataActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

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
    protected String getActivtyTitle() {
        return "资金数据页面";
    }

    /**
     * Finishes the activity; its View parameter lets it serve as a click handler.
     */
    public void Back(View v) {
        finish();
    }
}
