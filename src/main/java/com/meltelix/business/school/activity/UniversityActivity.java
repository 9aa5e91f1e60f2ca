/*
 * Shows a vertical list of colleges below a header that shows the total count. onCreate sets up
 * the RecyclerView and adapter first. Then setHeader inflates the header and binds tv_count. Only
 * then does generateData post one request for page 1 with a page size of 1000. The reply is parsed
 * with Gson into a SchhoolBean: its collegecounts fills the header and its body rows go to the
 * adapter. Tapping a row opens SchoolActivity for that college.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.UniversityMoreAdapter;
import com.meltelix.business.school.api.NetConstant;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.GsonUtils;
import com.meltelix.business.school.weight.BaseRecyclerAdapter;

import java.lang.reflect.Type;

import org.xutils.http.RequestParams;

public class UniversityActivity extends AutoLayoutActivity {
    private RecyclerView recyclerView;
    View header;
    private LinearLayoutManager mLayoutManager;
    private UniversityMoreAdapter mAdapter;
    TextView tv_count;
    ImageView iv_university;

    private Toolbar toolbar;

    @Override
    protected String getActivtyTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_university);


        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter = new UniversityMoreAdapter();
        recyclerView.setAdapter(mAdapter);

        // setHeader has to run before generateData, because the response callback writes to
        // tv_count, and tv_count is only bound inside setHeader.
        setHeader(recyclerView);
        generateData();



        // The listener receives the tapped row's bean, and its id becomes the "id" extra for
        // SchoolActivity.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SchhoolBean.BodyBean>() {
            @Override
            public void onItemClick(int position, SchhoolBean.BodyBean body) {
                Intent intent = new Intent(UniversityActivity.this, SchoolActivity.class);
                intent.putExtra("id", body.id);
                startActivity(intent);
            }
        });
    }

    public void Back(View v){
        finish();
    }


    private void generateData() {
        RequestParams params = new RequestParams(NetConstant.getColleges);
        params.addBodyParameter("pagenum","1");
        // A page size of 1000 asks for the whole list in a single page, and no later page is ever
        // requested.
        params.addBodyParameter("pagesize","1000");
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String response) {

                Type type = new TypeToken<SchhoolBean>(){}.getType();
                // A TypeToken type is used, so Gson fills the nested body rows of SchhoolBean as
                // well as the count.
                final SchhoolBean school = GsonUtils.getDateGson(null).fromJson(response,type);
                tv_count.setText(school.collegecounts+"");
                mAdapter.addDatas(school.body);

            }

            // When the request fails, the header count and the rows stay as they were.
            @Override
            public void onFail(String error) {

            }
        });

    }

    private void setHeader(RecyclerView view) {
        // The header is inflated against the RecyclerView for its layout params but not attached
        // (false), because the adapter places it as its header row.
        header = LayoutInflater.from(this).inflate(R.layout.header_university_more, view, false);
        tv_count = (TextView) header.findViewById(R.id.tv_count);
        iv_university = (ImageView) header.findViewById(R.id.iv_university);
        mAdapter.setHeaderView(header);
    }

}
