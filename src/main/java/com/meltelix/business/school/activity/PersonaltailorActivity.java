/*
 * Lets the user pick course categories from a grid and submit them as one comma-separated id
 * string. getPersonal loads every category into newsBeanList and then chooses a path by login
 * state: with a user id, getPersonalUserid fetches the saved ids into mMyClasssList before
 * building the adapter; without one, the adapter gets the rows of the local MyClasss table. Grid
 * taps toggle a category in mMyClasssList and recolor the button. onClick either sends the ids to
 * the server, which posts Event.PerEvent on reply, or posts a MessageEvent with the locally stored
 * ids, then closes the screen.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.PersonalAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.bean.MyClasss;
import com.meltelix.business.school.dao.MyClasssDao;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.GreenDaoManager;
import com.meltelix.business.school.utils.MessageEvent;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class PersonaltailorActivity extends AutoLayoutActivity  implements View.OnClickListener{
    private GridView gridView;
    private Button bt_personal;
    private PersonalAdapter adpter;
    MyClasss mMyClasss;
    MyClasssDao myClasssDao;
    /**
     * The "message" field of the saved-set reply: either the fixed text that means nothing is
     * saved, or a comma-separated id list.
     */
    String userPer;
    /**
     * Every category from the server, in response order; a grid position is used directly as an
     * index into this list.
     */
    List<MyClasss> newsBeanList = new ArrayList<>();
    /**
     * Current selection for a logged-in user, matched only by cid, so entries built from saved ids
     * may carry nothing but cid.
     */
    List<MyClasss> mMyClasssList = new ArrayList<>();
    Set<String >mSet  = new HashSet<>();
    String personal = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        gridView = (GridView)findViewById(R.id.grid);
        bt_personal = (Button)findViewById(R.id.bt_personal);
        bt_personal.setOnClickListener(this);
        myClasssDao =  GreenDaoManager.getInstance().getDaoSession().getMyClasssDao();
        // Starting color only reflects whether the local table has rows; for a logged-in user the
        // saved-set reply sets it again later.
        if (myClasssDao.loadAll().size()>0){
            bt_personal.setBackgroundResource(R.drawable.button_backgrounds_xml);
        }else {
            bt_personal.setBackgroundResource(R.drawable.per_background_xml);
        }
        getPersonal();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The adapter is told about the tap first, and then the same category is toggled
                // in the selection list.
                adpter.chiceState(position);
                mMyClasss = newsBeanList.get(position);
                // Toggle by cid: if the list holds cid "3", tapping a category with cid "3"
                // removes that entry, while tapping one with cid "5" appends it.
                MyClasss myClasss = isHas(mMyClasss);
                if (myClasss != null) {
                    mMyClasssList.remove(myClasss);
                } else {
                    mMyClasssList.add(mMyClasss);
                }
                // A logged-in user's button color follows the in-memory selection; a guest's
                // re-reads the local table row count, since this handler never writes that table.
                if (ShareUserInfo.getInstance(PersonaltailorActivity.this).getUserId()!= null){
                    if (mMyClasssList.size()>0) {
                        bt_personal.setBackgroundResource(R.drawable.button_backgrounds_xml);
                    }else {
                        bt_personal.setBackgroundResource(R.drawable.per_background_xml);
                    }
                }else {
                    myClasssDao =  GreenDaoManager.getInstance().getDaoSession().getMyClasssDao();
                    if (myClasssDao.loadAll().size()>0){
                        bt_personal.setBackgroundResource(R.drawable.button_backgrounds_xml);
                    }else {
                        bt_personal.setBackgroundResource(R.drawable.per_background_xml);
                    }
                }
            }
        });
    }

    /**
     * Linear scan comparing cid with equals; returns the first entry with the same cid or null, so
     * each entry's cid must be non-null.
     */
    private MyClasss isHas(MyClasss msgSubscribeInfo) {
        for (int i = 0; i < mMyClasssList.size(); i++) {

            if (mMyClasssList.get(i).cid.equals(msgSubscribeInfo.cid)) {
                return mMyClasssList.get(i);
            }
        }
        return null;
    }
    private void getPersonalUserid() {
        RequestParams entity = new RequestParams("https://www.school-api.example//api/v2/getPersonalSet.jspx");
        entity.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        MyXtulis.getInstance().post(entity, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when "message" is absent, which lands in the
                    // catch below.
                    userPer = jsonObject.getString("message");
                  if(userPer.equals("暂无定制")){
                      bt_personal.setBackgroundResource(R.drawable.per_background_xml);
                      // No saved set: the grid opens with an empty selection and the unselected
                      // button color.
                      adpter = new PersonalAdapter(PersonaltailorActivity.this, mMyClasssList, newsBeanList);
                      gridView.setAdapter(adpter);
                  }else {
                      bt_personal.setBackgroundResource(R.drawable.button_backgrounds_xml);
                      // A reply such as "2,7" splits into ["2","7"], and each part becomes a
                      // selection entry holding only that cid.
                      String[] perArr = userPer.split(",");
                      for (int i = 0; i < perArr.length; i++) {
                          MyClasss myClasss = new MyClasss();
                          myClasss.cid = perArr[i];
                          mMyClasssList.add(myClasss);
                      }
                      adpter = new PersonalAdapter(PersonaltailorActivity.this, mMyClasssList, newsBeanList);
                      gridView.setAdapter(adpter);
                  }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply still shows the grid, with the selection left as it was.
                    adpter = new PersonalAdapter(PersonaltailorActivity.this, mMyClasssList, newsBeanList);
                    gridView.setAdapter(adpter);
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }
    /**
     * Loads the full category list; this must come before any selection is loaded, because both
     * getPersonalUserid and the adapter read newsBeanList.
     */
    private void getPersonal() {
        RequestParams entity = new RequestParams("https://www.school-api.example//api/v2/getCourseCategoryN.jspx");
        MyXtulis.getInstance().post(entity, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    JSONArray getClass = jsonObject.getJSONArray("body");
                    getClass.length();
                    for (int i = 0; i < getClass.length(); i++) {
                        JSONObject jsonClass = getClass.getJSONObject(i);
                        MyClasss myClasss = new MyClasss();
                        myClasss.t_class = jsonClass.getString("category");
                        myClasss.newsIconUrl = jsonClass.getString("categoryimage");
                        myClasss.cid = jsonClass.getString("id");
                        newsBeanList.add(myClasss);
                    }
                    // A null user id is the guest path, which uses the local table instead of the
                    // server's saved set.
                    if (ShareUserInfo.getInstance(PersonaltailorActivity.this).getUserId()!= null){
                        getPersonalUserid();
                    }else {
                        myClasssDao =  GreenDaoManager.getInstance().getDaoSession().getMyClasssDao();
                        adpter = new PersonalAdapter(PersonaltailorActivity.this, myClasssDao.loadAll(), newsBeanList);
                        gridView.setAdapter(adpter);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse failure no adapter is set, so the grid stays empty and only the
                    // toast appears.
                    ToastUtil.show(PersonaltailorActivity.this,"加载失败");
                }

            }

            @Override
            public void onFail(String error) {

            }
        });
    }
    /**
     * personal holds ids each followed by a comma, e.g. "2,7,"; PerEvent is posted whenever the
     * server answers, whatever the reply says.
     */
    private void setPersonal(String personal) {
        RequestParams entity = new RequestParams("https://www.school-api.example//api/v2/setPersonal.jspx");
        entity.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        entity.addBodyParameter("setvalues",personal);
        MyXtulis.getInstance().post(entity, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String response) {
                EventBus.getDefault().post(new Event.PerEvent());
            }

            @Override
            public void onFail(String error) {

            }
        });
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_personal) {
            StringBuilder sb = new StringBuilder();
            if (ShareUserInfo.getInstance(PersonaltailorActivity.this).getUserId()!= null){
                // A logged-in user must keep at least one category selected; otherwise a toast is
                // shown and the screen stays open.
                if (mMyClasssList.size()==0){
                    ToastUtil.show(PersonaltailorActivity.this,"至少选择一个");
                    return;
                }else {
                    for (int i = 0; i <mMyClasssList.size() ; i++) {
                        sb.append(mMyClasssList.get(i).cid+",");
                    }
                }
            // The request is only started here, and finish runs right away without waiting for the
            // reply.
            setPersonal(sb.toString());
            finish();
            }else {
                // A guest's ids come from the local table, not from mMyClasssList, and the table
                // is read again on each loop step.
                if (myClasssDao.loadAll().size()==0){
                    ToastUtil.show(PersonaltailorActivity.this,"至少选择一个");
                    return;
                }else {
                    for (int i = 0; i < myClasssDao.loadAll().size(); i++) {
                        sb.append(myClasssDao.loadAll().get(i).cid + ",");
                    }
                }

                // The same trailing-comma format as the server path, e.g. "2,7,", is handed to
                // MessageEvent subscribers.
                EventBus.getDefault().post(new MessageEvent(sb.toString()));
                finish();

            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish never runs and the button is
        // the only way out.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected String getActivtyTitle() {
        return "私人订制";
    }
}
