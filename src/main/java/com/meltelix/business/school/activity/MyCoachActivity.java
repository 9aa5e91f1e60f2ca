/*
 * Shows a menu of four entries, each opening another screen when tapped, and adjusts which entries
 * are visible from two POSTs that zhengshi sends at creation. One response toggles the
 * study-record and incentive entries from each account's isGp flag. The other stores the user's
 * area id and shows the base-data entry only when that id is not "0". The stored areaId is
 * forwarded to JidiDataActivity, so it is still null if that entry is tapped before the second
 * response arrives.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltelix.business.school.R;
import com.meltelix.business.school.StuStructureActivity;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.weight.LinearTextView;
import com.meltelix.business.school.weight.TitleView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 功能描述：所属辅导单位
 * 显示实体
 */
public class MyCoachActivity extends AutoLayoutActivity implements View.OnClickListener {
    private LinearTextView lt_coach;//所属辅导单位
    private LinearTextView lt_record;//就读记录
    private LinearTextView lt_stu_structure;//激励体制
    private LinearTextView lt_base_data;//基地资料
    private TitleView tv_title;
    /**
     * Raw body of the area check: "0" means the user belongs to no base. It is null until that
     * response succeeds with success "1".
     */
    String areaId;//用于存放区域ID号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coach);
        // init must run before onClick() and zhengshi, because both touch the views that init
        // looks up.
        init();
        onClick();

        zhengshi();
    }


    /**
     * This no-argument overload only registers the listeners; the clicks themselves are handled by
     * onClick(View).
     */
    private void onClick() {
        lt_coach.setOnClickListener(this);
        lt_record.setOnClickListener(this);
        lt_stu_structure.setOnClickListener(this);
        lt_base_data.setOnClickListener(this);
    }

    private void init() {

        tv_title = (TitleView) findViewById(R.id.tv_title);
        tv_title.bindActivity(this);
        tv_title.setRightIcon(false);
        lt_coach = (LinearTextView) findViewById(R.id.lt_coach);
        lt_record = (LinearTextView) findViewById(R.id.lt_record);
        lt_stu_structure = (LinearTextView) findViewById(R.id.lt_stu_structure);
        lt_base_data= (LinearTextView) findViewById(R.id.lt_base_data);
    }

    @Override
    public void onClick(View v) {
        // Only the four entries registered in onClick() reach here, so the default branch is never
        // hit by them.
        switch (v.getId()) {
            case R.id.lt_coach:
                Intent intentCoach = new Intent(MyCoachActivity.this, CoachActivity.class);//所属辅导单位
                startActivity(intentCoach);
                break;
            case R.id.lt_record:
                // Fully qualified to the RecordActivity in the parent package.
                Intent intentRecord = new Intent(MyCoachActivity.this, com.meltelix.business.school.RecordActivity.class);//就读记录
                startActivity(intentRecord);
                break;
            case R.id.lt_stu_structure:
                Intent intentStuStructure = new Intent(MyCoachActivity.this, StuStructureActivity.class);//激励体制
                startActivity(intentStuStructure);
                break;
            case R.id.lt_base_data:
                Intent intentBaseData = new Intent(MyCoachActivity.this, JidiDataActivity.class);//基地资料
                // areaId may still be null here if the area check has not returned or did not
                // succeed.
                intentBaseData.putExtra("areaId",areaId);
                startActivity(intentBaseData);
                break;
            default:
                break;
        }

    }


    //功能描述：根据isGp显示或隐藏就读记录和激励体制两个板块
    public void zhengshi(){
        RequestParams req = new RequestParams("https://www.school.example//api/v2/getAccountAll.jspx");
        req.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        x.http().post(req, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // body is read before success is checked, so a response without a body array
                    // throws and changes nothing, even when success is "1".
                    JSONArray jsonArray = jsonObject.getJSONArray("body");
                    String success = jsonObject.getString("success");
                    if (success.equals("1")) {
                        // Each account overrides the visibility set by the ones before it, so the
                        // last entry whose isGp is "0" or "1" decides; for example, flags "0" then
                        // "1" end with both rows hidden, and other values leave them as they were.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObjectBody = jsonArray.getJSONObject(i);
                            String isGp = jsonObjectBody.getString("isGp");
                            if (isGp.equals("0")) {
                                lt_stu_structure.setVisibility(View.VISIBLE);
                                lt_record.setVisibility(View.VISIBLE);
                            }else if(isGp.equals("1")){
                                lt_stu_structure.setVisibility(View.GONE);
                                lt_record.setVisibility(View.GONE);
                            }
                            // The coach entry is shown as soon as the body has at least one
                            // account, whatever its isGp value.
                            lt_coach.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Errors leave the entries' visibility as it was.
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

        //判断用户是不是基地的
        RequestParams req1 = new RequestParams("https://www.school.example//api/v2/getUserIsArea.jspx");
        req1.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        x.http().post(req1, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.getString("success");
                    if (success.equals("1")) {
                        String body = jsonObject.getString("body");
                        // Stored before the check, so areaId holds "0" for users without a base as
                        // well.
                        areaId = body;
                        if (!body.equals("0")) {//说明是基地的
                            lt_base_data.setVisibility(View.VISIBLE);
                        }else{//说明不是基地的
                            lt_base_data.setVisibility(View.GONE);
                        }

                    }
                } catch (JSONException e) {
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
    @Override
    protected String getActivtyTitle() {
        return "我的学员结构";
    }
}
