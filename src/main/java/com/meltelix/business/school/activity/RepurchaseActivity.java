/*
 * Runs a lottery-wheel promotion screen with eight prize cells, a remaining-draws counter, rules,
 * a prize list and recent winners. onCreate settles the activity id (from the "id" extra, the
 * "cid" extra or a deep-link Uri) and fires five network requests whose callbacks fill the views
 * and the shared fields mMap, imgLucks, beanList and beanListHelpVideoBean. A tap on the start
 * area asks for a draw; initDataPrice stores the outcome in StrLuck, StrLevel and strSuc, picks
 * lunckyPosition from mMap and starts chained TimeCount rounds. These walk a highlight through
 * views, stop on lunckyPosition and call DiaLogIs, so a draw needs initDataLuck's response to have
 * filled mMap first.
 */
package com.meltelix.business.school.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.ArrayMap;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.ListReqAdapter;
import com.meltelix.business.school.adapter.LucksHDAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.HelpVideoBean;
import com.meltelix.business.school.bean.ListBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.LotteryView;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.weight.CircleImageView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import qiu.niorgai.StatusBarCompat;

/**
 * Serves as click listener for the myPrice, LLtuiPaihang and LLyaoqing rows registered in
 * onCreate; the share icon and tv_start are routed by ButterKnife to onViewClicked instead.
 */
