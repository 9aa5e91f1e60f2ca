/*
 * Shows the user's two point balances from the exchange-info request and links to the screens that
 * spend or record them. ininView finds the views, wires their clicks and starts initData. xUtils
 * injection then binds the buy and leiProduct handlers to their views through @Event. The parsed
 * PointBean is handed as the "bean" extra to both purchase screens, and onNewIntent fetches the
 * balances again.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.PointBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.weight.LinearTextNoView;
import com.meltelix.business.school.weight.LinearTextView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.x;

/**
 * 学习类理财
 */

public class LearningclassActivity extends AutoLayoutActivity implements View.OnClickListener {
    private Button class_btBuy;
    private LinearTextView class_jilu;
    private LinearTextNoView calss_daiti;
    private LinearTextView class_about;
    private ImageView calss_question;
    private RelativeLayout Rl_fenxiang;
    private TextView duihuan_num,jiaoyi_jifen;
    /**
     * Stays null until a response with "success" equal to "1" arrives, and is passed as it is, so
     * a purchase tap before then sends null.
     */
    private PointBean pointBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class);
        ininView();
        // Injection runs after ininView, so the views are already found; it only wires the @Event
        // methods below.
        x.view().inject(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when an existing instance of this activity receives a new intent instead of a new
        // instance being created, so the balances are fetched again.
        initData();
    }

    private void ininView() {
        class_btBuy = (Button) findViewById(R.id.class_btBuy);
        class_jilu = (LinearTextView) findViewById(R.id.class_jilu);
        calss_daiti = (LinearTextNoView) findViewById(R.id.calss_daiti);
        Rl_fenxiang = (RelativeLayout) findViewById(R.id.Rl_fenxiang);
        duihuan_num = (TextView) findViewById(R.id.duihuan_num);
        jiaoyi_jifen = (TextView) findViewById(R.id.jiaoyi_jifen);
        class_about = (LinearTextView) findViewById(R.id.class_about);

        class_btBuy.setOnClickListener(this);
        class_jilu.setOnClickListener(this);
        calss_daiti.setOnClickListener(this);
        Rl_fenxiang.setOnClickListener(this);
        class_about.setOnClickListener(this);

        initData();
    }
    //获取初始化数据
    private void initData() {
        RequestParams params = new RequestParams("https://www.business-school.example//api/v2/getUserExchangeInfo.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    String success = jsonObject.getString("success");
                    // "body" is read before success is checked, so a response without it goes to
                    // the catch and leaves the balances unchanged.
                    JSONObject jsonObject1 = jsonObject.getJSONObject("body");
                    // Only "1" updates the bean and the two texts; any other value leaves the
                    // previous ones on screen.
                    if(success.equals("1")){
                        pointBean=new PointBean();
                        pointBean.profitpoint= jsonObject1.getString("withdrawpoint");
                        pointBean.withdrawpoint= jsonObject1.getString("profitpoint");
                        jiaoyi_jifen.setText(jsonObject1.getString("profitpoint"));
                        duihuan_num.setText(jsonObject1.getString("withdrawpoint"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errText) {

            }
        },true,this);
    }

    public void Back(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.class_btBuy:
                Intent intent1=new Intent(this,PromotionpurchasingActivity.class);
                intent1.putExtra("bean",pointBean);
                startActivity(intent1);
                break;
            case R.id.class_jilu:
                startActivity(new Intent(this, Activity_ClassJilu.class));
                break;
            case R.id.calss_daiti:
                startActivity(new Intent(this, InsteadofothersActivity.class));
                break;
            case R.id.Rl_fenxiang:
                Intent intent = new Intent(this, AnswerActivity.class);
                // AnswerActivity serves both rows and tells them apart by the "about" extra: "2"
                // for the share row and "1" for the about row.
                intent.putExtra("about","2");
                startActivity(intent);
                break;
            case R.id.class_about:
                Intent intent2 = new Intent(this, AnswerActivity.class);
                intent2.putExtra("about","1");
                startActivity(intent2);
                break;
        }
    }
    @Event(R.id.buy)
    private void buy(View view) {
        Intent intent=new Intent(this,FinancialPurchaseActivity.class);
        intent.putExtra("bean",pointBean);
        startActivity(intent);
    }
    @Event(R.id.leiProduct)
    private void leiProduct(View view) {
        startActivity(new Intent(this, MyFinancialManagementActivity.class));
    }
    @Override
    protected String getActivtyTitle() {
        return "学习类理财";
    }
}
