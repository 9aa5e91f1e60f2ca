/*
 * Shows a user's contribution breakdown for a date range. onCreate reads the StartDate, EndDate
 * and type extras, sets the heading and may hide three sections. It then calls getData, which
 * posts the user id and both dates with xUtils. On success, the JSON body fills the text views.
 * Five degree values are summed into a total, which is also shown as a percentage of
 * totalDegreeForArea.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.weight.TitleView;

import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DrgreeActivity extends AutoLayoutActivity {
    TitleView titleView;
    private TextView zhantou, zhantou1, vip, vip1, shuliang, shuliang1, gongxian,
            gongxian1, zongji, zongji1, jidi, jidi1, wode, wode1, starttiem, endtime, arename, mygongxian;
    /**
     * startdate and enddate are both displayed and sent as request parameters; type only changes
     * the heading and which sections are visible.
     */
    String startdate, enddate, type;
    LinearLayout tuijianzhantou, wodegongxiandu, xiashu;

    private TextView totalGpfromVipMoney;
    private TextView totalGpfromVipDegree;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_degree);
        titleView = (TitleView) findViewById(R.id.title);
        titleView.bindActivity(this);
        titleView.setRightIcon(false);

        initView();
        Intent intent = getIntent();
        startdate = intent.getStringExtra("StartDate");
        enddate = intent.getStringExtra("EndDate");
        type = intent.getStringExtra("type");
        // A null or empty type gives the bare label; otherwise type is prefixed, so a type "A"
        // shows "A贡献度".
        if (type == null || type.length() == 0) {
            mygongxian.setText("贡献度");
        } else {
            mygongxian.setText(type + "贡献度");
        }

        // Calling equals on the literals means a null type matches none of them, so all three
        // sections stay visible.
        if ("VIP1学员".equals(type) || "VIP2学员".equals(type) || "普通用户".equals(type)) {
            tuijianzhantou.setVisibility(View.GONE);
            wodegongxiandu.setVisibility(View.GONE);
            xiashu.setVisibility(View.GONE);
        }

        starttiem.setText(startdate);
        endtime.setText(enddate);


        // Called last, so the views are bound and both dates are read before the request uses
        // them.
        getData();
    }

    private void initView() {
        zhantou = (TextView) findViewById(R.id.zhantou);
        zhantou1 = (TextView) findViewById(R.id.zhantou1);
        vip = (TextView) findViewById(R.id.vip);
        vip1 = (TextView) findViewById(R.id.vip1);
        shuliang = (TextView) findViewById(R.id.shuliang);
        shuliang1 = (TextView) findViewById(R.id.shuliang1);
        gongxian = (TextView) findViewById(R.id.gongxian);
        gongxian1 = (TextView) findViewById(R.id.gongxian1);
        zongji = (TextView) findViewById(R.id.zongji);
        zongji1 = (TextView) findViewById(R.id.zongji1);
        jidi = (TextView) findViewById(R.id.jidi);
        jidi1 = (TextView) findViewById(R.id.jidi1);
        wode = (TextView) findViewById(R.id.wode);
        wode1 = (TextView) findViewById(R.id.wode1);
        starttiem = (TextView) findViewById(R.id.starttiem);
        endtime = (TextView) findViewById(R.id.endtime);
        arename = (TextView) findViewById(R.id.arename);
        tuijianzhantou = (LinearLayout) findViewById(R.id.tuijianzhantou);
        wodegongxiandu = (LinearLayout) findViewById(R.id.wodegongxiandu);
        mygongxian = (TextView) findViewById(R.id.mygongxian);

        totalGpfromVipMoney = (TextView)findViewById(R.id.totalGpfromVipMoney);
        totalGpfromVipDegree = (TextView)findViewById(R.id.totalGpfromVipDegree);
        xiashu = (LinearLayout) findViewById(R.id.xiashu);
    }

    private void getData() {
        String url = "https://www.school.example//api/v2/getUserContributionInfo.jspx";

        RequestParams params = new RequestParams(url);
        params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        params.addBodyParameter("begindate", startdate);
        params.addBodyParameter("enddate", enddate);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

                try {
                    // getJSONObject and getString throw JSONException when "body" or any listed
                    // key is missing, which skips all view updates and shows the failure toast.
                    JSONObject objectdegree = new JSONObject(s);
                    JSONObject body = objectdegree.getJSONObject("body");
                    String smallprofit = body.getString("totalGpMoney");//中转站
                    String smallprofit1 = body.getString("totalGpDegree");//中转站贡献度
                    String vipprofit = body.getString("totalVipMoney");//vip
                    String vipprofit1 = body.getString("totalVipDegree");//vip贡献度
                    String gimingprofit = body.getString("totalOtherDegree");//其他贡献度
                    String jiaoyinum = body.getString("totalProjectDegree");//交易总量
                    String jiaoyinum1 = body.getString("totalProjectNum");//交易量
                    String wo = body.getString("totalDegreeForArea");//我的贡献度 100%
                    String degreeforarea = body.getString("totalGpfromVipMoney");
                    String gp = body.getString("totalGpfromVipDegree");//vipgp
                    String areaName = body.getString("areaName");
                    zhantou.setText(smallprofit);
                    zhantou1.setText(smallprofit1);
                    vip.setText(vipprofit);
                    vip1.setText(vipprofit1);
                    gongxian1.setText(gimingprofit);
                    shuliang.setText(jiaoyinum1);
                    shuliang1.setText(jiaoyinum);

                    totalGpfromVipMoney.setText(degreeforarea);
                    totalGpfromVipDegree.setText(gp);

                    // An empty area name shows a placeholder instead of a blank field.
                    if (areaName.length() == 0) {
                        arename.setText("暂无基地");
                    } else {
                        arename.setText(areaName);
                    }

                    // From here, the five degree fields and totalDegreeForArea must be
                    // whole-number strings for parseInt.
                    int smallprofit2 = Integer.parseInt(smallprofit1);

                    int vipminimum = Integer.parseInt(vipprofit1);

                    int profitminimum = Integer.parseInt(gimingprofit);

                    int vendornum = Integer.parseInt(jiaoyinum);

                    int totalGpfromVipDegree2 = Integer.parseInt(gp);

                    int Vipgonxian2 = Integer.parseInt(wo);


                    // The zero check normalizes the display; for example, a value of "00" parses
                    // to 0 and is shown as "0".
                    if (Vipgonxian2 == 0){
                       jidi.setText("0");
                    }else {
                        jidi.setText(wo);
                    }
                    // Money fields are displayed only and not summed; for example, degrees 10, 20,
                    // 5, 3 and 2 give a total of 40, shown in both zongji1 and wode.
                    int sum = smallprofit2 + vipminimum + profitminimum + vendornum + totalGpfromVipDegree2;
                    String sum2 = Integer.toString(sum);
                    zongji1.setText(sum2);
                    wode.setText(sum2);

                    NumberFormat numberFormat = NumberFormat.getInstance();
// 设置精确到小数点后2位
                    numberFormat.setMaximumFractionDigits(2);
                    // Skipping the division when the area total is 0 avoids a float infinity or
                    // NaN; a zero sum also shows dashes. For example, sum 40 and area total 160
                    // give "25%", and 1 over 3 gives "33.33%". Separators follow the default
                    // locale.
                    if (sum == 0 || Vipgonxian2 == 0) {
                        wode1.setText("------");
                    } else {
                        String result = numberFormat.format((float) sum / (float) Vipgonxian2 * 100);
                        wode1.setText(result + "%");
                    }


                } catch (JSONException e) {
                    // Any JSON failure leaves the views showing their layout defaults.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "数据加载失败", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Network errors only show a toast; there is no retry, and the views keep their
                // previous text.
                Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected String getActivtyTitle() {
        return "贡献度详情";
    }

}
