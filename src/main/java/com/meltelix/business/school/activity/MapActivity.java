/*
 * Lets the user enter or edit a delivery address and save it with a POST request. The address has
 * a name, a phone number, a street address and a three-level area picked from a bottom popup. The
 * area lists come from a GET request keyed by parent id. initDatas fills one of three lists,
 * chosen by the level flag stmp, and once the popup exists it also swaps the list's adapter, or
 * closes the popup when a level has no children. Item taps record the picked name and id, clear
 * the lower levels and load the next one, while the popup's tab labels jump back to an earlier
 * level; closing the popup writes the joined names into the address label and reloads the lists so
 * the next opening can show them at once.
 */
package com.meltelix.business.school.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.AddressAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.weight.NewPopupWindow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Serves as its own click listener for the form button, the area label and the popup tabs, and as
 * its own item listener for the popup's list.
 */
public class MapActivity  extends AutoLayoutActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Each list holds single-entry maps of area id to area name, one map per key in a server
     * reply; MapSheng is the first level, listShi the second and listQu the third.
     */
    List<Map<String, String>> MapSheng = new ArrayList<>();
    List<Map<String, String>> listShi = new ArrayList<>();
    List<Map<String, String>> listQu = new ArrayList<>();
    TextView tv_shengs;
    TextView tv_shis;
    TextView tv_qus;
    private EditText EtAdress;
    ListView ListView;
    /**
     * Current picker level, "1" to "3"; it decides which list initDatas fills and how onItemClick
     * reads a tap, so it must match the list on screen.
     */
    String stmp = "1";
    TextView Tvaddress;
    /**
     * map is replaced for every parsed entry, so each list row is its own map; adapters is
     * replaced on every reload.
     */
    Map<String, String> map;AddressAdapter adapters;
    NewPopupWindow popupwindow;
    private Button neck_bt;
    private EditText etName , etPhone;

    /**
     * Names picked at each level; joined together they become the area label when the popup
     * closes.
     */
    String sheng = "";
    String shi = "";
    String qu = "";
    /**
     * Id of the deepest item picked so far, sent as areaId; while it is empty the areaid extra is
     * sent instead.
     */
    String Key = "";
    /**
     * Ids picked at each level, used as parent ids when a lower level is refetched and passed to
     * the adapter; a pick resets the lower ones to empty.
     */
    String ShareOne = "";
    String ShareTwo = "";
    String ShareThree = "";
    @Override
    protected String getActivtyTitle() {
        return null;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_map);
        Tvaddress = (TextView) findViewById(R.id.Tvaddress);

        neck_bt = (Button) findViewById(R.id.neck_bt);
        etName = (EditText) findViewById(R.id.etName);
        etPhone = (EditText) findViewById(R.id.etPhone);
        EtAdress = (EditText) findViewById(R.id.EtAdress);

        Tvaddress.setOnClickListener(this);
        neck_bt.setOnClickListener(this);

        // Prefetches the top level with an empty parent id; the popup does not exist yet, so the
        // callback only fills MapSheng and returns.
        initDatas("",stmp,"");

        // When an existing address is edited, the extras seed the names, level ids and form
        // fields; a missing extra keeps the empty default or the layout's text.
        if (getIntent().getStringExtra("Sheng")!= null) {
            sheng = getIntent().getStringExtra("Sheng");
        }
        if (getIntent().getStringExtra("Shi")!= null) {
            shi = getIntent().getStringExtra("Shi") ;
        }
        if (getIntent().getStringExtra("Qu")!= null) {
            qu = getIntent().getStringExtra("Qu") ;
        }
        if (getIntent().getStringExtra("Levelone")!= null) {
            ShareOne = getIntent().getStringExtra("Levelone") ;
        }
        if (getIntent().getStringExtra("Leveltwo")!= null) {
            ShareTwo = getIntent().getStringExtra("Leveltwo");
        }
        if (getIntent().getStringExtra("Levelthree")!= null) {
            ShareThree = getIntent().getStringExtra("Levelthree");
        }
        if (getIntent().getStringExtra("name")!= null) {
            etName.setText(getIntent().getStringExtra("name"));
        }
        if (getIntent().getStringExtra("address")!= null) {
            EtAdress.setText(getIntent().getStringExtra("address"));
        }
        if (getIntent().getStringExtra("moblie")!= null) {

            etPhone.setText(getIntent().getStringExtra("moblie"));
        }

        if (getIntent().getStringExtra("addressname")!= null) {
            Tvaddress.setText(getIntent().getStringExtra("addressname"));
        }

    }

    //对监听的处理方法
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.Tvaddress:{
                ShowPopWindow();
                break;
            }

            case R.id.neck_bt:{
                // Checks run in order and stop at the first failure with a toast, so nothing is
                // sent until every field passes.
                if (etName.getText().toString().trim().length()== 0){
                    ToastUtil.show(this,"请输入收货人姓名");
                    return;
                }
                if (etPhone.getText().toString().trim().length()==0){
                    ToastUtil.show(this,"请输入手机号");
                    return;
                }else{
                    // Only a trimmed length below 11 is rejected: 10 characters fail, while 11 or
                    // 12 pass, and non-digit characters are not checked.
                    if(etPhone.getText().toString().trim().length()<11){

                        ToastUtil.show(this,"手机号格式不正确");
                        return;
                    }
                }
                if (EtAdress.getText().toString().trim().length() == 0){
                    ToastUtil.show(this,"请输入收货地址");
                    return;
                }
                // The area counts as unchosen while the label still shows the layout's prompt
                // text; an addressname extra or a closed popup replaces it.
                if(Tvaddress.getText().toString().equals("请选择所在地址")){

                    ToastUtil.show(this,"请输入所在地址");
                    return;
                }

                    initDataCommt();

                break;
            }

            // The tab fields exist only after ShowPopWindow has run. Tapping a tab that already
            // names a pick sets stmp back to that level, empties its list and refetches it from
            // the id picked one level up, so the next item tap re-enters that level.
            case R.id.tv_qu:{
                if (!tv_qus.getText().equals("请选择")) {
                    stmp = "3";
                    listQu.clear();
                    initDatas(ShareTwo, stmp, ShareThree);
                }

                break;
            }
            // The top level is always fetched with an empty parent id.
            case R.id.tv_sheng: {
                if (!tv_shengs.getText().equals("请选择")) {
                    stmp = "1";
                    MapSheng.clear();

                    initDatas("", stmp, ShareOne  );
                }
                break;
            }
            case R.id.tv_shi: {
                if (!tv_shis.getText().equals("请选择")) {
                    stmp = "2";
                    listShi.clear();
                    initDatas(ShareOne, stmp,ShareTwo );
                }
                break;
            }



        }
    }
    //收货地址的操作
    private void  initDataCommt(){
         // Sends userId always, id only when editing, areaId from the picker or else from the
         // areaid extra, then the three trimmed form values.
         String path = "https://system.school.example/receiver/saveOrUpdate";
            RequestParams params = new RequestParams(path);
            params.addBodyParameter("userId", ShareUserInfo.getInstance(this).getUserId());

                // An id extra marks an existing address to update; without it no id is sent.
                if(getIntent().getStringExtra("id")!=null){
                    params.addBodyParameter("id",getIntent().getStringExtra("id"));
                }
                // A fresh pick wins over the stored area id; if neither exists, no areaId is sent.
                if(Key.isEmpty()){
                    if(getIntent().getStringExtra("areaid")!=null){
                        params.addBodyParameter("areaId",getIntent().getStringExtra("areaid"));
                    }
                }else{
                    params.addBodyParameter("areaId",Key);
                }

            params.addBodyParameter("consignee",etName.getText().toString().trim());
            params.addBodyParameter("address",EtAdress.getText().toString().trim());
            params.addBodyParameter("mobile",etPhone.getText().toString().trim());
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    try {
                        JSONObject resultObject = new JSONObject(data);
                        resultObject.getString("msg");
                        // getString returns a JSON boolean true as "true", so either form matches;
                        // only a match closes the screen, and any other reply leaves it open with
                        // no message. A missing msg or success key throws and is only printed.
                        String success = resultObject.getString("success");
                        if (success.equals("true")){
                            finish();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // On a request failure the form stays filled so the user can try again.
                    ToastUtil.show(MapActivity.this, "保存失败，请稍后重试");
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                }
            });
    }

    //加载省市区列表
    private void  initDatas(String parentId, final String stmp, final String Keys){
        // parentId selects whose children are fetched, stmp picks the target list and Keys is
        // handed to the adapter; results are appended, so callers clear the target list first.
        Log.i("keys",parentId);
        String path = "https://system.school.example/common/area";
        RequestParams params = new RequestParams(path);
        params.addBodyParameter("parentId",parentId);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject resultObject = new JSONObject(data);
                    // The reply is a flat object, and each key/value pair becomes one row:
                    // {"a":"X","b":"Y"} yields two single-entry maps, in the object's key order.
                    Iterator<String> sIterator = resultObject.keys();
                    while (sIterator.hasNext()) {
                        // 获得对应的key值
                        String key = sIterator.next();
                        // 获得key对应的value值
                        String value = resultObject.getString(key);
                        map = new ArrayMap<>();
                        map.put(key, value);
                        if (stmp.equals("1")) {

                            MapSheng.add(map);
                        } else if (stmp.equals("2")) {
                            listShi.add(map);
                        } else if (stmp.equals("3")) {
                            listQu.add(map);
                        }
                    }
                    // The picker has not been opened yet, so the list is kept for when it is.
                    if (ListView == null || popupwindow == null) {
                        return;
                    }
                    // An empty level means the last pick has no children, so the popup closes and
                    // its dismiss listener writes the label; otherwise a new adapter over the
                    // refilled list replaces the old one.
                    if (stmp.equals("1")){
                        if (MapSheng.size() == 0){

                            popupwindow.dismiss();
                        }else {
                            adapters = new AddressAdapter(MapActivity.this, MapSheng,Keys);
                            adapters.notifyDataSetChanged();
                            ListView.setAdapter(adapters);
                            Log.i("222","2222");
                        }

                    } else if (stmp.equals("2")){
                        if (listShi.size() ==0){
                            popupwindow.dismiss();
                        }else {
                            adapters = new AddressAdapter(MapActivity.this, listShi,Keys);
                            adapters.notifyDataSetChanged();
                            ListView.setAdapter(adapters);
                        }
                    }else if (stmp.equals("3")){
                        if (listQu.size() ==0){
                            popupwindow.dismiss();
                        }else {
                            adapters = new AddressAdapter(MapActivity.this, listQu,Keys);
                            adapters.notifyDataSetChanged();
                            ListView.setAdapter(adapters);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply leaves the list as it was apart from rows already added,
                    // with only a stack trace; request errors and cancels are ignored.
                    e.printStackTrace();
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

    //显示省市区选择弹窗
    private void ShowPopWindow(){
        // A new popup is built on every call, and the tab and list fields are rebound to its
        // views.
        LayoutInflater layoutInflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //获取到XML所在的View
        View view=layoutInflater.inflate(R.layout.address, null);
        popupwindow = new NewPopupWindow(view , ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupwindow.setFocusable(true);
        popupwindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        popupwindow.setBackgroundDrawable(dw);
        popupwindow.setAnimationStyle(R.style.Popupwindow);
        popupwindow.showAtLocation(view,Gravity.BOTTOM, 0, 0);
        tv_shengs = (TextView) view.findViewById(R.id.tv_sheng);
        tv_shis = (TextView) view.findViewById(R.id.tv_shi);
        tv_qus = (TextView) view.findViewById(R.id.tv_qu);
        tv_shengs.setOnClickListener(this);
        tv_shis.setOnClickListener(this);
        tv_qus.setOnClickListener(this);
        ListView  = (ListView) view.findViewById(R.id.MyAddress);
        ListView.setOnItemClickListener(this);
        // With none of the Level extras, the lists were already filled by the onCreate prefetch or
        // by the last dismiss, so the adapter shows the deepest level that has a picked id, and
        // stmp was left at that level by the dismiss listener.
        if (getIntent().getStringExtra("Levelone") == null && getIntent().getStringExtra("Leveltwo")==null && getIntent().getStringExtra("Levelthree") == null  ){
            if (!ShareThree.equals("")){
                adapters = new AddressAdapter(this, listQu,Key);
                tv_qus.setText(qu);   tv_shengs.setText(sheng);tv_shis.setText(shi);
            }else if (!ShareTwo.equals("")){

                adapters = new AddressAdapter(this, listShi,Key);
                tv_shengs.setText(sheng);tv_shis.setText(shi);

            }else {
                adapters = new AddressAdapter(this, MapSheng,Key);
                tv_shengs.setText(sheng);
            }

        }else if (!ShareThree.equals("")){
            // With Level extras present, the deepest level given is fetched again; the adapter set
            // below shows the list emptied here until the reply installs a new one.
            stmp = "3";
            listQu.clear();
            initDatas(ShareTwo, stmp, ShareThree);

            adapters = new AddressAdapter(this, listQu,Key);
            tv_qus.setText(qu);   tv_shengs.setText(sheng);tv_shis.setText(shi);
        }else if (!ShareTwo.equals("")){
            stmp = "2";
            listShi.clear();
            initDatas(ShareOne, stmp, ShareTwo );
            adapters = new AddressAdapter(this, listShi,Key);
            tv_qus.setText(qu);   tv_shengs.setText(sheng);tv_shis.setText(shi);
            adapters = new AddressAdapter(this, listShi,Key);
        }else {
            stmp = "1";
            MapSheng.clear();

            initDatas("" , stmp , ShareOne );
            tv_qus.setText(qu);   tv_shengs.setText(sheng);tv_shis.setText(shi);
            adapters = new AddressAdapter(this, MapSheng,Key);
            tv_shengs.setText(sheng);
        }

        // The adapter chosen above is shown at once, and a reply still in flight replaces it when
        // it arrives.
        adapters.notifyDataSetChanged();
        ListView.setAdapter(adapters);
        // On close the label is rebuilt from the picked names and each level down to the deepest
        // picked one is refetched, leaving stmp at that level. For example, with sheng and shi set
        // and qu empty, the label reads sheng+shi, MapSheng and listShi are reloaded, and stmp
        // ends at "2".
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                Log.i("sheng",sheng+shi+qu);
                stmp = "1";
                Tvaddress.setText(sheng+shi+qu);
                if (!sheng.isEmpty()){
                    Tvaddress.setText( sheng );
                MapSheng.clear();
                initDatas( "" , stmp , ShareOne );
                }
                if  (!sheng.isEmpty() && !shi.isEmpty()){
                    stmp = "2";
               Tvaddress.setText( sheng+shi );
                    listShi.clear();
                    initDatas(ShareOne, stmp, ShareTwo);
                }
                if  (!sheng.isEmpty() && !shi.isEmpty() && !qu.isEmpty() ){
                    stmp = "3";
               Tvaddress.setText( sheng+shi+qu );
                    listQu.clear();
                    initDatas(ShareTwo , stmp , ShareThree);

                }

            }
        });
    }
    /**
     * Its public signature with a single View parameter is the form a layout's android:onClick
     * attribute can call.
     */
    public void Back(View view){
        finish();
    }

    //对子项点击事件的处理方法

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // stmp moves on to the next level first, so the initDatas call inside the loop fills
            // the list below the tapped one.
            if(stmp.equals("1")){
                stmp = "2";
                // Each row map holds one entry, so the body runs once: it records this level's
                // name and id, clears this list and the next, resets the lower picks and their tab
                // labels, then loads the children of the tapped id.
                for (String key : MapSheng.get(position).keySet()) {
                    //根据key获取value
                    String value = MapSheng.get(position).get(key);
                    tv_shengs.setText(value);
                    sheng = value;
                    // Key changes only when the tapped row has a name, while ShareOne takes the id
                    // either way.
                    if (value!=null){
                        Key = key;
                    }
                    ShareOne = key;
                    //输出key与value
                    System.out.println(key +" " + value);
                    MapSheng.clear();listShi.clear();   ShareTwo = ""; ShareThree = "";
                    shi = "";qu = "";
                    tv_shis.setText("请选择");tv_qus.setText("请选择");
                    // The adapter still wraps the list cleared just above, so the popup shows an
                    // empty list until the reply installs a new adapter.
                    adapters.notifyDataSetChanged();
                    initDatas(key, stmp , ShareOne );

                }
            }else if(stmp.equals("2")){
                stmp = "3";

                for (String key : listShi.get(position).keySet()) {
                    //根据key获取value
                    String value = listShi.get(position).get(key);
                    //输出key与value
                    System.out.println(key +" " + value);
                    shi = value;
                    tv_shis.setText(value);
                    if (value!=null){
                        Key = key;
                    }
                    ShareTwo = key;

                    // Picking a second-level area drops any third-level pick, so the final label
                    // and areaId cannot mix districts from an earlier choice.
                    listShi.clear();listQu.clear();ShareThree = "";qu  = "";
                    tv_qus.setText("请选择");
                    adapters.notifyDataSetChanged();
                    initDatas(key, stmp , ShareTwo );

                }
            }else if (stmp.equals("3")) {

                // At the last level stmp stays "3": the tapped district's children are requested
                // into listQu, and an empty reply closes the popup through initDatas. MapSheng is
                // cleared here and refilled by the dismiss listener.
                for (String key : listQu.get(position).keySet()) {
                    //根据key获取value
                    String value = listQu.get(position).get(key);
                    //输出key与value
                    System.out.println(key + " " + value);
                    tv_qus.setText(value);
                    qu = value;
                    if (value != null) {
                        Key = key;
                    }
                    ShareThree = key;
                    listQu.clear();
                    MapSheng.clear();
                    adapters.notifyDataSetChanged();
                    initDatas(key, stmp, ShareThree);
                }
            }
            }

        }
