/*
 * Course detail screen: it resolves a course id from the launch intent, posts it with the user id
 * to the course endpoint, and fills the header, view count, listen button and price area from the
 * response. The same response is written as extras into the launch intent, which then seeds the
 * two pages of a ViewPager kept in sync with a TopIndicator_of tab bar. Fields such as names, img,
 * id, price and promotionid keep the last response and are read later by the share, listen and buy
 * handlers. Either of two EventBus events reruns the load and rebuilds both pages.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.module.config.bean.CousrseData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.TabAdapter;
import com.meltelix.business.school.api.BusConstants;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.fragment.ChapterSingleMusicFragment;
import com.meltelix.business.school.fragment.DetailsSingleMusicFragment;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.weight.TopIndicator_of;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 单节课程详情界面
 */
@Deprecated
public class SingleMusicActivity extends AutoLayoutActivity implements TopIndicator_of.OnTopIndicatorListener {

    private LinearLayout ll_buy;
    private Intent intent;
    Intent intents;
    private Button bt_buyClass;
    private TextView r_price, l_price;
    String price, afccprice, surplusprice;
    private TextView name, seeviews, updtae, chanpin, tv_r;
    private ImageView getImV, backIm, backfen;
    private Button listen;
    private List<Fragment> mList;
    private TabAdapter mPagerAdapter;
    ChapterSingleMusicFragment chapterFragment;
    DetailsSingleMusicFragment detailsFragment;

