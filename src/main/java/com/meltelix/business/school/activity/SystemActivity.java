package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.SystemActivityAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.SystemActivityBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.weight.TitleView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * A system message (from fragment/SystemMessageFragment; extra "cid", the message id): its title, date and text,
 * as getMsg.jspx gives them, in the rows of SystemActivityAdapter.
 */
public class SystemActivity extends AutoLayoutActivity {
    private final List<SystemActivityBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system);
        TitleView titleView = (TitleView) findViewById(R.id.title);
        titleView.setRightIcon(false);
        titleView.bindActivity(this);
        final ListView listView = (ListView) findViewById(R.id.system_listview);
        RequestParams params = new RequestParams("https://www.school-portal.example//api/v2/getMsg.jspx");
        params.addBodyParameter("msgid", getIntent().getStringExtra("cid"));
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONArray body = new JSONObject(result).getJSONArray("body");
                    for (int i = 0; i < body.length(); i++) {
                        SystemActivityBean bean = new SystemActivityBean();
                        bean.setId(body.getJSONObject(i).getString("id"));
                        bean.setTitle(body.getJSONObject(i).getString("msgTitle"));
                        bean.setDate(body.getJSONObject(i).getString("createtime"));
                        bean.setContext(body.getJSONObject(i).getString("msgContent"));
                        list.add(bean);
                    }
                    listView.setAdapter(new SystemActivityAdapter(SystemActivity.this, list));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    @Override
    protected String getActivtyTitle() {
        return "系统消息";
    }
}
