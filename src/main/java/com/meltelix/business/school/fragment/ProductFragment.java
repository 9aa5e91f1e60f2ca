/*
 * Shows reward progress for one task. It reads "start" and "id" from the host activity's intent,
 * posts the user id with that id as productid, and fills the reward, cycle and day fields from the
 * first element of body. From rewardnum over rewardmax it derives two percentage labels and a
 * two-slice pie chart. The groupid in the reply is kept in id, and the record button passes it on
 * with typeid "1".
 */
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
import com.meltelix.business.school.activity.TaskcompletionrecordActivityB;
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
 * 添加图解---进行中任务详情
 */

public class ProductFragment extends BaseFragment implements View.OnClickListener {

    private PieChart_View pieView;
    /**
     * Pie slices. The list is created in onCreateView before initData and never cleared, so each
     * reply adds two slices to it.
     */
    ArrayList<PieChartBean> lists;
    private TextView tv_complete;
    private TextView tv_undone;
    private TextView start;
    /**
     * Group id from the reply. It stays null until a reply is parsed, so an earlier button press
     * sends a null "tasktid".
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
        rewardmax = view.findViewById(R.id.rewardmax);//最大奖励
        rewardnum = view.findViewById(R.id.rewardnum);
        tv_complete = view.findViewById(R.id.tv_complete);//完成比例
        tv_undone = view.findViewById(R.id.tv_undone);//未完成比例
        cycle = view.findViewById(R.id.cycle);
        day = view.findViewById(R.id.day);
        start = view.findViewById(R.id.start);

        Bundle extras = getActivity().getIntent().getExtras();
        // Without intent extras, start keeps its layout text, and initData sends no productid.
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
                Intent intent = new Intent(getActivity(), TaskcompletionrecordActivityB.class);

                intent.putExtra("tasktid", id);
                intent.putExtra("typeid", "1");
                startActivity(intent);
                break;
        }
    }

    /**
     * Posts the user id and, when the intent has extras, the product id. The reply is parsed
     * whatever its success flag holds.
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
                    // Only the first element is used. An empty body throws JSONException, which is
                    // caught, and no view is filled.
                    JSONObject object = body.getJSONObject(0);
                    String mrewardmax = object.getString("rewardmax");
                    String mrewardnum = object.getString("rewardnum");
                    String mcycle = object.getString("cycle");
                    String mday = object.getString("day");
                    object.getString("todos");
                    id = object.getString("groupid");
                    float rewardmaxs = Float.parseFloat(mrewardmax);//总数
                    float rewardnums = Float.parseFloat(mrewardnum);//完成

                    // Completion percent, e.g. rewardnum 3 of rewardmax 12 gives 25, leaving 75
                    // undone. With rewardmax 0 or less the completion percent is taken as 0.
                    float com = rewardmaxs > 0 ? (rewardnums / rewardmaxs) * 100 : 0;//完成百分比
                    float undo = 100 - com;//未完成百分比


                    rewardmax.setText(mrewardmax);
                    day.setText(mday);
                    rewardnum.setText(mrewardnum);
                    // The casts truncate. For example, rewardnum 1 of rewardmax 3 gives 33.33 and
                    // 66.67, which show as "33%" and "66%".
                    tv_complete.setText((int) com + "%");
                    tv_undone.setText((int) undo + "%");
                    cycle.setText(mcycle);

                    // The completed slice comes first, then the remaining one; their values always
                    // add up to 100.
                    lists.add(new PieChartBean(Color.parseColor("#e46b4c"), com, ""));
                    lists.add(new PieChartBean(Color.parseColor("#cccccc"), undo, ""));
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
