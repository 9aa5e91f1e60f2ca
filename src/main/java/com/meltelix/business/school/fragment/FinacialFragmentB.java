/*
 * Shows the second entry of a product list passed in as JSON and lets the user go on to buy it.
 * onActivityCreated reads the "json" argument, and getConverbilityProducts fills the name, price,
 * cycle and detail views and builds the ProductBean kept in prductBean. The buy handler either
 * calls star straight away or, when the host activity was opened with "leilicia" set to "home",
 * first requires a stored user id and a successful server validation. star forwards prductBean
 * with extras copied from the host activity's intent, so it relies on the JSON having been parsed
 * first.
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
import com.meltelix.business.school.bean.ProductBean;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtils;
import com.meltelix.business.school.utils.UserValid;
import com.meltelix.business.school.utils.Utils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_financial_b)
public class FinacialFragmentB extends BaseFragment {

    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_money)
    private TextView tv_money;
    @ViewInject(R.id.tv_year)
    private TextView tv_year;
    @ViewInject(R.id.list)
    private ListView list;
    /**
     * Built from body[1] by getConverbilityProducts; stays null if parsing throws before it is
     * assigned, and star then sends a null "product" extra.
     */
    private ProductBean prductBean;
    private SharedPreferences ferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_financial, container, false);
        ferences = getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
        // xUtils inflates the @ContentView layout here and binds every @ViewInject field; those
        // fields must be set before onActivityCreated writes to them.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment must be created with arguments that carry a "json" string; getArguments
        // returns null for a fragment given none.
        Bundle bundle = getArguments();
        String json = bundle.getString("json");
        getConverbilityProducts(json);
    }

    @Event(R.id.btn_buy)
    private void buy(View view) {
        // Validation happens only when the host intent's "leilicia" extra equals "home"; the null
        // checks keep equals from being called on a missing extra, and any other entry path goes
        // straight to star.
        if (getActivity().getIntent() != null && getActivity().getIntent().getStringExtra("leilicia") != null && getActivity().getIntent().getStringExtra("leilicia").equals("home")) {
            String trueId = ShareUserInfo.getInstance(getActivity()).getUserId();
                // A null id from ShareUserInfo means no user is stored, so the sign-in screen
                // opens with login_type "finsh" instead of the purchase screen.
                if (trueId == null) {
                    Intent intent = new Intent(getActivity(), SignInActivity.class);
                    intent.putExtra("login_type", "finsh");
                    startActivity(intent);
                } else {
                    // The check is asynchronous; star runs only when the reply's success is "1",
                    // otherwise the reply's message is toasted, and a reply missing either key is
                    // only logged by the catch.
                    UserValid.isUserValid(getActivity(), ShareUserInfo.getInstance(getActivity()).getUserId(), new UserValid.InVilidInterface() {
                        @Override
                        public void success(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String message = jsonObject.getString("message");
                                String success = jsonObject.getString("success");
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
    }

    //跳转到确认购买页面
    private void star() {
        // The host activity's "bean" and "id" extras are passed on as "bean" and "touserId", and
        // "from" is set to "B" for this package screen.
        Intent intent = new Intent(getActivity(), SureBuyActivity.class);
        intent.putExtra("bean", getActivity().getIntent().getSerializableExtra("bean"));
        intent.putExtra("product", prductBean);
        intent.putExtra("touserId", getActivity().getIntent().getStringExtra("id"));
        intent.putExtra("from", "B");
        startActivity(intent);
    }

    @Override
    protected String getTitle() {
        return "购买B套餐";
    }

    //转化为B级级别数据
    private void getConverbilityProducts(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("body");
            // Index 1 is fixed, so "body" needs at least two entries; with fewer, get throws
            // JSONException and no view or bean is filled.
            JSONObject obj = (JSONObject) jsonArray.get(1);
            tv_name.setText(obj.getString("name"));
            tv_money.setText(obj.getString("price") + "元");
            // The cycle value passes through Utils.toChinese before the year suffix is appended;
            // the raw value is kept in the bean.
            tv_year.setText(Utils.toChinese(obj.getString("cycle")) + "年");
            String details = obj.getString("details");
            // Each ';'-separated part becomes one list row, so "a;b;c" gives three rows; a string
            // made only of separators such as ";;" splits to an empty array and no adapter is set.
            String[] strings = details.split(";");
            if (strings != null && strings.length != 0) {
                List<String> string = Arrays.asList(strings);
                ListFinacialAdapter adapter = new ListFinacialAdapter(getActivity(), string);
                list.setAdapter(adapter);
            }
            // The bean is filled after the views, so a missing key earlier leaves prductBean
            // unset; img and id are read only here.
            prductBean = new ProductBean();
            prductBean.tv_money = obj.getString("price");
            prductBean.tv_name = obj.getString("name");
            prductBean.tv_year = obj.getString("cycle");
            prductBean.tv_description = obj.getString("details");
            prductBean.img = obj.getString("img");
            prductBean.id = obj.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
