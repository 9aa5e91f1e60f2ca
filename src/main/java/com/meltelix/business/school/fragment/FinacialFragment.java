/*
 * Shows one purchasable package parsed from JSON passed in the fragment arguments under "json",
 * and opens the purchase screen for it. onActivityCreated fills prductBean and the injected views
 * from the first entry of "body". buy goes straight to SureBuyActivity unless the host activity's
 * intent has leilicia "home". In that case a logged-in user is required and must first pass
 * UserValid. star forwards the host intent's extras together with prductBean.
 */
package com.meltelix.business.school.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.SignInActivity;
import com.meltelix.business.school.activity.SureBuyActivity;
import com.meltelix.business.school.adapter.ListFinacialAdapter;
import com.meltelix.business.school.bean.PointBean;
import com.meltelix.business.school.bean.ProductBean;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtils;
import com.meltelix.business.school.utils.UserValid;
import com.meltelix.business.school.utils.Utils;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_financial)
public class FinacialFragment extends BaseFragment {

    @ViewInject(R.id.tv_money)
    private TextView tv_money;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_year)
    private TextView tv_year;
    @ViewInject(R.id.list)
    private ListView list;
    private SharedPreferences preferences;
    private String img;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view inflated here is discarded. The returned view comes from x.view().inject, which
        // uses the @ContentView layout and fills the @ViewInject fields.
        inflater.inflate(R.layout.fragment_financial, container, false);
        preferences = getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must contain "json". Parsing happens here because the injected views
        // already exist at this point.
        String response = getArguments().getString("json");
        getConverbilityProducts(response);
    }

    @Event(R.id.button_buy)
    private void buy(View view) {
       //购买
        if (getActivity().getIntent() != null) {
            // The login and validation path applies only when leilicia is "home". A missing or
            // different value goes straight to star.
            if (getActivity().getIntent().getStringExtra("leilicia") != null) {
                if (getActivity().getIntent().getStringExtra("leilicia").equals("home")) {
                    // Without a user id the sign-in screen opens with login_type "finsh", and no
                    // purchase starts.
                    if (ShareUserInfo.getInstance(getActivity()).getUserId() == null) {
                        Intent intent = new Intent(getActivity(), SignInActivity.class);
                        intent.putExtra("login_type", "finsh");
                        startActivity(intent);
                    } else {
                        UserValid.isUserValid(getActivity(), ShareUserInfo.getInstance(getActivity()).getUserId(), new UserValid.InVilidInterface() {
                            @Override
                            public void success(String response) {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    String message = object.getString("message");
                                    String success = object.getString("success");
                                    // "1" continues to the purchase. Any other value shows the
                                    // server's message.
                                    if (success.equals("1")) {
                                        star();
                                    } else {
                                        ToastUtils.show(getActivity(), message);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                } else {
                    star();
                }
            } else {
                star();
            }
        } else {
            star();
        }

    }

    private void star() {
        Intent intent = new Intent(getActivity(), SureBuyActivity.class);
        // The bean and the "id" extra are read from the host activity's intent and passed on as
        // "bean" and "touserId".
        PointBean bean = (PointBean) getActivity().getIntent().getSerializableExtra("bean");
        intent.putExtra("bean", bean);
        intent.putExtra("touserId", getActivity().getIntent().getStringExtra("id"));
        //这里传递A套餐
        intent.putExtra("product", prductBean);
        // "from" is always "A" for this package screen.
        intent.putExtra("from", "A");
        if (getActivity().getIntent() != null) {
            if (getActivity().getIntent().getStringExtra("leilicia") != null) {
                // leilicia "home" is forwarded so the next screen sees the same origin.
                if (getActivity().getIntent().getStringExtra("leilicia").equals("home")) {
                    intent.putExtra("leilicia", "home");
                }
            }
        }
        startActivity(intent);
    }

    String profitpoint;

    String withdrawpoint;
    /**
     * Filled by getConverbilityProducts and read by star. A purchase started before parsing
     * succeeds would send an empty bean.
     */
    private ProductBean prductBean = new ProductBean();

    private void getConverbilityProducts(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray = object.getJSONArray("body");
            // Only the first element of the "body" array is used. Any other entries are ignored.
            JSONObject body = (JSONObject) jsonArray.get(0);

            prductBean.tv_money = body.getString("price");
            prductBean.tv_name = body.getString("name");
            prductBean.tv_year = body.getString("cycle");
            prductBean.tv_description = body.getString("details");
            prductBean.id = body.getString("id");
            prductBean.img = body.getString("img");

            tv_name.setText(body.getString("name"));
            tv_money.setText(body.getString("price") + "元");
            // The cycle text goes through Utils.toChinese before the year suffix is appended.
            tv_year.setText(Utils.toChinese(body.getString("cycle")) + "年");
            // Each ';'-separated piece of details becomes one list row, e.g. "a;b;c" gives three
            // rows.
            String[] series = body.getString("details").split(";");
            if (series != null && series.length != 0) {
                list.setAdapter(new ListFinacialAdapter(getActivity(), Arrays.asList(series)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getTitle() {
        return "购买A套餐";
    }
}
