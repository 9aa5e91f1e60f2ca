/*
 * Charts monthly member counts for one year as a column chart, with VIP1 and VIP2 side by side in
 * each month, and shows the year's two totals in the host RecordActivity. onCreateView hooks up
 * two buttons and requests 2017. initData posts the user id and year and turns the reply into
 * columns, then generateSubcolumnsData sets the axes and hands the data to the chart. The buttons
 * switch between 2016 and 2017, and sYear remembers the latest request so that an earlier reply
 * cannot overwrite it.
 */
package com.meltelix.business.school.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.RecordActivity;
import com.meltelix.business.school.utils.ShareUserInfo;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RecordPersonNumFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Columns are rebuilt on each reply; the first is an empty placeholder so that month i lands
     * at x = i.
     */
    List<Column> columns = new ArrayList<>();

    private ColumnChartView chart;
    private ColumnChartData data;
    private boolean hasLabels = true;
    private boolean hasLabelForSelected = true;
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private LinearLayout shang;
    private TextView tv_year;
    private LinearLayout xia;
    /**
     * Latest requested year; onSuccess compares it with the year each request captured.
     */
    private String sYear;
    private ArrayList<AxisValue> axisValuesX = new ArrayList<>();
    List<SubcolumnValue> values;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_record_person, container, false);

        chart = view.findViewById(R.id.chart);
        shang = view.findViewById(R.id.ll_shang);
        tv_year = view.findViewById(R.id.tv_year);
        xia = view.findViewById(R.id.ll_xia);

        shang.setOnClickListener(this);
        xia.setOnClickListener(this);

        initData("2017");
        return view;
    }

    private void initData(final String sYear) {
        this.sYear = sYear;
        RequestParams params = new RequestParams("https://www.school.example//api/v2/getVipNum.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(getActivity()).getUserId());
        params.addBodyParameter("year", sYear);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Drops a reply whose year is no longer selected, such as a 2017 reply that
                // arrives after the user switched to 2016.
                if (!sYear.equals(RecordPersonNumFragment.this.sYear))
                    return;
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String success = jsonObject.getString("success");
                    // body is read only after success equals "1"; any other value leaves the chart
                    // as it was.
                    if (success.equals("1")) {
                        JSONObject object = jsonObject.getJSONObject("body");
                        String VIP1NewNum = object.getString("VIP1NewNum");
                        String VIP2NewNum = object.getString("VIP2NewNum");
                        JSONArray VIP1 = object.getJSONArray("VIP1");
                        JSONArray VIP2 = object.getJSONArray("VIP2");
                        // Stops once detached, because both the activity cast and getResources
                        // below need an attached fragment.
                        if (getActivity() == null)
                            return;
                        if (getActivity() != null)
                            ((RecordActivity) getActivity()).showHeadCountTotals("全年累计辅导人数", VIP1NewNum, VIP2NewNum);

                        columns.clear();
                        values = new ArrayList<>();
                        // Empty placeholder column at x = 0, ahead of the twelve month columns.
                        Column column = new Column(values);
                        column.setHasLabels(hasLabels);
                        column.setHasLabelsOnlyForSelected(hasLabelForSelected);
                        columns.add(column);
                        for (int i = 0; i < VIP1.length(); i++) {
                            values = new ArrayList<>();

                            // Raw counts, not scaled. VIP2 is read at VIP1's index, so a shorter
                            // VIP2 array throws JSONException and the chart is not updated.
                            SubcolumnValue value = new SubcolumnValue(VIP1.getInt(i), getResources().getColor(R.color.vip1_df));
                            values.add(value);

                            SubcolumnValue value1 = new SubcolumnValue(VIP2.getInt(i), getResources().getColor(R.color.vip2_df));
                            values.add(value1);
                            Column column1 = new Column(values);
                            column1.setHasLabels(hasLabels);
                            column1.setHasLabelsOnlyForSelected(hasLabelForSelected);
                            columns.add(column1);
                        }

                        generateSubcolumnsData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    private void generateSubcolumnsData() {
        // A new list on each call; x = 1..12 is labelled by month number, matching the month
        // columns at those indices.
        axisValuesX = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            AxisValue value = new AxisValue(i);
            value.setLabel(i + "月");
            axisValuesX.add(value);
        }

        data = new ColumnChartData(columns);
        if (hasAxes) {
            // hasAxes and hasAxesNames stay true, so the bottom axis shows the months and the left
            // axis gets grid lines and a name.
            Axis axisX = new Axis(), axisY = new Axis().setHasLines(true);
            axisX.setValues(axisValuesX);
            if (hasAxesNames) {
                axisX.setName("月份");
                axisY.setName("人数");
            }
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }
        chart.setColumnChartData(data);
    }

    @Override
    protected String getTitle() {
        return "学员结构记录中 -钱数";
    }

    @Override
    public void onClick(View v) {
        // Up selects 2016 and down selects 2017, and a tap for the current year returns early. The
        // data is cleared and the label changed before the reply comes back.
        switch (v.getId()) {
            case R.id.ll_shang:
                if (sYear.equals("2016"))
                    return;
                columns.clear();
                if (values != null)
                    values.clear();
                initData("2016");
                tv_year.setText("2016年");

                break;
            case R.id.ll_xia:

                if (sYear.equals("2017"))
                    return;
                columns.clear();
                if (values != null)
                    values.clear();
                initData("2017");
                tv_year.setText("2017年");

                break;
        }
    }
}
