package com.meltelix.business.school.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.api.NetConstant;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.MyOrderbean;
import com.meltelix.business.school.utils.CommonUtil;
import com.meltelix.business.school.weight.TitleView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class OrderDetailsActivity extends AutoLayoutActivity {
    @ViewInject(R.id.titleView)
    private TitleView titleView;
    private TextView tv_datetime,tv_price,tv_order_num,tv_productname,tv_r_price,
    tv_orderstate,tv_closetime,tv_close_why,tv_type_1,tv_type_2,tv_type_3,tv_type_4,tv_ordertype,tv_price_o;
    private TableRow tr_close;
    private LinearLayout ll_ts;
    private ImageView img;
    private MyOrderbean myOrderbean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        // titleView is filled only by this @ViewInject injection, so the injection must run before
        // titleView.bindActivity is called.
        x.view().inject(this);
        titleView.bindActivity(this);
        findViewId();
        // The extra must hold a MyOrderbean. Its id becomes the orderid sent to the server, and
        // its ordertype, ordermoney and img are read again inside the callback; if the extra is
        // absent, the next line throws a NullPointerException.
        myOrderbean = (MyOrderbean) getIntent().getSerializableExtra("bean");
        initData(myOrderbean.id);
    }

    /**
     * 页面加载
     */
    private void findViewId() {
        tv_price_o = (TextView) findViewById(R.id.tv_price_o);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        tv_datetime = (TextView) findViewById(R.id.tv_datetime);
        tv_productname = (TextView) findViewById(R.id.tv_productname);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_orderstate = (TextView) findViewById(R.id.tv_orderstate);
        tv_closetime = (TextView) findViewById(R.id.tv_closetime);
        tv_close_why = (TextView) findViewById(R.id.tv_close_why);
        tv_type_1 = (TextView) findViewById(R.id.tv_type_1);
        tv_type_2 = (TextView) findViewById(R.id.tv_type_2);
        tv_type_3 = (TextView) findViewById(R.id.tv_type_3);
        tv_type_4 = (TextView) findViewById(R.id.tv_type_4);
        tv_ordertype = (TextView) findViewById(R.id.tv_ordertype);
        tr_close = (TableRow) findViewById(R.id.tr_close);

        tv_r_price = (TextView) findViewById(R.id.tv_r_price);
        ll_ts = (LinearLayout) findViewById(R.id.ll_ts);
        img = (ImageView) findViewById(R.id.img);
    }

    /**
     * 数据展示
     */
    private void initData(String orderid) {
        // The user id comes from the private preferences file "info" under key "user", and is an
        // empty string if nothing was ever stored there.
        SharedPreferences info=getSharedPreferences("info", Context.MODE_PRIVATE);
        String user = info.getString("user","");
        String path  = NetConstant.getUnionOrderInfo;
        // Only an ordertype of exactly "2" selects getOrderInfo; for example "1" or "" posts to
        // getUnionOrderInfo and hides ll_ts.
        if(!myOrderbean.ordertype.equals("2")){
            path = NetConstant.getUnionOrderInfo;
            ll_ts.setVisibility(View.GONE);
        }else{
            path = NetConstant.getOrderInfo;
            ll_ts.setVisibility(View.VISIBLE);
        }
        RequestParams params = new RequestParams(path);
        params.addBodyParameter("userid", user);
        params.addBodyParameter("orderid",orderid);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // JSONObject.getString throws JSONException for a missing key, which jumps to
                    // the catch. Views set before the failing key keep their new text and all
                    // later views keep their old text.
                    JSONObject object = new JSONObject(result).getJSONObject("body");
                    tv_order_num.setText(CommonUtil.checkText(object.getString("id")));
                    tv_datetime.setText(CommonUtil.checkText(object.getString("datetime")));
                    // The paytime field is the one shown in the tv_closetime view.
                    tv_closetime.setText(CommonUtil.checkText(object.getString("paytime")));
                    tv_productname.setText(CommonUtil.checkText(object.getString("productname")));
                    tv_orderstate.setText(CommonUtil.checkText(object.getString("orderstate")));
                    // The close row appears only when orderstate contains "关闭". When both "info"
                    // and "closeremarks" are present, closeremarks is written second and wins.
                    if(object.getString("orderstate").contains("关闭")){
                        tr_close.setVisibility(View.VISIBLE);
                        if(object.has("info")){
                            tv_close_why.setText(CommonUtil.checkText(object.getString("info")));
                        }
                        if(object.has("closeremarks")){
                            tv_close_why.setText(CommonUtil.checkText(object.getString("closeremarks")));
                        }
                    }else{
                        tr_close.setVisibility(View.GONE);
                    }
                    if(myOrderbean.ordertype.equals("2")){
                        // For type "2", price is shown raw in tv_price and with a ￥ prefix in
                        // tv_price_o, followed by the four ordrpaytype values with their labels.
                        tv_price.setText(CommonUtil.checkText(object.getString("price")));
                        tv_price_o.setText("￥"+CommonUtil.checkText(object.getString("price")));
                        tv_type_1.setText(CommonUtil.checkText(object.getString("ordrpaytype1")));
                        tv_type_2.setText("现金："+CommonUtil.checkText(object.getString("ordrpaytype2")));
                        tv_type_3.setText("类理财兑换积分："+CommonUtil.checkText(object.getString("ordrpaytype3")));
                        tv_type_4.setText("类理财交易积分："+CommonUtil.checkText(object.getString("ordrpaytype4")));
                    }else{
                        // Here the ￥ prefix is added inside the checkText argument, so checkText
                        // always receives a non-empty string for tv_price_o and tv_r_price.
                        tv_price.setText(CommonUtil.checkText(object.getString("ordermoney"))+"元");
                        tv_price_o.setText(CommonUtil.checkText("￥"+object.getString("ordermoney")));
                        tv_r_price.setText(CommonUtil.checkText("￥"+object.getString("price")));
                        // setFlags replaces every paint flag, so anti-aliasing is set again
                        // alongside the strike-through.
                        tv_r_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        // An empty price would otherwise leave a lone "￥" on screen, so the
                        // original-price view is hidden instead.
                        if (TextUtils.isEmpty(object.getString("price"))){
                            tv_r_price.setVisibility(View.GONE);
                        }
                        // A state containing "成功" shows paytype and the bean's ordermoney, a state
                        // equal to "待支付" shows "--" and ordermoney, and any other state prints the
                        // double 0.00, which concatenates as "0.0 元".
                        if(object.getString("orderstate").contains("成功") || object.getString("orderstate").contains("成功")){
                            tv_type_1.setText(CommonUtil.checkText(object.getString("paytype")));
                            tv_type_2.setText(CommonUtil.checkText(object.getString("paytype"))+":"+myOrderbean.ordermoney+" 元");
                        }else if(object.getString("orderstate").equals("待支付")) {
                            tv_type_1.setText(CommonUtil.checkText("--"));
                            tv_type_2.setText(CommonUtil.checkText(object.getString("paytype")) + " :" + myOrderbean.ordermoney + " 元");
                        }else{
                            tv_type_1.setText(CommonUtil.checkText("--"));
                            tv_type_2.setText(CommonUtil.checkText(object.getString("paytype")) + " :" + 0.00 + " 元");
                        }
                        tv_type_3.setVisibility(View.GONE);
                        tv_type_4.setVisibility(View.GONE);
                    }
                    // The image path comes from the bean, not the response, and is appended to a
                    // fixed base address; the display options are supplied by MyApplication.
                    ImageLoader.getInstance().displayImage("https://www.school-host.example/"+myOrderbean.img,img,
                            ((MyApplication)getApplication()).getOptions());
                    // This label shows the response's ordertype, while the branch choice above
                    // uses the bean's ordertype.
                    tv_ordertype.setText(CommonUtil.checkText(object.getString("ordertype")));
                } catch (JSONException e) {
                    e.printStackTrace();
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
        return "订单详情";
    }
}
