package com.meltelix.business.school.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.TaskcompletionrecordActivity;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.weight.PieChartBean;
import com.meltelix.business.school.weight.PieChart_View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 添加图解--待分配任务详情
 */

public class ProductFragment2 extends BaseFragment implements View.OnClickListener {

    private PieChart_View pieView;
    /**
     * Pie slices. The list is created before initData and only appended to, two slices per parsed
     * reply.
     */
    ArrayList<PieChartBean> lists;

    /**
     * Shows the intent's "start" extra when extras exist.
     */
    public TextView start;
    /**
     * Group id from the reply. It is null until a reply is parsed and is passed to the record
     * screen as "tasktid".
     */
    String id;
    private TextView rewardmax;
    private TextView rewardnum;
    private TextView cycle;
    private TextView day;
    private Button mButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product, container, false);
        mButton = view.findViewById(R.id.bt_jilu);
        mButton.setOnClickListener(this);
        pieView = view.findViewById(R.id.pie_view);
        rewardmax = view.findViewById(R.id.rewardmax);
        rewardnum = view.findViewById(R.id.rewardnum);
        cycle = view.findViewById(R.id.cycle);
        day = view.findViewById(R.id.day);
        start = view.findViewById(R.id.start);
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {

            start.setText(extras.getString("start"));
        }

        lists = new ArrayList<>();
        initData();

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_jilu:
                Intent intent = new Intent(getActivity(), TaskcompletionrecordActivity.class);

                intent.putExtra("tasktid", id);
                intent.putExtra("typeid", "2");

                startActivity(intent);
                break;
        }
    }

    /**
     * Posts the user id and, when the intent has extras, the product id. The reply is parsed
     * whether or not success is "1".
     */
    private void initData() {

        RequestParams params = new RequestParams("https://www.school-app.example//api/v2/getUserTaskInfo.jspx");
        String userid = ShareUserInfo.getInstance(getActivity()).getUserId();
        params.addBodyParameter("userid", userid);
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {

            params.addBodyParameter("productid", extras.getString("id"));
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.getString("success");
                    JSONArray body = jsonObject.getJSONArray("body");
                    // The reply needs at least two elements in body. With fewer, JSONException is
                    // caught and no view is filled.
                    JSONObject object = body.getJSONObject(1);
                    String mrewardmax = object.getString("rewardmax");
                    String mrewardnum = object.getString("rewardnum");
                    String mcycle = object.getString("cycle");
                    String mday = object.getString("day");
                    String todos = object.getString("todos");
                    id = object.getString("groupid");
                    int fendai = Integer.parseInt(todos);
                    rewardmax.setText(mrewardmax);
                    day.setText(mday);
                    rewardnum.setText(mrewardnum);
                    cycle.setText(mcycle);
                    lists.add(new PieChartBean(Color.parseColor("#e46b4c"), 100 - fendai, ""));
                    lists.add(new PieChartBean(Color.parseColor("#cccccc"), fendai, ""));
                    pieView.setData(lists);
                    if (success.equals("1")) {

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            // A failed or cancelled request leaves the views as inflated, apart from start.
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

    /**
     * Title text this fragment gives its BaseFragment parent.
     */
    @Override
    protected String getTitle() {
        return "学习任务奖励详情";
    }
}
