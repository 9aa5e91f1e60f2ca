package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.utils.ToastUtils;
import com.meltelix.business.school.utils.UserValid;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * One item of the points shop, opened from the exchange lists. Extras: bean (item id), AFCC and
 * YUE (prices), name, img, categoryId, kucun (stock, a string), tagImage. "Exchange" takes the
 * same way as the lists' exchange button: login, the account checks of UserValid, then
 * NowActivity, where category "0" items go straight and the others only once the user has a
 * delivery address (otherwise MapActivity, to add one).
 */
public class ExDuiHuanJsActivity extends AutoLayoutActivity {

    private static final String RECEIVER_LIST_URL = "http://system.shop-site.example/receiver/list/";

    private String id;
    private String afcc;
    private String yue;
    private String name;
    private String img;
    private String categoryId;
    private String kucun;
    private String tagImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ex_duihuan_js);
        Intent intent = getIntent();
        id = intent.getStringExtra("bean");
        afcc = valueOrZero(intent.getStringExtra("AFCC"));
        yue = valueOrZero(intent.getStringExtra("YUE"));
        name = intent.getStringExtra("name");
        img = intent.getStringExtra("img");
        categoryId = intent.getStringExtra("categoryId");
        kucun = valueOrZero(intent.getStringExtra("kucun"));
        tagImage = intent.getStringExtra("tagImage");

        ImageView ivImg = findViewById(R.id.iv_exchange_img);
        ImageView ivTag = findViewById(R.id.iv_exchange_tag);
        TextView tvName = findViewById(R.id.tv_exchange_name);
        TextView tvPrice = findViewById(R.id.tv_exchange_price);
        TextView tvStock = findViewById(R.id.tv_exchange_stock);
        Button btnExchange = findViewById(R.id.btn_exchange);

        ImageLoader loader = ImageLoader.getInstance();
        loader.displayImage(img, ivImg, MyApplication.myApplication.getOptions());
        if (TextUtils.isEmpty(tagImage)) {
            ivTag.setVisibility(View.GONE);
        } else {
            ivTag.setVisibility(View.VISIBLE);
            loader.displayImage(tagImage, ivTag, MyApplication.myApplication.getOptions());
        }
        tvName.setText(name);
        tvPrice.setText(priceText(trimZeros(yue), trimZeros(afcc)));
        tvStock.setText("剩余" + kucun);
        // A sold-out item keeps its button; the tap then says so.
        btnExchange.setText("0".equals(kucun) ? R.string.ex_duihuan_sold_out : R.string.ex_duihuan_exchange);
        btnExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchange();
            }
        });
    }

    private static String valueOrZero(String value) {
        return TextUtils.isEmpty(value) ? "0" : value;
    }

    /**
     * "12.50" → "12.5", "3.00" → "3"; whole numbers keep their zeros.
     */
    private static String trimZeros(String amount) {
        if (amount.indexOf('.') > 0) {
            amount = amount.replaceAll("0+$", "");
            amount = amount.replaceAll("[.]$", "");
        }
        return amount;
    }

    private static String priceText(String yue, String afcc) {
        if ("0".equals(yue) && "0".equals(afcc)) {
            return "免费";
        } else if ("0".equals(afcc)) {
            return "￥" + yue;
        } else if ("0".equals(yue)) {
            return afcc + "AFCC";
        }
        return "￥" + yue + "+" + afcc + "AFCC";
    }

    private void exchange() {
        final String userId = ShareUserInfo.getInstance(this).getUserId();
        if (userId == null) {
            Intent intent = new Intent(this, SignInActivity.class);
            intent.putExtra("login_type", "finsh");
            startActivity(intent);
            return;
        }
        UserValid.isUserValid(this, userId, new UserValid.InVilidInterface() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (!"1".equals(jsonObject.getString("success"))) {
                        ToastUtils.show(ExDuiHuanJsActivity.this, jsonObject.getString("message"));
                    } else if ("0".equals(categoryId)) {
                        openExchange();
                    } else {
                        checkReceiver(userId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Items other than category "0" are delivered, so the user needs an address first.
     */
    private void checkReceiver(String userId) {
        RequestParams params = new RequestParams(RECEIVER_LIST_URL + userId + "/1/12");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (!"true".equals(jsonObject.getString("success"))) {
                        return;
                    }
                    JSONArray list = jsonObject.getJSONObject("data").getJSONArray("list");
                    if (list.length() == 0) {
                        startActivity(new Intent(ExDuiHuanJsActivity.this, MapActivity.class));
                    } else {
                        openExchange();
                    }
                } catch (JSONException e) {
                    startActivity(new Intent(ExDuiHuanJsActivity.this, MapActivity.class));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.show(ExDuiHuanJsActivity.this, "网络连接失败，请稍后重试");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void openExchange() {
        if ("0".equals(kucun)) {
            ToastUtil.show(this, "该商品已被抢光啦");
            return;
        }
        Intent intent = new Intent(this, NowActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("AFCC", afcc);
        intent.putExtra("YUE", yue);
        intent.putExtra("name", name);
        intent.putExtra("img", img);
        intent.putExtra("kucun", kucun);
        intent.putExtra("tagImage", tagImage);
        startActivity(intent);
    }

    @Override
    protected String getActivtyTitle() {
        return "兑换商品详情页";
    }
}