    /**
     * 顶部导航控件
     */
    private TopIndicator_of mTopIndicator;
    /**
     * ViewPager
     */
    private ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.singlemusic);
        // intent and intents both refer to the same launch Intent, so extras put on either are
        // visible to both fragments.
        intent = this.getIntent();
        intents = this.getIntent();
        //注册EventBus
        EventBus.getDefault().register(this);
        init();
        // Runs after init() because the response handler writes into views that init() finds.
        initData();
    }

    /**
     * Set by the last initData response; until the first response arrives they are null when
     * share, buy or listen read them.
     */
    String id;
    String ids;
    String img;
    String names;
    String guide;
    String promotionid;
    String orprice;
    String userId;

    private void initData() {
        Uri data = intent.getData();
        ids = intent.getStringExtra("id");
        // A launch URI overrides the extra: a URI with courseId=42 loads course "42" even if an
        // "id" extra was passed.
        if (data != null) {
            ids = data.getQueryParameter("courseId");
        }
        RequestParams params = new RequestParams("https://www.school.example//api/v2/getCourseNew.jspx");
        params.addBodyParameter("courseid", ids);
        params.addBodyParameter("userid", ShareUserInfo.getInstance(SingleMusicActivity.this).getUserId());
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // iswatch is read from the top level and the rest from "body"; any missing key
                    // throws JSONException, which is logged and leaves the views as they were.
                    String isWatch = obj.getString("iswatch");
                    JSONObject jsonObject = obj.getJSONObject("body");

                    afccprice = jsonObject.getString("afccprice");
                    surplusprice = jsonObject.getString("surplusprice");
                    String ccImg = jsonObject.getString("ccimgpro");
                    String courseContent = jsonObject.getString("coursecontent");
                    String firsturl = jsonObject.getString("firsturl");
                    id = jsonObject.getString("id");
                    String counts = jsonObject.getString("counts");
                    names = jsonObject.getString("name");
                    guide = jsonObject.getString("guide");
                    img = jsonObject.getString("img");
                    String state = jsonObject.getString("state");
                    String info = jsonObject.getString("info");
                    promotionid = jsonObject.getString("promotionid");
                    intent.putExtra("iswatch", isWatch);
                    intents.putExtra("info", info);
                    intents.putExtra("ccimgpro", ccImg);
                    intents.putExtra("coursecontent", courseContent);
                    // Called after the extras are put, so the newly built fragments receive them.
                    GetFragmentList(intent);//传递参数
                    ImageLoader.getInstance().displayImage("https://www.school.example/" + img,
                            getImV, ((MyApplication) getApplication()).getOptionsPlay());
                    name.setText(names);
                    // A count of four or more characters uses 10sp text; for example "1234" is
                    // drawn at 10sp and "999" at 15sp.
                    if (counts.length() >= 4) {
                        seeviews.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                        seeviews.setText(counts + "人观看");
                    } else {
                        seeviews.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        seeviews.setText(counts + "人观看");
                    }
                    // The listen button is shown only when iswatch is not "true" and guide is
                    // non-empty; otherwise it stays invisible but keeps its space.
                    if (isWatch.equals("true")) {
                        listen.setVisibility(View.INVISIBLE);
                    } else {
                        if (guide.isEmpty()) {
                            listen.setVisibility(View.INVISIBLE);
                        } else {
                            listen.setVisibility(View.VISIBLE);
                        }
                    }
                    updtae.setText(state);
                    chanpin.setText(info);
                    // When already watched, the price area is hidden and price is not read, so
                    // price keeps its previous value, or null.
                    if (isWatch.equals("true")) {
                        ll_buy.setVisibility(View.GONE);
                    } else {
                        ll_buy.setVisibility(View.VISIBLE);
                        price = jsonObject.getString("price");
                        // With a promotion, l_price shows oriprice and r_price, which has the
                        // strike-through flag, shows price; without one, only l_price is shown and
                        // orprice keeps its previous value.
                        if (!promotionid.equals("")) {
                            orprice = jsonObject.getString("oriprice");
                            l_price.setText("¥ " + orprice);
                            r_price.setText("¥ " + price);
                            r_price.setVisibility(View.VISIBLE);
                        } else {
                            r_price.setVisibility(View.INVISIBLE);
                            l_price.setText("¥ " + price);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String e) {
            }
        });
    }

    private void init() {
        initVideoView();
    }

    /**
     * 初始化控件
     */
    public void initVideoView() {

        backfen = (ImageView) findViewById(R.id.backfen);
        backfen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the course name, image and id from the last response, so a tap before the
                // load completes sends nulls.
                Intent intent1 = new Intent(SingleMusicActivity.this, Share2Other.class);
                intent1.putExtra("courseName", names);
                intent1.putExtra(Share2Other.PIC_VIDEO, img);
                intent1.putExtra(Share2Other.CONTENT, BusConstants.str_content_start + names + BusConstants.str_content_end);
                intent1.putExtra("courseid", ids);
                intent1.putExtra("type", "SingleMusicActivity");
                startActivity(intent1);
            }
        });
        backIm = (ImageView) findViewById(R.id.backIm);
        backIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        seeviews = (TextView) findViewById(R.id.seeviews);
        updtae = (TextView) findViewById(R.id.updtae);
        name = (TextView) findViewById(R.id.name);
        getImV = (ImageView) findViewById(R.id.image);
        chanpin = (TextView) findViewById(R.id.tv);
        tv_r = (TextView) findViewById(R.id.tv_r);
        mViewPager = (ViewPager) findViewById(R.id.view_pagers);//页面
        ll_buy = (LinearLayout) findViewById(R.id.ll_buy);
        bt_buyClass = (Button) findViewById(R.id.bt_buyClass);
        r_price = (TextView) findViewById(R.id.tv_r_price);
        l_price = (TextView) findViewById(R.id.tv_l_price);
        // Strike-through is added to the paint's existing flags.
        r_price.setPaintFlags(r_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
        bt_buyClass.setOnClickListener(new BuyListernt());

        //列表
        mList = new ArrayList<Fragment>();
        // The adapter holds mList itself, so GetFragmentList refills this same list and then
        // notifies the adapter.
        mPagerAdapter = new TabAdapter(getSupportFragmentManager(), mList);
        mTopIndicator = (TopIndicator_of) findViewById(R.id.top_indicators);
        mTopIndicator.setmLabels(new CharSequence[]{"内容", "详情"});
        // initDisplay later replaces this listener with one that does the same page switch.
        mTopIndicator.setOnTopIndicatorListener(this);
        //开始学习
        listen = (Button) findViewById(R.id.listen);
        listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainMusicActivity with the name and guide from the last response.
                Intent intent = new Intent(SingleMusicActivity.this, MainMusicActivity.class);
                intent.putExtra("name", names);
                intent.putExtra("guide", guide);
                startActivity(intent);
            }
        });
    }

    private List<Fragment> GetFragmentList(Intent intent) {
        // The chapter page gets intent and the details page gets intents; both are the same object
        // carrying iswatch, info, ccimgpro and coursecontent.
        chapterFragment = ChapterSingleMusicFragment.newInstance(intent);//章
        detailsFragment = DetailsSingleMusicFragment.newInstance(intents);//详情
        // a reload (after a login) replaces the two pages instead of adding two more
        mList.clear();
        mList.add(chapterFragment);
        mList.add(detailsFragment);
        // Rebinds the adapter and both listeners on every load, not only the first.
        initDisplay();

        return mList;
    }

    //适配器  下部分
    private void initDisplay() {
        try {
            //下面界面的fragment适配器
            mViewPager.setAdapter(mPagerAdapter);
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    // Do nothing
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Do nothing
                }

                @Override
                public void onPageSelected(int index) {
                    // Swiping the pager moves the tab highlight; the indicator listener below does
                    // the reverse, so both stay on the same index.
                    mTopIndicator.setTabsDisplay(SingleMusicActivity.this, index);
                }
            });
            mTopIndicator.setOnTopIndicatorListener(new TopIndicator_of.OnTopIndicatorListener() {

                @Override
                public void onIndicatorSelected(int index) {
                    mViewPager.setCurrentItem(index);
                }
            });
            mPagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Any exception while binding shows a short "adapter" toast instead of propagating.
            ToastUtil.show(SingleMusicActivity.this, "adapter");
        }
    }

    private class BuyListernt implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Login is judged only by a non-null stored user id; without one, the user is sent to
            // SignInActivity with login_type "finsh".
            boolean user_id = ShareUserInfo.getInstance(SingleMusicActivity.this).getUserId() != null;
            if (!user_id) {
                Intent intent = new Intent(SingleMusicActivity.this, SignInActivity.class);
                intent.putExtra("login_type", "finsh");
                startActivity(intent);
            } else {
                Intent intent3 = new Intent(SingleMusicActivity.this, CourseBuyActivity.class);
                // Built from the fields of the last course response, so oriprice can be stale or
                // null when that response had no promotion.
                CousrseData cousrseData = new CousrseData();
                cousrseData.promotionid = promotionid;
                cousrseData.id = id;
                cousrseData.name = names;
                cousrseData.oriprice = orprice;
                cousrseData.price = price;
                cousrseData.img = img;
                cousrseData.afccprice = afccprice;
                cousrseData.surplusprice = surplusprice;
                intent3.putExtra("data", cousrseData);
                // Passed as coursetype "0" to CourseBuyActivity.
                intent3.putExtra("coursetype", "0");
                startActivity(intent3);
            }
        }
    }

    /**
     * 接受界面活动通知 执行数据更新
     * 得到自己定义的Event，在这个方法中可以做各种对应类型的处理
     */
    @Subscribe
    public void onEvent(Event.MyDataEvent event) {
        // Reloads the course, which replaces both pages and refreshes the price and watch state.
        initData();
    }

    @Subscribe
    public void onsEvent(Event.MyDatasEvent MydatasEvent) {
        // Same reload as onEvent for the second event type.
        initData();
    }

    @Override
    public void onIndicatorSelected(int index) {
        // Tab taps from the indicator registered in initVideoView switch the pager page.
        mViewPager.setCurrentItem(index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //反注册
        EventBus.getDefault().unregister(this);
    }

    public String url;

    @Override
    protected String getActivtyTitle() {
        return "单节课程";
    }
}