public class RepurchaseActivity extends AutoLayoutActivity  implements
        View.OnClickListener{
    /**
     * Shared display settings for every prize, avatar and coupon image: a placeholder drawable
     * when the URI is empty, plus memory and disk caching so repeated cells with the same URL
     * reuse one download.
     */
    private DisplayImageOptions options;
    ScrollView srco;
    private ListView ListForScro;
    private ListView ListForLuck;
    View ListInclude;
    ListReqAdapter ListReqAdapter;
    /**
     * Flat row list for ListForScro: a header bean (tiptype "1") per prize grade followed by one
     * bean (tiptype "2") per winner; initDataList appends to it.
     */
    List<ListBean> beanList = new ArrayList<>();
    private TextView wodefenlei;
    private ImageView im1;

    /**
     * Index 0..7 holds ll1..ll8 in that order; lightPosition, lunckyPosition and every value
     * stored in mMap are indexes into this list, so the order must match the cell order used by
     * initDataLuck (cell index i shows coupon image/text i+1).
     */
    private List<LinearLayout> views = new LinkedList<>();//装载待循环的View
    /**
     * Always the round currently running; each onFinish replaces it with the next round, so
     * onDestroy can stop the whole chain by cancelling only this reference.
     */
    TimeCount mTimer;
    /**
     * Tick interval in milliseconds for the current round; a round lasts 8 * timeC. Every draw
     * resets it to 100 and each finished round adds 50, giving rounds of 800, 1200, 1600 and 2000
     * ms.
     */
    private int timeC = 100;
    /**
     * Index in views of the next cell to light; incremented once per tick and reset to 0 by each
     * TimeCount constructor.
     */
    private int lightPosition = 0;
    /**
     * Decremented in onFinish after each full-speed round; when it reaches 0 the round then
     * starting is the stopping round that halts on lunckyPosition.
     */
    private int runCount = 3;//表示的转的圈数
    /**
     * Starts at index 4 (ll5). Each draw first returns the old cell at this index to the plain
     * background and only then overwrites the index from mMap, so the previous result's highlight
     * does not linger.
     */
    private int lunckyPosition = 4;//中奖的位置
    /**
     * These ButterKnife-bound cell fields refer to the same views that onCreate later stores into
     * ll1..ll8 through findViewById.
     */
    @BindView(R.id.ll1)
    LinearLayout mLl1;
    @BindView(R.id.ll4)
    LinearLayout mLl4;
    @BindView(R.id.ll7)
    LinearLayout mLl7;
    @BindView(R.id.ll6)
    LinearLayout mLl6;
    @BindView(R.id.ll5)
    LinearLayout mLl5;
    @BindView(R.id.ll8)
    LinearLayout mLl8;
    @BindView(R.id.ll3)
    LinearLayout mLl3;
    @BindView(R.id.ll2)
    LinearLayout mLl2;
    @BindView(R.id.tv_start)
    TextView mTvStart;
    private CircleImageView luckImg;
    @BindView(R.id.im)
    RelativeLayout mIm;
    @BindView(R.id.tv1)
    TextView mTv1;
    @BindView(R.id.im2)
    ImageView mIm2;
    @BindView(R.id.tv2)
    TextView mTv2;
    @BindView(R.id.im3)
    ImageView mIm3;
    @BindView(R.id.tv3)
    TextView mTv3;
    @BindView(R.id.im4)
    ImageView mIm4;
    @BindView(R.id.tv4)
    TextView mTv4;
    @BindView(R.id.im5)
    ImageView mIm5;
    @BindView(R.id.im6)
    ImageView mIm6;
    @BindView(R.id.im7)
    ImageView mIm7;
    @BindView(R.id.im8)
    ImageView mIm8;
    @BindView(R.id.tv5)
    TextView mTv5;
    @BindView(R.id.tv6)
    TextView mTv6;
    @BindView(R.id.tv7)
    TextView mTv7;
    @BindView(R.id.tv8)
    TextView mTv8;
    @BindView(R.id.fenxiang)
    ImageView mFenxiang;
    private TextView tvDes, stratTime, EndTime;
    private FrameLayout FragLayout;
    private LinearLayout myPrice, lltvStart;
    private ImageLoader loader;

    private MyApplication application;
    private TextView moneyNUm,rounum;
    private LinearLayout LLtuiPaihang, LLyaoqing;
    /*数量 */
    private TextView kecishu;
    private LinearLayout yaoqingll, meikuangLL;

    /*
     * 抽奖转盘的八个格子*/
    private LinearLayout ll1, ll2, ll3, ll4, ll5, ll6, ll7, ll8;

    private TextView tvone, tvtwo, tvThree, tvFour;
    LotteryView nl;
    /**
     * cid is the activity id placed in request URLs whenever the "id" extra is absent; it comes
     * from the "cid" extra or from the deep-link Uri.
     */
    String cid, uid, pid, pa, userId;
    String StrLevel;
    /**
     * Prize name of the latest draw, or the no-prize label; an empty string makes
     * TimeCount.onFinish show the no-prize dialog instead of a prize name.
     */
    String StrLuck = "";
    /**
     * Raw "cid" value before any trailing "?..." part is cut off; cid holds the cleaned value.
     */
    String Scid;
    /**
     * Prize rows for ListForLuck, appended by initDataGetInfo with the no-prize entry left out.
     */
    List<HelpVideoBean> beanListHelpVideoBean = new ArrayList<>();
    /**
     * Image path from the activity info response, handed to SharePicImgLuck by the share click; it
     * stays null until initDataGetInfo succeeds.
     */
    String imgLucks;
    LucksHDAdapter LucksHDAdapter;
    /**
     * Maps a coupon name to the first cell index that shows it, filled by initDataLuck. When fewer
     * than eight coupons repeat across cells, only the first cell of each name is stored, so the
     * wheel always stops on that first occurrence.
     */
    Map<String, Integer> mMap = new ArrayMap<>();
    /**
     * 抽奖接口返回成功或失败标志位
     */
    String strSuc;

    /**
     * Binds views, writes the progress line from the extras, wires the click handlers, fixes the
     * activity id and then starts the five initial requests.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_repurchase);
        ButterKnife.bind(this);

        loader = ImageLoader.getInstance();

        application = (MyApplication) getApplication();
        // Built once and reused for every ImageLoader call in this screen.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.yuanmoren)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        StatusBarCompat.translucentStatusBar(this, true);
        ListInclude = findViewById(R.id.ListInclude);
        moneyNUm=findViewById(R.id.moneyNUm);
        rounum=findViewById(R.id.rounum);
        // The progress line depends on the "partid" extra: "1" shows the invited-purchase count
        // from "rounum", any other value shows the sales amount from "total_amount", each falling
        // back to "0" when its extra is missing. With no "partid" extra at all the layout's own
        // text stays.
        if (getIntent().getStringExtra("partid")!=null){
            if( getIntent().getStringExtra("partid").equals("1")){
                if (getIntent().getStringExtra("rounum")!=null){
                    moneyNUm.setText("已邀请好友购买课程"+getIntent().getStringExtra("rounum")+"次");

                }else{
                    moneyNUm.setText("已邀请好友购买课程"+"0"+"次");

                }

            }else{
                if (getIntent().getStringExtra("total_amount")!=null){
                    moneyNUm.setText("已推广销售课程金额"+getIntent().getStringExtra("total_amount")+"元");
                }else{
                    moneyNUm.setText("已推广销售课程金额"+"0"+"元");

                }

            }
        }
        wodefenlei = (TextView) findViewById(R.id.wodefenlei);
        luckImg = (CircleImageView) findViewById(R.id.luckImg);
        kecishu = (TextView) findViewById(R.id.kecishu);
        yaoqingll = (LinearLayout) findViewById(R.id.yaoqingll);
        // Opens ShareValumeOther, the same screen the start area opens when no draws remain.
        yaoqingll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RepurchaseActivity.this, ShareValumeOther.class);
                startActivity(intent);
            }
        });
        FragLayout = (FrameLayout) findViewById(R.id.FragLayout);
        meikuangLL = (LinearLayout) findViewById(R.id.meikuangLL);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll3 = (LinearLayout) findViewById(R.id.ll3);
        ll4 = (LinearLayout) findViewById(R.id.ll4);
        ll5 = (LinearLayout) findViewById(R.id.ll5);
        ll6 = (LinearLayout) findViewById(R.id.ll6);
        ll7 = (LinearLayout) findViewById(R.id.ll7);
        ll8 = (LinearLayout) findViewById(R.id.ll8);
        im1 = (ImageView) findViewById(R.id.im1);


        tvDes = (TextView) findViewById(R.id.tvDes);
        stratTime = (TextView) findViewById(R.id.stratTime);
        EndTime = (TextView) findViewById(R.id.EndTime);
        myPrice = (LinearLayout) findViewById(R.id.myPrice);
        myPrice.setOnClickListener(this);

        lltvStart = (LinearLayout) findViewById(R.id.lltvStart);
        srco = (ScrollView) findViewById(R.id.srco);
        ListForScro = (ListView) findViewById(R.id.ListForScro);
        ListForLuck = (ListView) findViewById(R.id.ListForLuck);

        srco.smoothScrollTo(0,0);
        // The add order fixes the cell indexes 0..7 used by the timer and by mMap.
        views.add(ll1);
        views.add(ll2);
        views.add(ll3);
        views.add(ll4);
        views.add(ll5);
        views.add(ll6);
        views.add(ll7);
        views.add(ll8);
        try {
            // The start area's action depends on the counter label written by initLuckNums: the
            // get-chances label (set when the server reports 0 draws) opens the share screen, any
            // other text refreshes the counter and requests a draw.
            lltvStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (kecishu.getText().equals("获取抽奖机会")) {
                        Intent intent = new Intent(RepurchaseActivity.this, ShareValumeOther.class);
                        startActivity(intent);
                    } else {
                        // Both calls are asynchronous and their responses may arrive in either
                        // order; initDataPrice itself refreshes the counter again after a draw
                        // starts.
                        initLuckNums();
                        initDataPrice();
                    }
                }
            });
        } catch (Exception e) {
            ToastUtil.show(this, "111");
            e.printStackTrace();
        }
        LLtuiPaihang = (LinearLayout) findViewById(R.id.LLtuiPaihang);
        LLyaoqing = (LinearLayout) findViewById(R.id.LLyaoqing);
        LLtuiPaihang.setOnClickListener(this);
        LLyaoqing.setOnClickListener(this);
        // Id resolution: the "cid" extra is taken first; if the activity was opened through a Uri,
        // its "cid" query parameter replaces it.
        Intent intent = getIntent();
        Uri dat=getIntent().getData();
        Scid = intent.getStringExtra("cid");
        cid = Scid;
        if (dat!=null){
            Scid=dat.getQueryParameter("cid");
            // Everything after the first "?" is dropped: a parameter "42?from=share" splits into
            // {"42", "from=share"} and the loop stores lines[0], "42". A missing parameter gives
            // an empty array, so cid keeps the extra's value.
            String[] lines=Scid != null ? Scid.split("\\?") : new String[0];
            for (int i=0;i<lines.length;i++){
                cid = lines[0].toString();

            }
            // Both branches start the same five requests; only the cid value differs. Their
            // responses fill independent parts of the screen, but a draw started before
            // initDataLuck answers finds mMap empty.
            initLuckNums();
            initDataLuck();
            initDataGetInfo();
            initDataList();
            initDataImg();
        }else {
            initLuckNums();
            initDataLuck();
            initDataGetInfo();
            initDataList();
            initDataImg();
        }

    }

    /**
     * Posts the stored user id and loads the returned "img" path under the site base into the
     * round luckImg view.
     */
    private void initDataImg() {
        RequestParams params = new RequestParams("https://www.school.example//api/v2/getImg.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());//当前用户id
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {

            @Override
            public void onResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject jsonObject = object.getJSONObject("body");
                    String img = jsonObject.getString("img");
                    // The path from body.img is appended to the site base URL; a missing "body" or
                    // "img" key throws JSONException, which is only logged.
                    loader.displayImage("https://www.school.example//" +img, luckImg, options);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request leaves luckImg showing whatever it already had.
            @Override
            public void onFail(String errorString) {
            }

        });
    }

    /**
     * Closes this screen.
     */
    public void Back(View view) {
        finish();
    }

    //activity/limiteQuantity/{ActivityId}/{userId}
    private void initLuckNums() {
        // Requests the remaining draw count; the "id" extra, when present, wins over cid here and
        // in every other request builder of this class.
        RequestParams params = null;
        if (getIntent().getStringExtra("id") != null) {
            params = new RequestParams("http://system.campus.example/portal/activity/limiteQuantity/" + getIntent().getStringExtra("id") + "/" + ShareUserInfo.getInstance(this).getUserId());
        } else {
            params = new RequestParams("http://system.campus.example/portal/activity/limiteQuantity/" + cid + "/" + ShareUserInfo.getInstance(this).getUserId());
        }
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String success = object.getString("success");
                    String msg = object.getString("msg");
                    // success "true" with data "0" writes the get-chances label that the start
                    // click checks; any other data, e.g. "3", becomes the remaining-count text
                    // with that number.
                    if (success.equals("true")) {
                        String data = object.getString("data");
                        if (data.equals("0")) {
                            kecishu.setText("获取抽奖机会");

                        } else {
                            kecishu.setText("可抽奖" + data + "次");

                        }
                    } else {
                        // A success value other than "true" only shows a toast and leaves the
                        // counter label as it was.
                        ToastUtil.show(RepurchaseActivity.this, "没有抽奖次数");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /* 奖品 */
    private void initDataPrice() {
        // Requests one draw. The reply carries a "succes" flag and a "message" field that is
        // itself a JSON string, parsed a second time. "1" means a draw result, "0" means a refusal
        // or a no-prize outcome; any other flag does nothing.
        RequestParams params = null;
        if (getIntent().getStringExtra("id") != null) {
            params = new RequestParams("http://system.campus.example/entrance/drawlottery/" + ShareUserInfo.getInstance(this).getUserId() + "/" + getIntent().getStringExtra("id"));
        } else {
            params = new RequestParams("http://system.campus.example/entrance/drawlottery/" + ShareUserInfo.getInstance(this).getUserId() + "/" + cid);
        }
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String success = object.getString("succes");
                    String message = object.getString("message");
                    if (success.equals("1")) {
                        // strSuc is written before the animation starts because DiaLogIs reads it
                        // when the last round ends.
                        strSuc = success;
                        JSONObject jsonObject = new JSONObject(message);
                        String level = jsonObject.getString("level");
                        String prize = jsonObject.getString("prize");
                        StrLuck = prize;
                        StrLevel = level;
                        // Level "-1" is handled as no prize: StrLuck is replaced by the no-prize
                        // label and the wheel stops on that label's cell.
                        if (StrLevel.equals("-1")) {
                            StrLuck = "未中奖";
                            // The start area stays disabled until the stopping round's onFinish
                            // re-enables it, so a second draw cannot begin while the wheel is
                            // turning.
                            lltvStart.setClickable(false);
                            lltvStart.setEnabled(false);
                            runCount = 3;//表示的转的圈数
                            timeC = 100;
                            // Resets the cell of the previous result before lunckyPosition is
                            // overwritten; after the next line the old index would be lost.
                            views.get(lunckyPosition).setBackground(getResources().getDrawable(R.drawable.baidendi));
                            // Relies on initDataLuck having put the no-prize name into mMap, since
                            // the Integer from get is unboxed into an int here.
                            lunckyPosition = mMap.get("未中奖");
                            // First round: 8 ticks' worth of time at 100 ms, i.e. 800 ms.
                            mTimer = new TimeCount(timeC * 8, timeC);
                            mTimer.start();
                            // Refreshes the counter so the label reflects the draw just used.
                            initLuckNums();
                        } else {
                            lltvStart.setClickable(false);
                            lltvStart.setEnabled(false);
                            runCount = 3;//表示的转的圈数
                            timeC = 100;
                            views.get(lunckyPosition).setBackground(getResources().getDrawable(R.drawable.baidendi));
                            // A prize name absent from mMap leaves lunckyPosition at its previous
                            // value (initially 4), so the wheel still stops on some cell.
                            Integer pos = mMap.get(StrLuck);
                            if (pos != null) {
                                lunckyPosition = pos;
                            }
                            mTimer = new TimeCount(timeC * 8, timeC);
                            mTimer.start();
                            initLuckNums();
                        }

                    }
                    // Refusal path: "message" again holds JSON with "msg" and "type". Type "1"
                    // means the draw was refused; the counter is refreshed and a known reason gets
                    // its own dialog without any animation.
                    if (success.equals("0")) {
                        String message2 = object.getString("message");
                        JSONObject jsonObject1 = new JSONObject(message2);
                        String msg = jsonObject1.getString("msg");
                        String type = jsonObject1.getString("type");
                        if (type.equals("1")) {
                            initLuckNums();
                            strSuc = success;
                            // Only the five known reason strings map to 0..4; any other msg leaves
                            // keys at -1 and no dialog appears.
                            int keys = -1;
                            switch (msg) {
                                case "奖池已空":
                                    keys = 0;
                                    break;
                                case "活动未开启":
                                    keys = 1;
                                    break;
                                case "活动已结束":
                                    keys = 2;
                                    break;
                                case "每日抽奖次数不足":
                                    keys = 3;
                                    break;
                                case "抽奖次数不足":
                                    keys = 4;
                                    break;
                            }
                            // Every known reason goes to DiaLogIs with its own text, which picks
                            // the matching background image.
                            switch (keys) {
                                case 0:
                                    DiaLogIs(msg);
                                    break;
                                case 1:
                                    DiaLogIs(msg);
                                    break;
                                case 2:
                                    DiaLogIs(msg);
                                    break;
                                case 3:
                                    DiaLogIs(msg);
                                    break;
                                case 4:
                                    DiaLogIs(msg);
                                    break;
                            }
                        } else {
                            // Any other type spins to the no-prize cell with an empty StrLuck;
                            // onFinish then calls DiaLogIs with the no-prize label, and since
                            // strSuc is "0" the dialog takes the pool-empty look.
                            strSuc = success;
                            StrLuck = "";
                            lltvStart.setClickable(false);
                            lltvStart.setEnabled(false);
                            runCount = 3;//表示的转的圈数
                            timeC = 100;
                            views.get(lunckyPosition).setBackground(getResources().getDrawable(R.drawable.baidendi));
                            lunckyPosition = mMap.get("未中奖");
                            mTimer = new TimeCount(timeC * 8, timeC);
                            mTimer.start();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Starts the same spin as the no-prize draw path, stopping on the no-prize cell, but shows the
     * given text as the result; it does not touch strSuc or the counter.
     */
    private void getLucks(String luck) {
        StrLuck = luck;
        lltvStart.setClickable(false);
        lltvStart.setEnabled(false);
        runCount = 3;//表示的转的圈数
        timeC = 100;
        views.get(lunckyPosition).setBackground(getResources().getDrawable(R.drawable.baidendi));
        lunckyPosition = mMap.get("未中奖");
        mTimer = new TimeCount(timeC * 8, timeC);
        mTimer.start();
    }

    /**
     * Loads page 1 of the winner records, ten per page, and flattens them into beanList for
     * ListForScro.
     */
    public void initDataList() {
        RequestParams params = null;
        if (getIntent().getStringExtra("id") != null) {
            params = new RequestParams("http://system.campus.example/portal/activity/winRecord/" + getIntent().getStringExtra("id") + "/1/10");
        } else {
            params = new RequestParams("http://system.campus.example/portal/activity/winRecord/" + cid + "/1/10");
        }
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String msg = object.getString("msg");
                    String success = object.getString("success");
                    // On success the tall frame background is used and the list is shown before
                    // rows are built.
                    if (success.equals("true")) {
                        meikuangLL.setBackground(getResources().getDrawable(R.drawable.changmeikuang));
                        ListForScro.setVisibility(View.VISIBLE);
                        JSONObject jsonObject = object.getJSONObject("data");
                        JSONArray array = jsonObject.getJSONArray("list");
                        // Flattening example: grades [A with winners x and y, B with none] give
                        // rows [header A, x, y]; B gets no header because its details array is
                        // empty.
                        for (int i = 0; i < array.length(); i++) {
                            ListBean bean = new ListBean();
                            JSONObject object1 = array.getJSONObject(i);
                            bean.tiptype = "1";
                            bean.gradePrize = object1.getString("gradePrize");
                            if (object1.getJSONArray("details").length() != 0) {
                                beanList.add(bean);
                            }
                            JSONArray array2 = object1.getJSONArray("details");
                            if (array2.length() > 0) {
                                // The winners section becomes visible as soon as any grade has at
                                // least one winner.
                                ListInclude.setVisibility(View.VISIBLE);
                                for (int j = 0; j < array2.length(); j++) {
                                    ListBean bean1 = new ListBean();
                                    JSONObject object2 = array2.getJSONObject(j);
                                    bean1.tiptype = "2";
                                    bean1.mediasubname = object2.getString("username");
                                    bean1.phone = object2.getString("phone");
                                    bean1.createTime = object2.getString("createTime");
                                    beanList.add(bean1);
                                }
                            }
                        }
                        // A new adapter is created over beanList on each success; since beanList
                        // is only appended to, rows from earlier calls remain in it.
                        ListReqAdapter = new ListReqAdapter(RepurchaseActivity.this, beanList);
                        ListForScro.setAdapter(ListReqAdapter);
                    } else {
                        // The "do not show records" reply switches to the short frame and hides
                        // the section; any other failure message leaves the layout unchanged.
                        if (msg.equals("不显示中奖记录")) {
                            meikuangLL.setBackground(getResources().getDrawable(R.drawable.duanmeikuan));
                            ListInclude.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Converts dp to pixels with the display density and truncates toward zero: 10.5 dp at density
     * 2.0 gives 21, at density 1.5 gives 15 (15.75 truncated).
     */
    private int dip2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    public void initDataGetInfo() {
        // Loads the activity info: description, rule text, dates, share image and the prize list.
        RequestParams params = null;
        if (getIntent().getStringExtra("id") != null) {
            params = new RequestParams("http://system.campus.example/portal/activity/info/" + getIntent().getStringExtra("id"));
        } else {
            params = new RequestParams("http://system.campus.example/portal/activity/info/" + cid);
        }
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject jsonObject = object.getJSONObject("data");
                    String des = jsonObject.getString("des");
                    String startDate = jsonObject.getString("startDate");
                    String endDate = jsonObject.getString("endDate");
                    String participationCondition = jsonObject.getString("participationCondition");
                    String limitedQuantity = jsonObject.getString("limitedQuantity");
                    // Stored for the share button; until this response arrives the share screen
                    // receives null.
                    imgLucks = jsonObject.getString("img");
                    tvDes.setText(des);
                    // participationCondition "1" means one chance per limitedQuantity courses
                    // bought by invited friends; anything else means one chance per
                    // limitedQuantity currency units of promoted sales. limitedQuantity is
                    // inserted into the sentence as given, e.g. "2".
                    if (participationCondition.equals("1")) {
                        wodefenlei.setText("幸运大抽奖应用，是某教育平台为辅助销售课程而开发的一款抽奖小游戏，当您推广好友每完成购买" + limitedQuantity + "门主推系列产品即可获得一次抽奖机会，推广好友购买课程越多，抽奖机会就会越多哦，更多大奖等你来拿。");
                    } else {
                        wodefenlei.setText("幸运大抽奖应用，是某教育平台为辅助销售课程而开发的一款抽奖小游戏，当您推广销售课程金额每满" + limitedQuantity + "元即可获得一次抽奖机会，推广好友购买课程越多，抽奖机会就会越多哦，更多大奖等你来拿。");
                    }
                    stratTime.setText(startDate);
                    EndTime.setText(endDate);

                    // Each probability entry becomes a prize row of coupon name and reward name;
                    // entries named with the no-prize label are skipped so only real prizes are
                    // listed.
                    JSONArray arr = jsonObject.getJSONArray("probabilitys");
                    for (int i = 0; i < arr.length(); i++) {
                        HelpVideoBean bean = new HelpVideoBean();
                        JSONObject object1 = arr.getJSONObject(i);
                        if (!object1.getString("coupinName").equals("未中奖")) {
                            bean.PriName = object1.getString("coupinName");
                            bean.name = object1.getString("rewardName");
                            beanListHelpVideoBean.add(bean);
                        }
                    }
                    LucksHDAdapter = new LucksHDAdapter(RepurchaseActivity.this, beanListHelpVideoBean);
                    ListForLuck.setAdapter(LucksHDAdapter);
                    // ListForLuck sits inside the ScrollView, so its height is set from its rows
                    // to show every prize without inner scrolling.
                    setListViewHeightBasedOnChildren(ListForLuck);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });


    }

    /**
     * Sets a ListView's height to the sum of all row heights plus the dividers between them, so it
     * can be laid out at full length inside a scrolling parent. Does nothing when the list or its
     * adapter is null.
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView == null) {
            return;
        }
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Each row is inflated fresh (no convert view) only to be measured; these views are
            // not kept.
            View listItem = listAdapter.getView(i, null, listView);
            // Passing 0 for both specs means MeasureSpec UNSPECIFIED, so each row reports its
            // natural height.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // One divider fewer than rows: 3 rows of 40 px with a 2 px divider give 120 + 2 * 2 = 124
        // px.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }


    /**
     * Loads the activity's coupons and spreads them across the eight cells, writing each name's
     * cell index into mMap. Only lengths 1 to 8 have a branch; a list of 0 or more than 8 leaves
     * the cells and mMap untouched.
     */
    public void initDataLuck() {
        RequestParams params = null;
        if (getIntent().getStringExtra("id") != null) {
            params = new RequestParams("http://system.campus.example/portal/activity/getCoupinsByActivityId/" + getIntent().getStringExtra("id"));
        } else {
            params = new RequestParams("http://system.campus.example/portal/activity/getCoupinsByActivityId/" + cid);
        }
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray jsonObject = object.getJSONArray("data");
                    // One coupon fills all eight cells and maps to index 0.
                    if (jsonObject.length() == 1) {
                        JSONObject object1 = jsonObject.getJSONObject(0);
                        String coupinName = object1.getString("coupinName");
                        String repoCoupinId = object1.getString("repoCoupinId");
                        String repoCoupinImg = object1.getString("repoCoupinImg");
                        mMap.put(coupinName, 0);
                        loader.displayImage(repoCoupinImg, im1, options);
                        mTv1.setText(coupinName);
                        loader.displayImage(repoCoupinImg, mIm2, options);
                        mTv2.setText(coupinName);
                        loader.displayImage(repoCoupinImg, mIm3, options);
                        mTv3.setText(coupinName);
                        loader.displayImage(repoCoupinImg, mIm4, options);
                        mTv4.setText(coupinName);
                        loader.displayImage(repoCoupinImg, mIm5, options);
                        mTv5.setText(coupinName);
                        loader.displayImage(repoCoupinImg, mIm6, options);
                        mTv6.setText(coupinName);
                        loader.displayImage(repoCoupinImg, mIm7, options);
                        mTv7.setText(coupinName);
                        loader.displayImage(repoCoupinImg, mIm8, options);
                        mTv8.setText(coupinName);
                    }
                    // Two coupons alternate A B A B A B A B and map to 0 and 1.
                    if (jsonObject.length() == 2) {
                        JSONObject object1 = jsonObject.getJSONObject(0);
                        JSONObject object2 = jsonObject.getJSONObject(1);
                        String coupinName = object1.getString("coupinName");
                        String repoCoupinId = object1.getString("repoCoupinId");
                        String repoCoupinImg = object1.getString("repoCoupinImg");
                        String coupinName2 = object2.getString("coupinName");
                        String repoCoupinId2 = object2.getString("repoCoupinId");
                        String repoCoupinImg2 = object2.getString("repoCoupinImg");

                        loader.displayImage(repoCoupinImg, im1, options);
                        loader.displayImage(repoCoupinImg2, mIm2, options);
                        mTv1.setText(coupinName);
                        mTv2.setText(coupinName2);

                        mMap.put(coupinName, 0);
                        mMap.put(coupinName2, 1);

                        loader.displayImage(repoCoupinImg, mIm3, options);
                        loader.displayImage(repoCoupinImg2, mIm4, options);
                        mTv3.setText(coupinName);
                        mTv4.setText(coupinName2);

                        loader.displayImage(repoCoupinImg, mIm5, options);
                        loader.displayImage(repoCoupinImg2, mIm6, options);
                        mTv5.setText(coupinName);
                        mTv6.setText(coupinName2);

                        loader.displayImage(repoCoupinImg, mIm7, options);
                        mTv7.setText(coupinName);
                        loader.displayImage(repoCoupinImg2, mIm8, options);
                        mTv8.setText(coupinName2);
                    }
                    // Three coupons fill A B C A B C A B; mMap gets A→0, B→1, C→2, so a win of B
                    // stops at cell 1, not 4 or 7.
                    if (jsonObject.length() == 3) {
                        JSONObject object1 = jsonObject.getJSONObject(0);
                        JSONObject object2 = jsonObject.getJSONObject(1);
                        JSONObject object3 = jsonObject.getJSONObject(2);
                        String coupinName = object1.getString("coupinName");
                        String repoCoupinId = object1.getString("repoCoupinId");
                        String repoCoupinImg = object1.getString("repoCoupinImg");

                        String coupinName2 = object2.getString("coupinName");
                        String repoCoupinId2 = object2.getString("repoCoupinId");
                        String repoCoupinImg2 = object2.getString("repoCoupinImg");

                        String coupinName3 = object3.getString("coupinName");
                        String repoCoupinId3 = object3.getString("repoCoupinId");
                        String repoCoupinImg3 = object3.getString("repoCoupinImg");

                        loader.displayImage(repoCoupinImg, im1, options);
                        loader.displayImage(repoCoupinImg2, mIm2, options);
                        loader.displayImage(repoCoupinImg3, mIm3, options);
                        mTv1.setText(coupinName);
                        mTv2.setText(coupinName2);
                        mTv3.setText(coupinName3);
                        mMap.put(coupinName, 0);
                        mMap.put(coupinName2, 1);
                        mMap.put(coupinName3, 2);

                        loader.displayImage(repoCoupinImg, mIm4, options);
                        loader.displayImage(repoCoupinImg2, mIm5, options);
                        loader.displayImage(repoCoupinImg3, mIm6, options);

                        loader.displayImage(repoCoupinImg, mIm7, options);
                        loader.displayImage(repoCoupinImg2, mIm8, options);
                        mTv4.setText(coupinName);
                        mTv5.setText(coupinName2);
                        mTv6.setText(coupinName3);
                        mTv7.setText(coupinName);
                        mTv8.setText(coupinName2);
                    }
                    // Four coupons fill A B C D A B C A; only the first four indexes enter mMap.
                    if (jsonObject.length() == 4) {
                        JSONObject object1 = jsonObject.getJSONObject(0);
                        JSONObject object2 = jsonObject.getJSONObject(1);
                        JSONObject object3 = jsonObject.getJSONObject(2);
                        JSONObject object4 = jsonObject.getJSONObject(3);
                        String coupinName = object1.getString("coupinName");
                        String repoCoupinId = object1.getString("repoCoupinId");
                        String repoCoupinImg = object1.getString("repoCoupinImg");

                        String coupinName2 = object2.getString("coupinName");
                        String repoCoupinId2 = object2.getString("repoCoupinId");
                        String repoCoupinImg2 = object2.getString("repoCoupinImg");

                        String coupinName3 = object3.getString("coupinName");
                        String repoCoupinId3 = object3.getString("repoCoupinId");
                        String repoCoupinImg3 = object3.getString("repoCoupinImg");

                        String coupinName4 = object4.getString("coupinName");
                        String repoCoupinId4 = object4.getString("repoCoupinId");
                        String repoCoupinImg4 = object4.getString("repoCoupinImg");

                        loader.displayImage(repoCoupinImg, im1, options);
                        loader.displayImage(repoCoupinImg2, mIm2, options);
                        loader.displayImage(repoCoupinImg3, mIm3, options);
                        loader.displayImage(repoCoupinImg4, mIm4, options);
                        mTv1.setText(coupinName);
                        mTv2.setText(coupinName2);
                        mTv3.setText(coupinName3);
                        mTv4.setText(coupinName4);
                        mMap.put(coupinName, 0);
                        mMap.put(coupinName2, 1);
                        mMap.put(coupinName3, 2);
                        mMap.put(coupinName4, 3);

                        loader.displayImage(repoCoupinImg, mIm5, options);
                        loader.displayImage(repoCoupinImg2, mIm6, options);
                        loader.displayImage(repoCoupinImg3, mIm7, options);
                        loader.displayImage(repoCoupinImg, mIm8, options);
                        mTv5.setText(coupinName);
                        mTv6.setText(coupinName2);
                        mTv7.setText(coupinName3);
                        mTv8.setText(coupinName);
                    }
                    // Five coupons fill A B C D E, then repeat B C D in cells 5..7.
                    if (jsonObject.length() == 5) {
                        JSONObject object1 = jsonObject.getJSONObject(0);
                        JSONObject object2 = jsonObject.getJSONObject(1);
                        JSONObject object3 = jsonObject.getJSONObject(2);
                        JSONObject object4 = jsonObject.getJSONObject(3);
                        JSONObject object5 = jsonObject.getJSONObject(4);
                        String coupinName = object1.getString("coupinName");
                        String repoCoupinId = object1.getString("repoCoupinId");
                        String repoCoupinImg = object1.getString("repoCoupinImg");

                        String coupinName2 = object2.getString("coupinName");
                        String repoCoupinId2 = object2.getString("repoCoupinId");
                        String repoCoupinImg2 = object2.getString("repoCoupinImg");

                        String coupinName3 = object3.getString("coupinName");
                        String repoCoupinId3 = object3.getString("repoCoupinId");
                        String repoCoupinImg3 = object3.getString("repoCoupinImg");

                        String coupinName4 = object4.getString("coupinName");
                        String repoCoupinId4 = object4.getString("repoCoupinId");
                        String repoCoupinImg4 = object4.getString("repoCoupinImg");

                        String coupinName5 = object5.getString("coupinName");
                        String repoCoupinId5 = object5.getString("repoCoupinId");
                        String repoCoupinImg5 = object5.getString("repoCoupinImg");

                        loader.displayImage(repoCoupinImg, im1, options);
                        loader.displayImage(repoCoupinImg2, mIm2, options);
                        loader.displayImage(repoCoupinImg3, mIm3, options);
                        loader.displayImage(repoCoupinImg4, mIm4, options);
                        loader.displayImage(repoCoupinImg5, mIm5, options);
                        mTv1.setText(coupinName);
                        mTv2.setText(coupinName2);
                        mTv3.setText(coupinName3);
                        mTv4.setText(coupinName4);
                        mTv5.setText(coupinName5);
                        mMap.put(coupinName, 0);
                        mMap.put(coupinName2, 1);
                        mMap.put(coupinName3, 2);
                        mMap.put(coupinName4, 3);
                        mMap.put(coupinName5, 4);

                        loader.displayImage(repoCoupinImg2, mIm6, options);
                        loader.displayImage(repoCoupinImg3, mIm7, options);
                        loader.displayImage(repoCoupinImg4, mIm8, options);

                        mTv6.setText(coupinName2);
                        mTv7.setText(coupinName3);
                        mTv8.setText(coupinName4);
                    }
                    // Six coupons fill A..F, then repeat C and D in cells 6 and 7.
                    if (jsonObject.length() == 6) {
                        JSONObject object1 = jsonObject.getJSONObject(0);
                        JSONObject object2 = jsonObject.getJSONObject(1);
                        JSONObject object3 = jsonObject.getJSONObject(2);
                        JSONObject object4 = jsonObject.getJSONObject(3);
                        JSONObject object5 = jsonObject.getJSONObject(4);
                        JSONObject object6 = jsonObject.getJSONObject(5);
                        String coupinName = object1.getString("coupinName");
                        String repoCoupinId = object1.getString("repoCoupinId");
                        String repoCoupinImg = object1.getString("repoCoupinImg");

                        String coupinName2 = object2.getString("coupinName");
                        String repoCoupinId2 = object2.getString("repoCoupinId");
                        String repoCoupinImg2 = object2.getString("repoCoupinImg");

                        String coupinName3 = object3.getString("coupinName");
                        String repoCoupinId3 = object3.getString("repoCoupinId");
                        String repoCoupinImg3 = object3.getString("repoCoupinImg");

                        String coupinName4 = object4.getString("coupinName");
                        String repoCoupinId4 = object4.getString("repoCoupinId");
                        String repoCoupinImg4 = object4.getString("repoCoupinImg");

                        String coupinName5 = object5.getString("coupinName");
                        String repoCoupinId5 = object5.getString("repoCoupinId");
                        String repoCoupinImg5 = object5.getString("repoCoupinImg");

                        String coupinName6 = object6.getString("coupinName");
                        String repoCoupinId6 = object6.getString("repoCoupinId");
                        String repoCoupinImg6 = object6.getString("repoCoupinImg");

                        loader.displayImage(repoCoupinImg, im1, options);
                        loader.displayImage(repoCoupinImg2, mIm2, options);
                        loader.displayImage(repoCoupinImg3, mIm3, options);
                        loader.displayImage(repoCoupinImg4, mIm4, options);
                        loader.displayImage(repoCoupinImg5, mIm5, options);
                        loader.displayImage(repoCoupinImg6, mIm6, options);
                        mTv1.setText(coupinName);
                        mTv2.setText(coupinName2);
                        mTv3.setText(coupinName3);
                        mTv4.setText(coupinName4);
                        mTv5.setText(coupinName5);
                        mTv6.setText(coupinName6);
                        mMap.put(coupinName, 0);
                        mMap.put(coupinName2, 1);
                        mMap.put(coupinName3, 2);
                        mMap.put(coupinName4, 3);
                        mMap.put(coupinName5, 4);
                        mMap.put(coupinName6, 5);
                        loader.displayImage(repoCoupinImg3, mIm7, options);
                        loader.displayImage(repoCoupinImg4, mIm8, options);

                        mTv7.setText(coupinName3);
                        mTv8.setText(coupinName4);

                    }
                    // Seven coupons fill A..G, then repeat D in the last cell.
                    if (jsonObject.length() == 7) {
                        JSONObject object1 = jsonObject.getJSONObject(0);
                        JSONObject object2 = jsonObject.getJSONObject(1);
                        JSONObject object3 = jsonObject.getJSONObject(2);
                        JSONObject object4 = jsonObject.getJSONObject(3);
                        JSONObject object5 = jsonObject.getJSONObject(4);
                        JSONObject object6 = jsonObject.getJSONObject(5);
                        JSONObject object7 = jsonObject.getJSONObject(6);
                        String coupinName = object1.getString("coupinName");
                        String repoCoupinId = object1.getString("repoCoupinId");
                        String repoCoupinImg = object1.getString("repoCoupinImg");

                        String coupinName2 = object2.getString("coupinName");
                        String repoCoupinId2 = object2.getString("repoCoupinId");
                        String repoCoupinImg2 = object2.getString("repoCoupinImg");

                        String coupinName3 = object3.getString("coupinName");
                        String repoCoupinId3 = object3.getString("repoCoupinId");
                        String repoCoupinImg3 = object3.getString("repoCoupinImg");

                        String coupinName4 = object4.getString("coupinName");
                        String repoCoupinId4 = object4.getString("repoCoupinId");
                        String repoCoupinImg4 = object4.getString("repoCoupinImg");

                        String coupinName5 = object5.getString("coupinName");
                        String repoCoupinId5 = object5.getString("repoCoupinId");
                        String repoCoupinImg5 = object5.getString("repoCoupinImg");

                        String coupinName6 = object6.getString("coupinName");
                        String repoCoupinId6 = object6.getString("repoCoupinId");
                        String repoCoupinImg6 = object6.getString("repoCoupinImg");

                        String coupinName7 = object7.getString("coupinName");
                        String repoCoupinId7 = object7.getString("repoCoupinId");
                        String repoCoupinImg7 = object7.getString("repoCoupinImg");

                        loader.displayImage(repoCoupinImg, im1, options);
                        loader.displayImage(repoCoupinImg2, mIm2, options);
                        loader.displayImage(repoCoupinImg3, mIm3, options);
                        loader.displayImage(repoCoupinImg4, mIm4, options);
                        loader.displayImage(repoCoupinImg5, mIm5, options);
                        loader.displayImage(repoCoupinImg6, mIm6, options);
                        loader.displayImage(repoCoupinImg7, mIm7, options);

                        mTv1.setText(coupinName);
                        mTv2.setText(coupinName2);
                        mTv3.setText(coupinName3);
                        mTv4.setText(coupinName4);
                        mTv5.setText(coupinName5);
                        mTv6.setText(coupinName6);
                        mTv7.setText(coupinName7);
                        mMap.put(coupinName, 0);
                        mMap.put(coupinName2, 1);
                        mMap.put(coupinName3, 2);
                        mMap.put(coupinName4, 3);
                        mMap.put(coupinName5, 4);
                        mMap.put(coupinName6, 5);
                        mMap.put(coupinName7, 6);

                        loader.displayImage(repoCoupinImg4, mIm8, options);

                        mTv8.setText(coupinName4);

                    }
                    // Eight coupons map one to one onto the eight cells and indexes 0..7.
                    if (jsonObject.length() == 8) {
                        JSONObject object1 = jsonObject.getJSONObject(0);
                        JSONObject object2 = jsonObject.getJSONObject(1);
                        JSONObject object3 = jsonObject.getJSONObject(2);
                        JSONObject object4 = jsonObject.getJSONObject(3);
                        JSONObject object5 = jsonObject.getJSONObject(4);
                        JSONObject object6 = jsonObject.getJSONObject(5);
                        JSONObject object7 = jsonObject.getJSONObject(6);
                        JSONObject object8 = jsonObject.getJSONObject(7);
                        String coupinName = object1.getString("coupinName");
                        String repoCoupinId = object1.getString("repoCoupinId");
                        String repoCoupinImg = object1.getString("repoCoupinImg");

                        String coupinName2 = object2.getString("coupinName");
                        String repoCoupinId2 = object2.getString("repoCoupinId");
                        String repoCoupinImg2 = object2.getString("repoCoupinImg");

                        String coupinName3 = object3.getString("coupinName");
                        String repoCoupinId3 = object3.getString("repoCoupinId");
                        String repoCoupinImg3 = object3.getString("repoCoupinImg");

                        String coupinName4 = object4.getString("coupinName");
                        String repoCoupinId4 = object4.getString("repoCoupinId");
                        String repoCoupinImg4 = object4.getString("repoCoupinImg");

                        String coupinName5 = object5.getString("coupinName");
                        String repoCoupinId5 = object5.getString("repoCoupinId");
                        String repoCoupinImg5 = object5.getString("repoCoupinImg");

                        String coupinName6 = object6.getString("coupinName");
                        String repoCoupinId6 = object6.getString("repoCoupinId");
                        String repoCoupinImg6 = object6.getString("repoCoupinImg");

                        String coupinName7 = object7.getString("coupinName");
                        String repoCoupinId7 = object7.getString("repoCoupinId");
                        String repoCoupinImg7 = object7.getString("repoCoupinImg");

                        String coupinName8 = object8.getString("coupinName");
                        String repoCoupinId8 = object8.getString("repoCoupinId");
                        String repoCoupinImg8 = object8.getString("repoCoupinImg");

                        loader.displayImage(repoCoupinImg, im1, options);
                        loader.displayImage(repoCoupinImg2, mIm2, options);
                        loader.displayImage(repoCoupinImg3, mIm3, options);
                        loader.displayImage(repoCoupinImg4, mIm4, options);
                        loader.displayImage(repoCoupinImg5, mIm5, options);
                        loader.displayImage(repoCoupinImg6, mIm6, options);
                        loader.displayImage(repoCoupinImg7, mIm7, options);
                        loader.displayImage(repoCoupinImg8, mIm8, options);

                        mTv1.setText(coupinName);
                        mTv2.setText(coupinName2);
                        mTv3.setText(coupinName3);
                        mTv4.setText(coupinName4);
                        mTv5.setText(coupinName5);
                        mTv6.setText(coupinName6);
                        mTv7.setText(coupinName7);
                        mTv8.setText(coupinName8);

                        // If two coupons share a name, the later put overwrites the earlier, so
                        // that name maps to its last index.
                        mMap.put(coupinName, 0);
                        mMap.put(coupinName2, 1);
                        mMap.put(coupinName3, 2);
                        mMap.put(coupinName4, 3);
                        mMap.put(coupinName5, 4);
                        mMap.put(coupinName6, 5);
                        mMap.put(coupinName7, 6);
                        mMap.put(coupinName8, 7);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Routes the three rows registered in onCreate to their screens; other ids do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myPrice:
                Intent intent = new Intent(RepurchaseActivity.this, MyPriceActivity.class);
                // The prize screen receives the "id" extra under the key "Price"; it is null when
                // the activity was opened with "cid" only.
                intent.putExtra("Price", getIntent().getStringExtra("id"));
                startActivity(intent);
                break;
            case R.id.LLtuiPaihang:
                // For partid "1" the ranking row opens the friend-record screen, otherwise the
                // ranking screen; the comparison is written on the literal so a missing extra
                // takes the else branch.
                if ("1".equals(getIntent().getStringExtra("partid"))) {
                    Intent TuiNum = new Intent(RepurchaseActivity.this, FriendRecordActivity.class);
                    startActivity(TuiNum);
                } else {
                    Intent TuiPaiHang = new Intent(RepurchaseActivity.this, RankingListsActivity.class);
                    startActivity(TuiPaiHang);
                }
                break;
            case R.id.LLyaoqing:
                Intent Yaoqingjilu = new Intent(RepurchaseActivity.this, FriendRecordActivity.class);
                startActivity(Yaoqingjilu);
                break;
        }
    }

    /**
     * Returns nextInt(max) reduced modulo (max - min + 1) and shifted by min. For min 2, max 5:
     * nextInt gives 0..4, modulo 4 gives 0,1,2,3,0, so results are 2..5 with 2 twice as likely.
     * max must be positive or nextInt throws.
     */
    private int randomNum(int min, int max) {
        Random r = new Random();
        int randomInt = r.nextInt(max);
        int amonrd = (randomInt % (max - min + 1)) + min;
        return amonrd;
    }

    /**
     * Bound to the share icon and tv_start; only the share icon has a case, so tv_start clicks
     * fall through the switch.
     */
    @OnClick({R.id.fenxiang, R.id.tv_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fenxiang:
                Intent intent = new Intent(RepurchaseActivity.this, SharePicImgLuck.class);
                // Passes the "id" extra and the image path from initDataGetInfo, which is null
                // before that response arrives.
                intent.putExtra("id", getIntent().getStringExtra("id"));
                intent.putExtra("imgLucks", imgLucks);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows the result or refusal dialog for a message or prize name. The text picks the
     * background and which close button appears; known reasons and the no-prize label each get a
     * fixed image, and any other text is treated as a won prize.
     */
    private void DiaLogIs(final String LuckIs) {
        final Dialog mDialog = new Dialog(this, R.style.CustomPrice);
        View view = LayoutInflater.from(this).inflate(R.layout.luckprice, null);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
        // The window attributes are read and changed after show(), then written back with
        // setAttributes so the new width takes effect.
        mDialog.show();
        Window dialogWindow = mDialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.75);    //宽度设置为屏幕的0.75
        dialogWindow.setAttributes(p);

        LinearLayout PriceIm = (LinearLayout) view.findViewById(R.id.PriceIm);
        final ImageView DoneIm = (ImageView) view.findViewById(R.id.DoneIm);

        ImageView DoneImS = (ImageView) view.findViewById(R.id.DoneImS);

        TextView tvLevel = (TextView) view.findViewById(R.id.tvLevel);
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        // For the not-started, ended and pool-empty cases only the alternate close button DoneImS
        // is shown and DoneIm is hidden.
        if (LuckIs.equals("活动未开启")) {
            DoneImS.setVisibility(View.VISIBLE);
            DoneImS.setImageDrawable(getResources().getDrawable(R.drawable.okokok));
            DoneIm.setVisibility(View.GONE);
            PriceIm.setBackground(getResources().getDrawable(R.drawable.weikaishi));
        } else if (LuckIs.equals("活动已结束")) {
            DoneImS.setVisibility(View.VISIBLE);
            DoneImS.setImageDrawable(getResources().getDrawable(R.drawable.okokok));
            DoneIm.setVisibility(View.GONE);
            PriceIm.setBackground(getResources().getDrawable(R.drawable.yijijieshu));
        } else if (LuckIs.equals("抽奖次数不足")) {
            PriceIm.setBackground(getResources().getDrawable(R.drawable.zuidachoujiangkecheng));
            DoneIm.setImageDrawable(getResources().getDrawable(R.drawable.okokok));
        } else if (LuckIs.equals("每日抽奖次数不足")) {
            PriceIm.setBackground(getResources().getDrawable(R.drawable.yijingyogwan));
            DoneIm.setImageDrawable(getResources().getDrawable(R.drawable.haodea));
        } else if (LuckIs.equals("奖池已空")) {
            DoneImS.setVisibility(View.VISIBLE);
            DoneImS.setImageDrawable(getResources().getDrawable(R.drawable.okokok));
            DoneIm.setVisibility(View.GONE);
            PriceIm.setBackground(getResources().getDrawable(R.drawable.jiangchiyiko));
            DoneIm.setImageDrawable(getResources().getDrawable(R.drawable.okokok));
        } else if (LuckIs.equals("未中奖")) {
            // For the no-prize label, strSuc "1" means the server did run a draw: level "-1" and
            // any other level get different images. Any other strSuc, such as "0" from the refusal
            // path, reuses the pool-empty look.
            if (strSuc.equals("1")) {
                if (StrLevel.equals("-1")) {
                    PriceIm.setBackground(getResources().getDrawable(R.drawable.choujiangyichang));
                    DoneIm.setImageDrawable(getResources().getDrawable(R.drawable.againim));
                } else {
                    PriceIm.setBackground(getResources().getDrawable(R.drawable.meiyouzhongj));
                    DoneIm.setImageDrawable(getResources().getDrawable(R.drawable.wozhizhi));
                }
            } else {
                DoneImS.setVisibility(View.VISIBLE);
                DoneImS.setImageDrawable(getResources().getDrawable(R.drawable.okokok));
                DoneIm.setVisibility(View.GONE);
                PriceIm.setBackground(getResources().getDrawable(R.drawable.jiangchiyiko));
                DoneIm.setImageDrawable(getResources().getDrawable(R.drawable.okokok));
            }
        } else {
            // Levels "1".."8" map to the first- to eighth-prize labels; any other level, such as
            // "9" or a null-free blank, leaves the level text empty. StrLevel must already be set
            // by a successful draw.
            if (StrLevel.equals("1")) {
                tvLevel.setText("一等奖");
            } else if (StrLevel.equals("2")) {
                tvLevel.setText("二等奖");
            } else if (StrLevel.equals("3")) {
                tvLevel.setText("三等奖");
            } else if (StrLevel.equals("4")) {
                tvLevel.setText("四等奖");
            } else if (StrLevel.equals("5")) {
                tvLevel.setText("五等奖");
            } else if (StrLevel.equals("6")) {
                tvLevel.setText("六等奖");
            } else if (StrLevel.equals("7")) {
                tvLevel.setText("七等奖");
            } else if (StrLevel.equals("8")) {
                tvLevel.setText("八等奖");
            } else {
                tvLevel.setText("");
            }

            // The prize name comes from StrLuck, set by initDataPrice or getLucks before the spin.
            tvName.setText(StrLuck);
            PriceIm.setBackground(getResources().getDrawable(R.drawable.gongxinin));
            DoneIm.setImageDrawable(getResources().getDrawable(R.drawable.woshouxiale));
        }
        // Both close buttons simply dismiss, whichever of them is visible.
        DoneIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        DoneImS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });


    }


    /**
     * 跑马灯定时器，每次tick点亮下一个格子
     * A round runs eight intervals, one tick per cell: the timer also ticks in its last interval, so a
     * ninth interval would light a ninth cell that the board does not have.
     */
    public class TimeCount extends CountDownTimer {

        /**
         * Resetting lightPosition here makes every round, including each one created in onFinish,
         * start walking from cell 0.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            lightPosition = 0;
        }

        /**
         * Each tick turns off the previously lit cell and lights the current one, then advances
         * lightPosition, producing one step around the board per interval.
         */
        @Override
        public void onTick(long millisUntilFinished) {


            Log.i(">>>", "---" + lightPosition);
            // During full-speed rounds every tick moves the highlight, so the light passes all
            // cells in each round.
            if (runCount > 0) {
                if (lightPosition > 0) {
                    views.get(lightPosition - 1).setBackground(getResources().getDrawable(R.drawable.baidendi));
                }
                if (lightPosition < 8) {
                    views.get(lightPosition).setBackground(getResources().getDrawable(R.drawable.luckchoujiang));
                } else {
                    views.get(lightPosition).setBackground(getResources().getDrawable(R.drawable.baidendi));
                }
            } else if (runCount == 0) {
                // In the stopping round the highlight moves only up to lunckyPosition; later ticks
                // leave it lit there. For lunckyPosition 2 the light steps 0, 1, 2 and then stays
                // on cell 2.
                if (lightPosition <= lunckyPosition) {


                    if (lightPosition > 0) {
                        views.get(lightPosition - 1).setBackground(getResources().getDrawable(R.drawable.baidendi));
                    }
                    if (lightPosition < 8) {
                        views.get(lightPosition).setBackground(getResources().getDrawable(R.drawable.luckchoujiang));
                    } else {
                        views.get(lightPosition).setBackground(getResources().getDrawable(R.drawable.baidendi));
                    }
                }
            }
            // Advanced on every tick, even when no cell changes, so after the stopping round it
            // counts all ticks of that round.
            lightPosition++;
        }

        /**
         * Ends a round. While runCount is non-zero it starts a slower round and decrements; once a
         * round ends with runCount already 0 it shows the result.
         */
        @Override
        public void onFinish() {
            Log.i(">>>", "onFinish==" + runCount);
            // The last cell is the one the final tick of a full-speed round left lit, so it is
            // turned off before the next round starts from cell 0.
            final LinearLayout v = views.get(7);

            if (runCount != 0) {
                v.setBackground(getResources().getDrawable(R.drawable.baidendi));
                if (runCount < 4) {
                    v.setBackground(getResources().getDrawable(R.drawable.baidendi));

                }
                // Slowdown trace: with runCount 3 the rounds run at 100, 150, 200 and finally 250
                // ms, i.e. 800 + 1200 + 1600 + 2000 = 5600 ms, the last being the stopping round.
                timeC += 50;
                mTimer = new TimeCount(timeC * 8, timeC);
                mTimer.start();
                // The new round is created before the decrement, and its constructor has already
                // set lightPosition to 0; start() posts its first tick to the Handler rather than
                // running it here.
                runCount--;
            }

            // On the round where runCount just dropped to 0, lightPosition is still 0 from the new
            // constructor, so the dialog waits for the stopping round's own onFinish.
            if (runCount == 0) {
                // The result is shown only when the stopping round has ticked eight times; then
                // the start area is re-enabled and the chosen cell is lit again.
                if (lightPosition == 8) {
                    lltvStart.setClickable(true);
                    lltvStart.setEnabled(true);
                    views.get(lunckyPosition).setBackground(getResources().getDrawable(R.drawable.luckchoujiang));
                    // An empty StrLuck comes from the refusal path with a type other than "1"; it
                    // is shown as the no-prize dialog.
                    if (StrLuck.equals("")) {
                        DiaLogIs("未中奖");
                    } else {
                        DiaLogIs(StrLuck);
                    }
                }
            }

        }

    }

    /**
     * Cancelling the current round stops the chain, since only onFinish creates the next timer and
     * a cancelled timer does not call onFinish.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }


    /**
     * Supplies no title to the base activity.
     */
    @Override
    protected String getActivtyTitle() {
        return null;
    }
}
