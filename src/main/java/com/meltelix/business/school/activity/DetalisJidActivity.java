/*
 * Shows the details of one reward: the header values come straight from intent extras, while the
 * per-person list is fetched by posting the "rewardId" extra to getAreaRewardInfo. Each entry of
 * the response's body.tab3 array becomes a JiDiBean, and JiXqAdapter shows them all in lv_jidi
 * once the whole array has been read.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.JiXqAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.JiDiBean;
import com.meltelix.business.school.weight.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DetalisJidActivity extends AutoLayoutActivity {

    ListView lv_jidi;
    JiXqAdapter adapter;
    TitleView titleView;
    TextView tv_duihuan;
    TextView tv_endtime;
    TextView tv_shouyi;
    TextView tv_zongjifen;
    TextView tv_zonghe;
    TextView tv_start;
    TextView renshu;

    /**
     * Gets one entry per tab3 item; it is filled by the single request that onCreate starts and is
     * never cleared.
     */
    List<JiDiBean> newsBeanList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // The request is sent before the views are bound; only the response callback touches
        // lv_jidi.
        initData(getIntent().getStringExtra("rewardId"));
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setCourseName(getIntent().getStringExtra("title"));
        titleView.bindActivity(this);
        titleView.setRightIcon(false);
        lv_jidi = (ListView) findViewById(R.id.lv_jidi);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_endtime = (TextView) findViewById(R.id.tv_endtime);
        tv_duihuan = (TextView) findViewById(R.id.tv_duihuan);
        tv_shouyi = (TextView) findViewById(R.id.tv_shouyi);
        tv_zongjifen = (TextView) findViewById(R.id.tv_zongjifen);
        tv_zonghe = (TextView) findViewById(R.id.tv_zonghe);
        renshu = (TextView) findViewById(R.id.renshu);

        tv_start.setText(getIntent().getStringExtra("beginTime"));
        tv_endtime.setText(getIntent().getStringExtra("endTime"));
        // These extra keys, including their spellings, must match the ones the launching screen
        // puts in the intent.
        tv_duihuan.setText(getIntent().getStringExtra("withdrawPonit"));
        tv_shouyi.setText(getIntent().getStringExtra("porfitPonit"));
        tv_zongjifen.setText(getIntent().getStringExtra("totalPoint"));
        // The combined field always shows "--"; no extra or response value fills it.
        tv_zonghe.setText("--");
        renshu.setText(getIntent().getStringExtra("rewardPersons"));
    }

    /**
     * Posts the reward id and turns each body.tab3 entry into a list row. A missing key makes
     * getString throw, so the adapter is never set and no rows appear, even for entries already
     * added.
     */
    private void initData(String rewardid) {
        RequestParams params = new RequestParams("https://www.campus.example//api/v2/getAreaRewardInfo.jspx");
        params.addBodyParameter("rewardid", rewardid);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject body = jsonObject.getJSONObject("body");
                    JSONArray tab3 = body.getJSONArray("tab3");
                    for (int i = 0; i < tab3.length(); i++) {
                        JSONObject jsonObject1 = tab3.getJSONObject(i);
                        JiDiBean jiDiBean = new JiDiBean();
                        //兑换积分
                        jiDiBean.factdhjf = jsonObject1.getString("factdhjf");
                        //实际收益积分
                        jiDiBean.factsyjf = jsonObject1.getString("factsyjf");
                        //名称
                        jiDiBean.userName = jsonObject1.getString("name");
                        //身份
                        jiDiBean.identity = jsonObject1.getString("identity");
                        //权重
                        jiDiBean.quanzhong = jsonObject1.getString("quanzhong");
                        newsBeanList.add(jiDiBean);
                    }
                    adapter = new JiXqAdapter(DetalisJidActivity.this, newsBeanList);
                    lv_jidi.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are silent and the list stays empty.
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

    @Override
    protected String getActivtyTitle() {
        // Returns the class name as this screen's title.
        return "DetalisJidActivity";
    }
}
