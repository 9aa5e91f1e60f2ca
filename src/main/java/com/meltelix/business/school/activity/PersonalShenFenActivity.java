/*
 * Lets the user pick one identity from a grid and reports the final choice back when the screen
 * closes. On start it first asks the server for the user's current identity, with user id "0" when
 * no one is logged in, then loads the full identity list and builds the grid adapter with the
 * current id. Tapping a cell posts the chosen id, and after a response stores it locally in
 * different stores for logged-in and anonymous users. The last known identityIds is sent in an
 * EventBus event from onBackPressed, which a downward swipe also triggers.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.transition.Slide;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.githang.statusbar.StatusBarCompat;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.PersonaShenfenlAdapter;
import com.meltelix.business.school.animutils.AnimationsContainer;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.bean.MyClasss;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.ShareNoUerId;
import com.meltelix.business.school.utils.ShareNoUerIdOther;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.weight.BottomToTopFinishLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class PersonalShenFenActivity extends AutoLayoutActivity implements View.OnClickListener {

    private GridView gridView;
    private PersonaShenfenlAdapter adpter;
    private ImageView bt_personal;
    AnimationsContainer.FramesSequenceAnimation animation;
    private View emLoading;
    ImageView emLoadingView;
    private View emLoadingViews;
    Slide exitTransition;


    /**
     * Grid items in server order; positions from grid clicks index into this list.
     */
    List<MyClasss> newsBeanList = new ArrayList<>();
    int selectorPosition =0;
    /**
     * Id of the current identity; filled by getPersonalUs, replaced after each answered selection,
     * and posted with the close event, so it stays null if the first request fails or returns no
     * rows.
     */
    String identityIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxy_ac_shenfen);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this,R.color.white), true);
        emLoading = findViewById(R.id.emLoading);
        emLoadingView = (ImageView) emLoading.findViewById(R.id.progressBarLoading);
        emLoadingViews = findViewById(R.id.emLoadingViews);
        // Frame animation built from the loading_anim resource with an interval argument of 70,
        // drawn into the spinner image; it is started and stopped in getPersonal.
        animation = AnimationsContainer.getInstance(R.array.loading_anim, 70).createProgressDialogAnim(emLoadingView);
        gridView = (GridView) findViewById(R.id.grid);
        bt_personal = (ImageView) findViewById(R.id.bt_personal);
        bt_personal.setOnClickListener(this);
        getPersonalUs();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击某一身份后，调用setIdentity方法提交所选身份
                setIdentity(position);
                // Recorded immediately on tap, before the server answers, whereas identityIds
                // changes only after a response.
                selectorPosition=position;

            }
        });
        // 下滑关闭页面时按返回处理
        BottomToTopFinishLayout root = (BottomToTopFinishLayout) findViewById(R.id.layout);
        // A swipe that closes the page goes through onBackPressed so the identity event is still
        // posted.
        root.setOnFinishListener(new BottomToTopFinishLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {

        Log.e("TAG","我到达了身份选择返回");
        // Posted before super.onBackPressed so listeners receive the latest identityIds while this
        // activity is still finishing.
        EventBus.getDefault().post(new Event.ShenFenToMainEvent("shenfen", identityIds));
        super.onBackPressed();

    }

    @Override
    protected String getActivtyTitle() {
        return "私人订制";
    }

    @Override
    public void onClick(View v) {

    }

    // 提交所选身份
    private void setIdentity(final int position) {
        final RequestParams params = new RequestParams("https://www.school-api.example//api/v2/setIdentity.jspx");
        params.addBodyParameter("userid",ShareUserInfo.getInstance(this).getUserId());
        params.addBodyParameter("identityid", newsBeanList.get(position).cid);

        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {

                //判断用户是否登录，分别保存所选身份

                adpter.ChiceStr(newsBeanList.get(position).cid);
                adpter.chiceState(position,"click");
                // A non-null user id counts as logged in: the id is added both to
                // ShareNoUerIdOther and to the user's info store; otherwise only ShareNoUerId
                // keeps it.
                if (ShareUserInfo.getInstance(PersonalShenFenActivity.this).getUserId() != null) {
                    ShareNoUerIdOther.getInstance(PersonalShenFenActivity.this).addOtherShen(newsBeanList.get(position).cid);

                    ShareUserInfo.getInstance(PersonalShenFenActivity.this).addUserIdentityId(newsBeanList.get(position).cid);

                    identityIds=newsBeanList.get(position).cid;

                } else {
                    ShareNoUerId.getInstance(PersonalShenFenActivity.this).addNoShen(newsBeanList.get(position).cid);
                    identityIds=newsBeanList.get(position).cid;

                }


                adpter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String errMsg) {
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * First step of loading: fetches the current identity and only then calls getPersonal, so the
     * adapter is always built knowing which id is current.
     */
    public void getPersonalUs() {
        final RequestParams params = new RequestParams("https://www.school-api.example//api/v2/getIdentity.jspx");
        if (ShareUserInfo.getInstance(PersonalShenFenActivity.this).getUserId() == null) {
            params.addBodyParameter("userid", "0");
        } else {
            params.addBodyParameter("userid", ShareUserInfo.getInstance(PersonalShenFenActivity.this).getUserId());

        }
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("body");
                    // Takes only the first row of body; an empty body makes getJSONObject(0)
                    // throw, the exception is caught and printed, and the list is never loaded.
                    JSONObject jsonObjects = jsonArray.getJSONObject(0);
                    identityIds = jsonObjects.getString("id");
                    getPersonal(identityIds);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errMsg) {
            }
        });
    }

    /**
     * Shows the loading view, fetches all identities, maps each row's identityName, icon and id
     * into a MyClasss, then builds the adapter with the current id; the loading view is hidden
     * only after the adapter is in place.
     */
    private void getPersonal(final String identityIds) {
        emLoading.setVisibility(View.VISIBLE);
        animation.start();
        final RequestParams params = new RequestParams("https://www.school-api.example//api/v2/getIdentityList.jspx");
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("body");
                    int length = jsonArray.length();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        MyClasss myClasss = new MyClasss();
                        myClasss.t_class = obj.getString("identityName");//标题
                        myClasss.newsIconUrl = obj.getString("icon");//图片连接
                        myClasss.cid = obj.getString("id");//cid
                        newsBeanList.add(myClasss);
                    }

                    adpter = new PersonaShenfenlAdapter(PersonalShenFenActivity.this, newsBeanList,identityIds);
                    gridView.setAdapter(adpter);
                    emLoading.setVisibility(View.GONE);
                    animation.stop();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errMsg) {
            }
        });

    }
}
