/*
 * Shows the current user's own area: a pie chart of four member counts, header texts, an avatar
 * and a two-column list. onCreate binds the views and prepares the image loader and the slice
 * list. It then starts two independent requests keyed by the stored user id. initIsArea checks
 * whether the user has an area and, on a success of "1", passes the returned body string as the
 * area id to initData, which fills the chart, texts and list. initImage loads the avatar on its
 * own, so the two can finish in either order.
 */
package com.meltelix.business.school.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.weight.CircleImageView;
import com.meltelix.business.school.weight.PieChartBean;
import com.meltelix.business.school.weight.PieChart_View;
import com.meltelix.business.school.weight.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BasedatajidiActivity extends AutoLayoutActivity {
    private PieChart_View pieView;
    private TitleView titleView;
    private TextView tv_createTime,areaname,allpeople,namess,tv_areaName;
    private ListView listView;
    /**
     * Raw list of Item rows read by LimitAdapter. initData replaces it with a new empty list
     * before each request.
     */
    private List mDatas;
    private DisplayImageOptions options;
    private ImageLoader loader;
    CircleImageView mImageView;
    /**
     * Pie slices built from personGP1, personGP2, personVIP1 and personVIP2 in that order. The
     * list is created once in onCreate and only appended to by initData, never cleared.
     */
    ArrayList<PieChartBean> lists;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basedata);

        // Views are looked up before any request starts, because every callback writes into them.
        initViews();
        // loader and options are ready before initImage runs, since its callback uses both.
        loader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.head)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        // Created before initIsArea, whose chain ends in initData appending to it.
        lists = new ArrayList<>();
        initIsArea();
        initImage();
    }
    /**
     * Looks up the chart, list, title bar, header text views and avatar by id from
     * activity_basedata. Nothing here is bound by annotation.
     */
    public void initViews() {
        pieView = (PieChart_View) findViewById(R.id.pie_view);
        listView = (ListView) findViewById(R.id.list);
        titleView = (TitleView) findViewById(R.id.title);
        titleView.bindActivity(this);
        titleView.setRightIcon(false);

        areaname = (TextView) findViewById(R.id.areaname);
        tv_areaName = (TextView) findViewById(R.id.tv_areaName);
        tv_createTime = (TextView) findViewById(R.id.tv_createTime);
        allpeople = (TextView) findViewById(R.id.allpeople);
        namess  = (TextView) findViewById(R.id.name);

        mImageView = findViewById(R.id.circle);
    }
    /**
     * Posts the user id and loads the avatar from the server prefix plus the img value in the
     * response body. A missing body or img key is printed and the image stays unset.
     */
    private void initImage(){
        RequestParams params = new RequestParams("https://www.school.example//api/v2/getImg.jspx");
        params.addBodyParameter("userid",ShareUserInfo.getInstance(this).getUserId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    JSONObject bodyobj = obj.getJSONObject("body");

                    String img = bodyobj.getString("img");
                    loader.displayImage("https://www.school.example//"+img,mImageView,options);

                } catch (JSONException e) {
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
    /**
     * First step of the data chain. Only a success value of "1" continues, and then the body
     * string itself, not an object, is the area id passed to initData. Any other value ends the
     * chain silently, leaving the chart, texts and list empty.
     */
    public void initIsArea(){
        RequestParams	params = new RequestParams("https://www.school.example//api/v2/getUserIsArea.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String success = object.getString("success");
                    if(success.equals("1")){
                        String body = object.getString("body");
                        initData(body);
                    }
                } catch (JSONException e) {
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

    /**
     * Loads one area's details and fills the chart, header and list from the same response. A
     * JSONException at any key stops the rest of the block, so later views stay unset.
     */
    private void initData(String areaid) {
        mDatas = new ArrayList();
        RequestParams params = new RequestParams("https://www.school.example//api/v2/getAreaInfo.jspx");
        params.addBodyParameter("areaid",areaid);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject body = jsonObject.getJSONObject("body");
                    JSONObject areaobj = body.getJSONObject("area");
                    String areaName = areaobj.getString("areaName");
                    String orgPerson = body.getString("orgPerson");
                    String orgName = body.getString("orgName");
                    String areaTotalperson = areaobj.getString("areaTotalperson");
                    String serializetime = body.getString("serializetime");

                    String gp1 = areaobj.getString("personGP1");
                    String gp2 = areaobj.getString("personGP2");
                    String vip1 = areaobj.getString("personVIP1");
                    String vip2 = areaobj.getString("personVIP2");

                    // The response strings stay as labels while the parsed ints set slice sizes.
                    // For personGP1 "12" the first slice has size 12 and label "12"; for "0" it
                    // gets size 0 and the unlabelled constructor.
                    int gpp1 = Integer.parseInt(gp1);
                    int gpp2 = Integer.parseInt(gp2);
                    int vipp1 = Integer.parseInt(vip1);
                    int vipp2 = Integer.parseInt(vip2);
                    // Non-zero slices carry a text label, empty ones do not
                    if(gpp1!=0){
                        lists.add(new PieChartBean(Color.parseColor("#ee2f21"), gpp1,gp1));
                    }else
                        lists.add(new PieChartBean(Color.parseColor("#ee2f21"), gpp1));

                    if(gpp2!=0){
                        lists.add(new PieChartBean(Color.parseColor("#fb9e3b"), gpp2,gp2));
                    }else
                        lists.add(new PieChartBean(Color.parseColor("#fb9e3b"), gpp2));

                    if(vipp1!=0){
                        lists.add(new PieChartBean(Color.parseColor("#fbd53b"), vipp1,vip1));
                    }else
                    lists.add(new PieChartBean(Color.parseColor("#fbd53b"), vipp1));

                    if(vipp2!=0){
                        lists.add(new PieChartBean(Color.parseColor("#fb5f3b"), vipp2,vip2));
                    }else
                        lists.add(new PieChartBean(Color.parseColor("#fb5f3b"), vipp2));

                    // All four slices are added before the chart gets the list, one per count even
                    // when a count is zero, so each color keeps its position.
                    pieView.setData(lists);



                    // areaname shows orgPerson and namess shows orgName, and allpeople shows the
                    // total count followed by 人.
                    tv_createTime.setText(serializetime);
                    areaname.setText(orgPerson);
                    tv_areaName.setText(areaName);
                    namess.setText(orgName);
                    allpeople.setText(areaTotalperson+"人");

                    // Each gpList entry adds its studentId and studentType strings as one Item; an
                    // empty array gives an empty list.
                    JSONArray jsonArray = body.getJSONArray("gpList");
                    for (int i=0; i<jsonArray.length(); i++) {
                        JSONObject areaobjs = jsonArray.getJSONObject(i);
                        String quarterlyPoint = areaobjs.getString("studentId");
                        String rewardquarter = areaobjs.getString("studentType");
                        mDatas.add(new Item(quarterlyPoint,rewardquarter));
                    }
                    // The adapter is attached only after every row is in mDatas, so the first
                    // layout pass sees the full list.
                    listView.setAdapter(new LimitAdapter());
                } catch (JSONException e) {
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
    /**
     * Fixed page title for this screen.
     */
    @Override
    protected String getActivtyTitle() {
        return "基地数据";
    }
    /**
     * Holds one row's two strings: tv_day gets studentId and tv_month gets studentType in
     * initData.
     */
    class Item {
        public Item(String tv_day, String tv_month) {
            this.tv_day = tv_day;
            this.tv_month = tv_month;
        }

        public String tv_day;
        public String tv_month;
    }
    /**
     * Caches a row's two text views on the row view's tag so recycled rows skip findViewById.
     */
    class Viewholder{
        TextView tv_day;
        TextView tv_month;
    }
    /**
     * Backs the list from mDatas. getView casts each entry to Item, so mDatas may hold only Item
     * objects.
     */
    class LimitAdapter extends BaseAdapter{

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
            // Positions double as ids, since rows carry no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Viewholder vh;
            // A null convertView means there is no row to recycle. The row is inflated from
            // item_basedate without attaching it, because the ListView adds it itself, and the
            // holder is stored on its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(BasedatajidiActivity.this).inflate(R.layout.item_basedate, parent,false);
                vh = new Viewholder();
                vh.tv_day = (TextView) convertView.findViewById(R.id.tv_bank_day);
                vh.tv_month = (TextView) convertView.findViewById(R.id.tv_bank_month);
                convertView.setTag(vh);
            }else{
                // A recycled row already carries its holder from the branch above.
                vh = (Viewholder) convertView.getTag();
            }

            Item item = (Item) mDatas.get(position);
            vh.tv_day.setText(item.tv_day);
            vh.tv_month.setText(item.tv_month);

            return convertView;
        }
    }
}
