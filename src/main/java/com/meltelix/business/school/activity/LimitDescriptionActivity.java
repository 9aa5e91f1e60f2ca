/*
 * Lists per-bank limits fetched from one POST. onCreate starts the request, then binds the
 * ListView and title bar. The reply parses the body array into Item rows and saves each bank's
 * name, rank and daily limit to ShareBankInfo. Only after that does it set a LimitAdapter over
 * mDatas. Failures leave the list empty: a parse error is only printed and onFail does nothing.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.ShareBankInfo;
import com.meltelix.business.school.weight.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class LimitDescriptionActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * Raw list holding Item objects; getView casts each entry back to Item.
     */
    private List mDatas;
    private ListView listView;
    private TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limit_description);
        initData();
        listView =  (ListView) findViewById(R.id.list);
        titleView = (TitleView) findViewById(R.id.title);
        titleView.bindActivity(this);
        titleView.setRightIcon(false);
    }

    private void initData() {
        // A fresh list on each call, filled only by the reply.
        mDatas = new ArrayList();
        RequestParams requestParams = new RequestParams("https://www.college.example//api/v2/bankList.jspx");
        MyXtulis.getInstance().post(requestParams, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing body key ends in the catch with no adapter set, so the list stays
                    // empty.
                    JSONArray jsonArray = jsonObject.getJSONArray("body");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String bankName = jsonObject1.getString("bankName");
                        String bankRank = jsonObject1.getString("bankRank");
                        String singledayLimit = jsonObject1.getString("singledayLimit");
                        String singlemonthLimit = jsonObject1.getString("singlemonthLimit");
                        // Constructor order maps bankRank to tv_single, singledayLimit to tv_day
                        // and singlemonthLimit to tv_month, which getView shows in the matching
                        // columns.
                        mDatas.add(new Item(bankName, bankRank, singledayLimit, singlemonthLimit));
                        // Each bank is also stored in ShareBankInfo, without the monthly limit; if
                        // a later entry fails to parse, banks already stored stay stored.
                        ShareBankInfo.getInstance(LimitDescriptionActivity.this).addBank(bankName, bankRank, singledayLimit);
                    }
                    // The adapter is set once, after every entry has parsed.
                    LimitAdapter limitAdapter = new LimitAdapter();
                    listView.setAdapter(limitAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String ex) {

            }
        });
    }

    /**
     * One row of the table; field names follow the columns they fill, not the JSON keys.
     */
    class Item {
        public String bankName;
        public String tv_single;
        public String tv_day;
        public String tv_month;

        public Item(String bankName, String tv_single, String tv_day, String tv_month) {
            this.bankName = bankName;
            this.tv_single = tv_single;
            this.tv_day = tv_day;
            this.tv_month = tv_month;
        }
    }

    /**
     * Row views cached in the row's tag so that recycled rows skip findViewById.
     */
    class Viewholder {
        TextView firstBank;
        TextView tv_single;
        TextView tv_day;
        TextView tv_month;
    }

    class LimitAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across data changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Viewholder viewholder;
            // Inflated only when there is no row to recycle; parent supplies the layout params but
            // the view is not attached to it here.
            if (convertView == null) {
                convertView = LayoutInflater.from(LimitDescriptionActivity.this).inflate(R.layout.item_limit_recycler, parent, false);
                viewholder = new Viewholder();
                viewholder.firstBank = (TextView) convertView.findViewById(R.id.tv_bank_name);
                viewholder.tv_single = (TextView) convertView.findViewById(R.id.tv_bank_single);
                viewholder.tv_day = (TextView) convertView.findViewById(R.id.tv_bank_day);
                viewholder.tv_month = (TextView) convertView.findViewById(R.id.tv_bank_month);
                convertView.setTag(viewholder);
            } else {
                viewholder = (Viewholder) convertView.getTag();
            }
            // The cast holds because mDatas only receives Item objects in this class.
            Item item = (Item) mDatas.get(position);
            viewholder.firstBank.setText(item.bankName);
            viewholder.tv_single.setText(item.tv_single);
            viewholder.tv_day.setText(item.tv_day);
            viewholder.tv_month.setText(item.tv_month);
            return convertView;
        }
    }
}
