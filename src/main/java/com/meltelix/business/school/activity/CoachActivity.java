/*
 * Loads the signed-in user's advisor tree with an xUtils POST and shows it as a two-level
 * expandable list. The root object fills four summary text views. Each child becomes a top-level
 * Bean, and each grandchild becomes a Bean under it, numbered in order of appearance. A long press
 * on any node opens StudentIdActivity with that node's name.
 */
package com.meltelix.business.school.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.zhy.bean.Bean;
import com.meltelix.business.school.zhy.tree.bean.Node;
import com.meltelix.business.school.zhy.tree.bean.TreeListViewAdapter;
import com.meltelix.business.school.zhy.tree_view.SimpleTreeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CoachActivity extends AutoLayoutActivity {
    private ListView mTree;
    /**
     * Filled only inside onSuccess; the tree adapter is built from it once parsing has finished.
     */
    private List<Bean> mDatas = new ArrayList<Bean>();
    private TreeListViewAdapter mAdapter;
    private TextView text_zhijie, textview_jianjie, jianjiefudaoyuan, jianjiexuefei;
    /**
     * Overwritten for every grandchild, so after parsing it holds the last grandchild's studentId.
     */
    String childStudentId2;
    String childStudentIdP;
    Bean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_item);

        // The request starts before the views below are looked up. onSuccess writes to them, so it
        // depends on the callback being delivered after onCreate returns.
        initDatas();
        mTree = (ListView) findViewById(R.id.id_tree);
        text_zhijie = (TextView) findViewById(R.id.text_zhijie);
        textview_jianjie = (TextView) findViewById(R.id.textview_jianjie);
        jianjiefudaoyuan = (TextView) findViewById(R.id.jianjiefudaoyuan);
        jianjiexuefei = (TextView) findViewById(R.id.jianjiexuefei);
    }

    //加载数据
    private void initDatas() {
        SharedPreferences preferences = getSharedPreferences("info", Context.MODE_PRIVATE);
        // The user id comes from the info preferences under key user and defaults to an empty
        // string, which is still sent.
        String userid = preferences.getString("user", "");
        RequestParams requestParams = new RequestParams("https://www.school-api.example//api/v2/getTree.jspx");
        requestParams.addBodyParameter("userid", userid);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray body = jsonObject.getJSONArray("body");
                    // opt returns null when body is empty, so the following getString would throw
                    // NullPointerException, which the JSONException handler does not catch.
                    JSONObject jsonObject1 = (JSONObject) body.opt(0);
                    String num = jsonObject1.getString("num");
                    text_zhijie.setText(num);
                    String price = jsonObject1.getString("price");
                    textview_jianjie.setText(price);
                    String studentId = jsonObject1.getString("studentId");
                    String studentType = jsonObject1.getString("studentType");
                    String childrenNum = jsonObject1.getString("childrenNum");
                    jianjiefudaoyuan.setText(childrenNum);
                    String childrenPrice = jsonObject1.getString("childrenPrice");
                    jianjiexuefei.setText(childrenPrice);
                    //直系辅导员数组
                    JSONArray jsonArray = jsonObject1.getJSONArray("children");
                    // Node ids start at 1 because pid 0 marks top-level nodes. For example, a
                    // first child with two grandchildren and then a second child give ids 1 (pid
                    // 0), 2 and 3 (pid 1), and 4 (pid 0).
                    int j = 1;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String type = "";
                        JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
                        String studentCount = jsonObject2.getString("num");
                        String studentId1 = jsonObject2.getString("studentId");
                        String studentType1 = jsonObject2.getString("studentType");
                        JSONArray jsonArray1 = jsonObject2.getJSONArray("children");
                        String[] childTypeLabels = new String[jsonArray1.length()];
                        // VIP1 gets one amount label, and any other type, including an empty one,
                        // gets the other; the leading spaces pad the label inside the node text.
                        if (studentType1.equals("VIP1")) {
                            type = "       5万";
                        } else {
                            type = "       10万";
                        }
                        String studentCountLabel = "       辅导学员数  " + studentCount + "人";
                        // The displayed label joins the student id, the amount label and the
                        // student-count text, while the plain id goes in the fourth argument.
                        mDatas.add(new Bean(j, 0, studentId1 +
                                type + studentCountLabel
                                , studentId1));
                        // Kept before j advances, so every grandchild in the inner loop points
                        // back to this child's id.
                        int parentId = j;
                        j += 1;
                        for (int k = 0; k < jsonArray1.length(); k++) {
                            JSONObject jsonObject3 = (JSONObject) jsonArray1.opt(k);
                            String childStudentCount = jsonObject3.getString("num");
                            childStudentId2 = jsonObject3.getString("studentId");
                            String studentType2 = jsonObject3.getString("studentType");
                            String type2 = "";
                            if (studentType2.equals("VIP1")) {
                                type2 = "       5万";
                            } else {
                                type2 = "       10万";
                            }
                            // Fills one slot per grandchild; the array is sized from this child's
                            // children array, so k is always in range.
                            childTypeLabels[k] = type2;
                            mDatas.add(new Bean(j, parentId, childStudentId2 + childTypeLabels[k] +
                                    "", childStudentId2));
                            j = j + 1;
                        }
                    }


                    // Any exception while building the adapter is only printed; mAdapter then
                    // keeps its earlier value, null on the first load, and that is what setAdapter
                    // receives.
                    try {
                        mAdapter = new SimpleTreeAdapter<Bean>(mTree, CoachActivity.this, mDatas,
                                10);
                        mAdapter.setOnTreeNodeOnLongClickListener(new TreeListViewAdapter.OnTreeNodeOnLongClickListener() {
                            @Override
                            public void onClick(Node node, int position) {
                                Intent intent = new Intent(CoachActivity.this,
                                        StudentIdActivity.class);
                                // Sends whatever getName returns for the pressed node, for
                                // top-level and nested nodes alike.
                                intent.putExtra("studentID", node.getName());
                                startActivity(intent);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mTree.setAdapter(mAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(CoachActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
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


    /**
     * Public with a View parameter, as the layout's onClick attribute requires.
     */
    public void Back(View view) {
        this.finish();
    }

    @Override
    protected String getActivtyTitle() {
        return "辅导员学号页面";
    }

}
