/*
 * Shows seven profile values of the user and lets each one be changed through a picker screen.
 * onCreate sets up the title bar and starts a POST of the user id to the credit endpoint with
 * getData. It then finds the seven row views in initView, and the response callback later fills
 * both the string fields and those rows. Tapping a row opens CredListActivity with a numeric code
 * and the row's current value. onActivityResult uses the same code to write the chosen value back
 * into the matching field and row.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.weight.LinearTextView;
import com.meltelix.business.school.weight.TitleView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@Route(path = "/module_integral/CreditActivity")
public class CreditActivity extends AutoLayoutActivity implements View.OnClickListener {

    private TitleView titleView;
    private LinearTextView lt_age;
    private LinearTextView lt_educational;
    private LinearTextView lt_marriage;
    private LinearTextView lt_industry;
    private LinearTextView lt_investment;
    private LinearTextView lt_source;
    private LinearTextView lt_term;
    /**
     * Value of the most recently tapped row, sent to the picker as selectItem; the default branch
     * of onClick leaves it as it was after the previous tap.
     */
    String selectedValue;

    /**
     * Current value for each row. Each is first filled from the server response and then replaced
     * by picker results, so the next tap on a row hands the latest value to the picker.
     */
    private String agegroup;
    private String education;
    private String marriage;
    private String business;
    private String investage;
    private String channel;
    private String acceptterm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit);
        titleView = findViewById(R.id.title);
        titleView.bindActivity(this);
        titleView.setRightIcon(false);
        titleView.setCourseName("征信信息");
        // getData only starts the request; its callback writes into the row views that initView
        // assigns right after.
        getData();
        initView();
    }

    /**
     * Posts the stored user id and reads the seven values from the response's body object.
     * optString turns a missing key into an empty string. A missing body throws JSONException,
     * which is only printed and leaves rows and fields unchanged. Network errors and cancellation
     * do nothing.
     */
    private void getData() {
        RequestParams params = new RequestParams("https://www.school.example//api/v2/getUserCredit.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    JSONObject jsonObject = object.getJSONObject("body");
                    agegroup = jsonObject.optString("agegroup");
                    education = jsonObject.optString("education");
                    marriage = jsonObject.optString("marriage");
                    business = jsonObject.optString("business");
                    investage = jsonObject.optString("investage");
                    channel = jsonObject.optString("channel");
                    acceptterm = jsonObject.optString("acceptterm");
                    lt_age.setTextRightContent(agegroup);
                    lt_educational.setTextRightContent(education);
                    lt_marriage.setTextRightContent(marriage);
                    lt_industry.setTextRightContent(business);
                    lt_investment.setTextRightContent(investage);
                    lt_term.setTextRightContent(acceptterm);
                    lt_source.setTextRightContent(channel);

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

    /**
     * Looks up the seven rows and makes this activity their click handler, so every tap goes
     * through onClick.
     */
    private void initView() {
        lt_age = findViewById(R.id.lt_age);
        lt_educational = findViewById(R.id.lt_educational);
        lt_marriage = findViewById(R.id.lt_marriage);
        lt_industry = findViewById(R.id.lt_industry);
        lt_investment = findViewById(R.id.lt_investment);
        lt_source = findViewById(R.id.lt_source);
        lt_term = findViewById(R.id.lt_term);
        lt_age.setOnClickListener(this);
        lt_educational.setOnClickListener(this);
        lt_marriage.setOnClickListener(this);
        lt_industry.setOnClickListener(this);
        lt_investment.setOnClickListener(this);
        lt_source.setOnClickListener(this);
        lt_term.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Codes 1 to 7 name the tapped row. The picker receives the code as switch, and the same
        // code comes back as the request code in onActivityResult. For example, tapping the
        // marriage row sends switch 3 with the current marriage value, and the pick later lands in
        // case 3.
        int id;
        switch (v.getId()) {
            case R.id.lt_age:
                id = 1;
                selectedValue = agegroup;
                break;
            case R.id.lt_educational://学历
                id = 2;
                selectedValue = education;
                break;
            case R.id.lt_marriage://婚否
                id = 3;
                selectedValue = marriage;
                break;
            case R.id.lt_industry://行业
                id = 4;
                selectedValue = business;
                break;
            case R.id.lt_investment://投资
                id = 5;
                selectedValue = investage;
                break;
            case R.id.lt_source://渠道
                id = 6;
                selectedValue = channel;
                break;
            case R.id.lt_term://期限
                id = 7;
                selectedValue = acceptterm;
                break;
            default:
                // Any other view falls back to the age row's resource id as its code, which
                // matches none of the cases 1 to 7 in onActivityResult.
                id = R.id.lt_age;
                break;
        }

        Intent intent = new Intent(this, CredListActivity.class);
        intent.putExtra("switch", id);
        intent.putExtra("selectItem", selectedValue);
        startActivityForResult(intent, Math.abs(id));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed pick is applied; a cancelled picker or an unknown request code changes
        // nothing. Each case copies the result extra into both the row text and the field, so the
        // display and the next selectItem agree.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    lt_age.setTextRightContent(data.getStringExtra("result"));
                    agegroup = data.getStringExtra("result");
                    break;
                case 2:
                    lt_educational.setTextRightContent(data.getStringExtra("result"));
                    education = data.getStringExtra("result");
                    break;
                case 3:
                    lt_marriage.setTextRightContent(data.getStringExtra("result"));
                    marriage = data.getStringExtra("result");
                    break;
                case 4:
                    lt_industry.setTextRightContent(data.getStringExtra("result"));
                    business = data.getStringExtra("result");
                    break;
                case 5:
                    lt_investment.setTextRightContent(data.getStringExtra("result"));
                    investage = data.getStringExtra("result");
                    break;
                case 6:
                    lt_source.setTextRightContent(data.getStringExtra("result"));
                    channel = data.getStringExtra("result");
                    break;
                case 7:
                    lt_term.setTextRightContent(data.getStringExtra("result"));
                    acceptterm = data.getStringExtra("result");
                    break;
            }
        }
    }

    /**
     * Closes this screen; it takes a View so it can be used as a click handler.
     */
    public void Back(View view) {//返回按钮点击事件
        finish();
    }

    /**
     * Title string this activity reports to its base class.
     */
    @Override
    protected String getActivtyTitle() {
        return "征信信息";
    }
}
