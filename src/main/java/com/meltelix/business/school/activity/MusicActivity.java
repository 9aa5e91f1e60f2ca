/*
 * Shows an audio course's detail screen: a header filled from a course event, a two-tab pager with
 * a chapter fragment and a details fragment, and buttons to share, preview, go back and buy.
 * onCreate registers with EventBus and then runs init, which builds the views before the fragments
 * because GetFragmentList fills the list and adapter that initVideoView creates. Course data
 * arrives later through onOherEvent on the main thread. That handler updates the header and also
 * caches the values that the click handlers read when tapped, so share, preview and buy use
 * whatever the latest event delivered. onNewIntent runs init again with the new intent.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.utils.TextUtils;
import com.module.config.bean.CousrseData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.socks.library.KLog;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.TabAdapter;
import com.meltelix.business.school.api.BusConstants;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.fragment.ChapterMusicFragment;
import com.meltelix.business.school.fragment.DetailsMusicFragment;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.weight.TopIndicator_of;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qiu.niorgai.StatusBarCompat;

@Deprecated
public class MusicActivity extends AutoLayoutActivity implements TopIndicator_of.OnTopIndicatorListener {
    private TextView seeviews, updtae, tv_r, name, r_price, l_price, chanpin;
    private ImageView getImV, backIm, backfen;
    private LinearLayout ll_buy;
    private Button bt_buyClass, listen;
    private ViewPager mViewPager;
    private List<Fragment> mList;
    private TabAdapter mPagerAdapter;
    private TopIndicator_of mTopIndicator;
    DetailsMusicFragment detailsFragment;
    ChapterMusicFragment chapterFragment;
    /**
     * Course values cached from the most recent MyMusicEvent. They stay null until the first event
     * arrives and are read only when a click happens, not when the listeners are created.
     */
    String courseId, infos, isFree, isWatch, promotionid, listens, imgs, l_prices, oriprice, ids, names, afccprice, surplusprice;
    private Intent intent;
    Intent intents;
    String userId;
    public String url;
    /**
     * onNewIntent resets this to 1 before rebuilding the page.
     */
    public int position = 1; //默认显示的页面。
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_main);
        StatusBarCompat.translucentStatusBar(this, true);
        // Paired with the unregister in onDestroy, so MyMusicEvent posts reach this activity only
        // between creation and destruction.
        EventBus.getDefault().register(this);
        intent = getIntent();
        intents = getIntent();
        init(getIntent());
        KLog.e("TAG", "我进入是是是到详情了");
    }

    /**
     * Order matters: initVideoView creates mViewPager, mList and mPagerAdapter, and
     * GetFragmentList adds the fragments to that list and binds the adapter.
     */
    private void init(Intent intent) {
        initVideoView(intent);
        initPopView();
        GetFragmentList(intent);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOherEvent(Event.MyMusicEvent _event) {
        KLog.e("TAG", _event.toString());
        courseId = _event.cid;
        afccprice = _event.afccprice;
        surplusprice = _event.surplusprice;
        imgs = _event.img;
        ids = _event.id;
        if (_event.info == null || _event.info.length() == 0) {
        } else {
            infos = _event.info;
            // getIntent() still returns the launching intent after onNewIntent, because the shown
            // code never calls setIntent, so a "title" extra from the first launch keeps winning
            // over info.
            if (getIntent().getStringExtra("title") != null) {
                chanpin.setText(getIntent().getStringExtra("title"));
            } else {
                chanpin.setText(infos);
            }
        }
        // Runs after the info/title branch and overrides it. A non-empty productResume replaces
        // that text, and an empty one hides the view entirely, including any title set just above.
        if (!TextUtils.isEmpty(_event.productResume)) {
            chanpin.setVisibility(View.VISIBLE);
            chanpin.setText(_event.productResume);
        } else {
            chanpin.setVisibility(View.GONE);
        }
        if (_event.courseCounts == null || _event.courseCounts.length() == 0) {
        } else {
            // For example, courseCounts "12" displays "共12门课程".
            tv_r.setText("共" + _event.courseCounts + "门课程");
        }
        if (_event.updateStatus == null || _event.updateStatus.length() == 0) {
        } else {
            updtae.setText(_event.updateStatus);
        }

        if (_event.name == null || _event.name.length() == 0) {
        } else {
            name.setText(_event.name);
            names = _event.name;
        }
        if (_event.counts == null || _event.counts.length() == 0) {
        } else {
            // Both branches set 10sp and the same text, so the length of counts ("999" or "1200")
            // does not change what is shown.
            if (_event.counts.length() >= 4) {
                seeviews.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                seeviews.setText(_event.counts + "人已学习");
            } else {
                seeviews.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                seeviews.setText(_event.counts + "人已学习");
            }
        }
        if (_event.oriprice == null || _event.oriprice.length() == 0) {

        } else {
            // An empty oriprice keeps the value from an earlier event, or null if there was none.
            // The promotion branch below then shows it as "￥null".
            oriprice = _event.oriprice;
        }
        listens = _event.guide;
        l_prices = _event.price;
        isFree = _event.isfree;
        isWatch = _event.iswatch;
        promotionid = _event.promotionid;
        // If iswatch is "true", the preview button is removed from layout (GONE). Otherwise it is
        // hidden but keeps its space when guide is empty, and shown when guide has content.
        if (isWatch.equals("true")) {
            listen.setVisibility(View.GONE);
        } else {
            {
                if (listens.isEmpty()) {
                    listen.setVisibility(View.INVISIBLE);
                } else {
                    listen.setVisibility(View.VISIBLE);
                }
            }
        }

        // With no promotion, for example price "99", only the left label shows "￥99". With a
        // promotion, oriprice "199" goes on the left and price "99" goes on the right label, which
        // is drawn struck through (set in initVideoView).
        if (promotionid.equals("")) {
            l_price.setText("￥" + l_prices);
            r_price.setVisibility(View.INVISIBLE);
        } else {
            l_price.setText("￥" + oriprice);
            r_price.setText("￥" + l_prices);
            r_price.setVisibility(View.VISIBLE);
        }

        // The buy bar shows only when isfree is "0" and iswatch is not "true". Any other isfree
        // value hides it.
        if (isFree.equals("0")) {
            if (isWatch.equals("true")) {
                ll_buy.setVisibility(View.GONE);
            } else {
                ll_buy.setVisibility(View.VISIBLE);
            }
        } else {
            ll_buy.setVisibility(View.GONE);
        }
        final ImageLoader imageLoader = ImageLoader.getInstance();
        // img is treated as a path relative to the site root and loaded with the application's
        // shared play display options.
        imageLoader.displayImage("https://www.school.example/" + imgs, getImV, ((MyApplication) getApplication()).getOptionsPlay());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        position = 1;
        init(intent);
    }

    /**
     * 初始化界面控件
     */
    public void initVideoView(final Intent intent) {
        backfen = (ImageView) findViewById(R.id.backfen);
        backfen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares using the cached name, image and id. "type" is the literal
                // "ContentMusicActivity" rather than this class.
                Intent intent = new Intent(MusicActivity.this, Share2Other.class);
                intent.putExtra("courseName", names);
                intent.putExtra(Share2Other.PIC_VIDEO, imgs);
                intent.putExtra(Share2Other.CONTENT, BusConstants.str_content_start + names + BusConstants.str_content_end);
                intent.putExtra("courseid", courseId);
                intent.putExtra("type", "ContentMusicActivity");
                MusicActivity.this.startActivity(intent);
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
        mViewPager = (ViewPager) findViewById(R.id.view_pagers);
        ll_buy = (LinearLayout) findViewById(R.id.ll_buy);
        bt_buyClass = (Button) findViewById(R.id.bt_buyClass);
        r_price = (TextView) findViewById(R.id.tv_r_price);
        l_price = (TextView) findViewById(R.id.tv_l_price);
        // Adds the strike-through flag while keeping the view's existing paint flags.
        r_price.setPaintFlags(r_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        bt_buyClass.setOnClickListener(new BuyListernt());
        mList = new ArrayList<Fragment>();
        // The adapter receives the still-empty mList. Fragments are added afterwards, and
        // initDisplay calls notifyDataSetChanged after binding.
        mPagerAdapter = new TabAdapter(getSupportFragmentManager(), mList);
        mTopIndicator = (TopIndicator_of) findViewById(R.id.top_indicators);
        // Label index 0 "内容" lines up with the chapter fragment and index 1 "详情" with the details
        // fragment, in the order GetFragmentList adds them.
        mTopIndicator.setmLabels(new CharSequence[]{"内容", "详情"});
        // initDisplay later replaces this listener with an anonymous one that does the same thing.
        mTopIndicator.setOnTopIndicatorListener(this);
        listen = (Button) findViewById(R.id.listen);
        listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the cached guide and name to the player screen. The button is only
                // VISIBLE when guide was non-empty in the last event.
                Intent intent = new Intent(MusicActivity.this, MainMusicActivity.class);
                intent.putExtra("guide", listens);
                intent.putExtra("name", names);

                startActivity(intent);
            }
        });
    }

    /**
     * Sends the user to sign-in when no user id is stored. Otherwise it packs the cached course
     * fields, including the promotion and balance prices, into a CousrseData for the purchase
     * screen.
     */
    private class BuyListernt implements View.OnClickListener {
        public void onClick(View v) {
            if (ShareUserInfo.getInstance(MusicActivity.this).getUserId() == null) {
                Intent intent = new Intent(MusicActivity.this, SignInActivity.class);
                intent.putExtra("login_type", "finsh");
                startActivity(intent);
            }
            else
            {
                Intent intent = new Intent(MusicActivity.this, CourseBuyActivity.class);
                CousrseData data = new CousrseData();
                data.promotionid = promotionid;
                data.id = ids;
                data.name = names;
                data.oriprice = oriprice;
                data.price = l_prices;
                data.img = imgs;
                data.afccprice = afccprice;
                data.surplusprice = surplusprice;
                intent.putExtra("data", data);
                ((MyApplication) getApplication()).addActivity(MusicActivity.this);
                intent.putExtra("coursetype", "1");
                startActivity(intent);
            }
        }

    }
    /**
     * 创建章节和详情Fragment
     *
     */
    private List<Fragment> GetFragmentList(Intent intent) {
        // Adds the chapter fragment first so that it sits at pager index 0, matching the first tab
        // label.
        chapterFragment = ChapterMusicFragment.newInstance(intent);
        // Details gets the same intent as chapters, so both follow onNewIntent.
        detailsFragment = DetailsMusicFragment.newInstance(intent);

        mList.add(chapterFragment);
        mList.add(detailsFragment);

        initDisplay();
        return mList;
    }
    /**
     * viewpager 数据初始化
     *
     */
    private void initDisplay() {
        // Any exception while binding is caught and dropped. Listener setup after the failing call
        // is then skipped.
        try {
            mViewPager.setAdapter(mPagerAdapter);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Keeps the tab highlight in step with swipes. Taps flow the other way,
                    // through the indicator listener below.
                    mTopIndicator.setTabsDisplay(MusicActivity.this, position);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                public void onPageScrollStateChanged(int arg0) {
                }
            });
            mTopIndicator.setOnTopIndicatorListener(new TopIndicator_of.OnTopIndicatorListener() {
                public void onIndicatorSelected(int index) {
                    mViewPager.setCurrentItem(index);
                }
            });
            mPagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    @Override
    public void onIndicatorSelected(int index) {
        mViewPager.setCurrentItem(index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after the superclass teardown, which matches the registration made in
        // onCreate.
        EventBus.getDefault().unregister(this);
    }

    private void initPopView() {

    }

    @Override
    protected String getActivtyTitle() {
        return "音频播放统一类";
    }




}
