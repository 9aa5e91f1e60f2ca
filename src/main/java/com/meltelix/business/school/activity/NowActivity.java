/*
 * Shows one item for exchange, lets the user choose a quantity and enter a trade password, then
 * submits the exchange. onCreate reads the item's name, images, stock and two unit prices (a cash
 * amount and an AFCC amount) from the launching Intent, trims their trailing zeros and picks which
 * price rows to show. The quantity is held in amount. The minus and plus buttons and the quantity
 * box's text watcher each update it and redraw both totals as unit price times amount. Confirm
 * calls initData, which posts the exchange and opens a success or failure dialog from the reply.
 */
package com.meltelix.business.school.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.Arith;
import com.meltelix.business.school.utils.ExchangeStateUtils;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class NowActivity extends AutoLayoutActivity {

    @BindView(R.id.im)
    RelativeLayout mIm;
    @BindView(R.id.textView15)
    TextView mTextView15;
    @BindView(R.id.imhead)
    ImageView mImhead;
    @BindView(R.id.textName)
    TextView mTextName;
    @BindView(R.id.textJiage)
    TextView mTextJiage;
    @BindView(R.id.jian)
    TextView mJian;
    @BindView(R.id.Et_num)
    EditText mEtNum;
    @BindView(R.id.jia)
    TextView mJia;
    @BindView(R.id.textNums)
    TextView mTextNums;
    @BindView(R.id.btn_pay)
    TextView mBtnPay;
    @BindView(R.id.rl_btn)
    RelativeLayout mRlBtn;
    @BindView(R.id.textCounts)
    TextView mTextCounts;
    @BindView(R.id.ll_pay)
    LinearLayout mLlPay;
    @BindView(R.id.tv_yue)
    TextView mTvYue;
    @BindView(R.id.LLYuE)
    LinearLayout mLLYuE;
    @BindView(R.id.textAFFC)
    TextView mTextAFFC;
    @BindView(R.id.LLAFCC)
    LinearLayout mLLAFCC;
    @BindView(R.id.ButtonDdui)
    Button mButtonDdui;
    private ImageLoader loader;
    private MyApplication application;
    /**
     * Cash (YUE) and AFCC unit prices as strings, trimmed in onCreate; they drive the price label,
     * the totals and the request path.
     */
    String strYue, strAFCC;
    /**
     * Chosen quantity; starts at 1 and is kept between 1 and goods_storage by the buttons and the
     * text watcher.
     */
    private int amount = 1;
    /**
     * Stock limit taken from the "kucun" extra; it caps the quantity.
     */
    private int goods_storage = 0;
    private ImageView imagebao;
    String machineid;
    String power;
    String price;
    private Button neck_bt;
    private Integer priceE;
    private Integer powerE;
    private ScrollView myScro;
    private EditText etPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_now);
        ButterKnife.bind(this);

        myScro = (ScrollView) findViewById(R.id.myScro);

        // Both price extras must be present, since indexOf on a null string throws
        // NullPointerException.
        strYue = getIntent().getStringExtra("YUE");
        strAFCC = getIntent().getStringExtra("AFCC");
        // Trimming runs only when a dot exists past index 0, so whole numbers such as "10" keep
        // their zeros; "12.500" loses "00" to become "12.5", and "3.00" becomes "3." and then "3".
        if (strYue.indexOf(".") > 0) {
            //正则表达
            strYue = strYue.replaceAll("0+?$", "");//去掉多余的0
            strYue = strYue.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        if (strAFCC.indexOf(".") > 0) {
            //正则表达式
            strAFCC = strAFCC.replaceAll("0+?$", "");//去掉多余的0
            strAFCC = strAFCC.replaceAll("[.]$", "");//如最后一位是.则去掉
        }


        imagebao = (ImageView) findViewById(R.id.imagebao);
        // The "kucun" extra must be an integer string; anything else throws NumberFormatException
        // here.
        goods_storage = Integer.valueOf(getIntent().getStringExtra("kucun"));
        etPassword = (EditText) findViewById(R.id.etPassword);

        loader = ImageLoader.getInstance();
        application = (MyApplication) getApplicationContext();

        mTextName.setText(getIntent().getStringExtra("name"));

        loader.displayImage(getIntent().getStringExtra("img"), mImhead, MyApplication.myApplication.getOptions());
        // The badge image is optional and is hidden when no "tagImage" extra is given.
        if (getIntent().getStringExtra("tagImage") != null) {
            loader.displayImage(getIntent().getStringExtra("tagImage"), imagebao, MyApplication.myApplication.getOptions());
            imagebao.setVisibility(View.VISIBLE);
        } else {
            imagebao.setVisibility(View.GONE);
        }

        // Branches compare the trimmed strings, so "0.00" has already become "0". For example, YUE
        // "12.5" with AFCC "3" reaches the last branch and shows "￥12.5+3AFCC", while both at "0"
        // shows the free label with both rows visible.
        if (strAFCC.equals("0") && strYue.equals("0")) {
            mLLYuE.setVisibility(View.VISIBLE);
            mLLAFCC.setVisibility(View.VISIBLE);
            mTextJiage.setText("免费");

            mTextAFFC.setText(strAFCC);
            mTvYue.setText(strYue);
        } else if (strAFCC.equals("0")) {
            mTextJiage.setText("￥" + strYue);
            mLLYuE.setVisibility(View.VISIBLE);
            mLLAFCC.setVisibility(View.GONE);
            mTvYue.setText(strYue);

        } else if (strYue.equals("0")) {
            mLLYuE.setVisibility(View.GONE);
            mLLAFCC.setVisibility(View.VISIBLE);
            mTextJiage.setText(strAFCC + "AFCC");

            mTextAFFC.setText(strAFCC);
        } else {
            mLLYuE.setVisibility(View.VISIBLE);
            mLLAFCC.setVisibility(View.VISIBLE);
            mTextJiage.setText("￥" + strYue + "+" + strAFCC + "AFCC");
            mTextAFFC.setText(strAFCC);
            mTvYue.setText(strYue);
        }


        // Seeds the box with the starting quantity and puts the cursor after it.
        mEtNum.setText(amount + "");
        String s = amount + "";
        mEtNum.setSelection(s.length());
        mEtNum.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or below-1 input only shows a warning and leaves amount unchanged, so the
                // totals keep showing the last valid quantity.
                if (s.toString().isEmpty()) {
                    ToastUtils.show(NowActivity.this, "请输入大于1的数量");
                    return;
                }
                int value;
                // Text that is not a valid int, such as a number too large for int, resets the box
                // to the stock limit; that setText re-enters this watcher and sets amount to
                // goods_storage.
                try {
                    value = Integer.valueOf(s.toString());
                } catch (NumberFormatException e) {
                    mEtNum.setText(goods_storage + "");
                    mEtNum.setSelection(mEtNum.getText().length());
                    return;
                }
                if (value < 1) {
                    ToastUtils.show(NowActivity.this, "请输入大于1的数量");
                    return;
                }
                amount = value;
                // For over-stock input, setText re-enters afterTextChanged with the stock value,
                // which sets amount to goods_storage and redraws the totals before this call
                // resumes; with stock 10, typing 15 ends with amount 10 and a count of 10.
                if (amount > goods_storage) {
                    mEtNum.setText(goods_storage + "");
                    String amountText = amount + "";
                    mEtNum.setSelection(amountText.length());
                    mTextCounts.setText("" + amount);
                } else {
                    //输入数量在库存以内
                    mTextCounts.setText("" + amount);
                    Double stryuole = Double.valueOf(strYue);
                    Double straffcc = Double.valueOf(strAFCC);
                    // Each total is the unit price multiplied by amount and shown through Double's
                    // string form, so a product of 25 displays as "25.0".
                    Double stryuoles = Arith.mul(stryuole, amount);
                    Double straffccs = Arith.mul(straffcc, amount);
                    mTvYue.setText(stryuoles + "");
                    mTextAFFC.setText(straffccs + "");
                }
            }
        });

    }


    /**
     * Subtracts the visible frame's bottom and the navigation bar height from the decor height; a
     * nonzero result means something else, such as the soft keyboard, covers the lower part of the
     * window.
     */
    private boolean isSoftShowing() {

        //获取当前屏幕的大小
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        return screenHeight - rect.bottom - getSoftButtonsBarHeight() != 0;

    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight)
            return realHeight - usableHeight;
        else
            return 0;

    }

    @Override
    protected String getActivtyTitle() {
        return null;
    }

    /**
     * Receives the minus, plus and confirm clicks that the generated binding forwards, and
     * branches on the view id.
     */
    @OnClick({R.id.jian, R.id.jia, R.id.ButtonDdui})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jia:
                // Plus only steps up while below stock; with stock 3 and amount 3 it shows a
                // warning instead. The setText here also re-enters the text watcher, which
                // recomputes the same totals.
                if (amount < goods_storage) {
                    amount++;
                    mEtNum.setText(amount + "");
                    String s = amount + "";
                    mEtNum.setSelection(s.length());

                    Double stryuole = Double.valueOf(strYue);
                    Double straffcc = Double.valueOf(strAFCC);
                    Double stryuoles = Arith.mul(stryuole, amount);
                    Double straffccs = Arith.mul(straffcc, amount);
                    mTvYue.setText(stryuoles + "");
                    mTextAFFC.setText(straffccs + "");
                } else {
                    ToastUtils.show(NowActivity.this, "大于商品数量");
                }

                break;
            case R.id.jian:
                // Minus stops at 1, mirroring the watcher's lower bound.
                if (amount > 1) {
                    amount--;
                    mEtNum.setText(amount + "");
                    String s = amount + "";
                    mEtNum.setSelection(s.length());

                    Double stryuole = Double.valueOf(strYue);
                    Double straffcc = Double.valueOf(strAFCC);
                    Double stryuoles = Arith.mul(stryuole, amount);
                    Double straffccs = Arith.mul(straffcc, amount);
                    mTvYue.setText(stryuoles + "");
                    mTextAFFC.setText(straffccs + "");
                } else {
                    ToastUtils.show(NowActivity.this, "请输入大于1的数量");
                }

                break;
            case R.id.ButtonDdui:
                // Confirm needs a non-empty trade password before anything is posted.
                if (etPassword.getText().toString().length() > 0) {
                    initData();//正常兑换流程
                } else {
                    ToastUtil.show(NowActivity.this, "请输入交易密码");
                }


                break;
            default:
                break;
        }
    }

    private void initData() {
        // The path carries the user id, item id, amount, the trimmed unit prices (not the totals)
        // and the typed password as segments.
        RequestParams params = new RequestParams("https://shop.example/portal/exchange/doExchange/" + ShareUserInfo.getInstance(this).getUserId() + "/" + getIntent().getStringExtra("id") + "/" + amount + "/" + strYue + "/" + strAFCC + "/" + etPassword.getText().toString());
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                JSONObject jobj1 = null;
                try {
                    jobj1 = new JSONObject(result);
                    // Success requires the "succes" field to equal the string "1". Any other value
                    // shows the failure dialog plus the server's "message", and a malformed body
                    // or missing field ends in the catch with the failure dialog.
                    if (jobj1.getString("succes").equals("1")) {
                        isSucess(true);
                    } else {
                        isSucesss(false);
                        ToastUtil.show(NowActivity.this, jobj1.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    isSucesss(false);
                }
            }


            @Override
            public void onFail(String error) {
                // A network or transport failure shows the same failure dialog.
                isSucesss(false);
            }
        });

    }


    /**
     * Success dialog. Its right button registers this screen with the application, calls exit,
     * posts MyDuiHuanEvent so subscribers refresh, and finishes. Its left button opens
     * ExchangJiLuActivity first and then registers and exits.
     */
    private void isSucess(boolean isSuccess) {
        ExchangeStateUtils.getInstance().showCoursePays(this, new ExchangeStateUtils.onClickRightListener() {
            @Override
            public void rightClick(View v) {
                //继续兑换功能，点击后取消当前页面。然后发刷新数据的eventbus
                ((MyApplication) getApplication()).addActivity(NowActivity.this);
                ((MyApplication) getApplication()).exit();
                EventBus.getDefault().post(new Event.MyDuiHuanEvent());
                finish();
            }

            @Override
            public void leftClick(View v) {
                //跳转兑换记录,取消当前页面
                Intent intent = new Intent(NowActivity.this, ExchangJiLuActivity.class);
                startActivity(intent);
                ((MyApplication) getApplication()).addActivity(NowActivity.this);
                ((MyApplication) getApplication()).exit();
            }
        }, isSuccess, "继续兑换", "查看我的兑换");
    }

    /**
     * Failure dialog. Only the left button acts, closing through the same register, exit, event
     * and finish sequence; the right button does nothing.
     */
    private void isSucesss(boolean isSuccess) {
        ExchangeStateUtils.getInstance().showCoursePayfail(this, new ExchangeStateUtils.onClickRightListener() {
            @Override
            public void rightClick(View v) {

            }

            @Override
            public void leftClick(View v) {
                //取消当前页面，然后发刷新数据的eventbus
                ((MyApplication) getApplication()).addActivity(NowActivity.this);
                ((MyApplication) getApplication()).exit();
                EventBus.getDefault().post(new Event.MyDuiHuanEvent());
                finish();
            }

        }, isSuccess, "继续兑换", "继续兑换");
    }


    /**
     * Closes the screen without submitting anything.
     */
    public void Back(View view) {
        finish();
    }

}
