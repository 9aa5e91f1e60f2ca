/*
 * Runs the purchase screen for one course. It reads the course object and order type from the
 * launching intent, shows the price and any promotion, and lets the user combine an AFCC deduction
 * with one of balance, bank card or WeChat pay. The checkbox listeners, the AFCC lookup and the
 * balance checks all write the shared affZuhe code and switch the buy button on or off. onResume
 * refreshes the default bank card and the balance, which the balance checks read later. On buy,
 * createOrder posts the order: codes 10 and 11 go on to the WeChat payment request, other codes
 * open SurePayClassActivity, and an EventBus event later reports WeChat success.
 */
package com.meltelix.business.school.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.base.event.EventBean;
import com.module.config.bean.CousrseData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.api.NetConstant;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.BankUtils;
import com.meltelix.business.school.utils.ExchangeStateUtils;
import com.meltelix.business.school.utils.ShareBankInfo;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ShareYesUserId;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.value.AuthenticationProvider;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

// 课程购买页面
@Route(path = "/module_mall/PayActivity")
public class CourseBuyActivity extends AutoLayoutActivity implements View.OnClickListener {


  /**
   * Course read from the intent extra "data". onCreate and initView dereference it at once, so the
   * screen cannot start without that extra.
   */
  private CousrseData mCourseDataBean;
  private ImageView iv_icon, type_person, img_bank;
  private TextView person_title, tv_money, tv_xe, text_hj, tv_code, tv_ye, jian_money, lt_text, tv_changeBank, tv_bank, tv_do_rechaege;
  private Button goumai_bt;
  private CheckBox cb_yh, cb_ye, cb_afcc, cb_wx;
  private LinearLayout ll_bank_info, linAfCC;
  private View loding, duoyuixian, viewafcc;
  /**
   * Copied from the course in onCreate after initView has run. Both are parsed as numbers by the
   * listeners and checks, so they must hold numeric text. surplusprice is shown as the amount
   * still to pay once the AFCC deduction is applied.
   */
  String afccprice, surplusprice;
  /**
   * Two-decimal text of afccprice, for example "3" becomes "3.00". It is shown on the AFCC
   * checkbox and passed to SurePayClassActivity as "afcc".
   */
  String afccFormatted;
  private Toolbar mToolbar;
  private String coursetype;
  ProgressDialog dialog;
  /**
   * Set by the getUserAf response handler: true only when the available AFCC covers afccprice.
   */
  boolean isTrue = false;  //判断afcc是否为选中状态
  /**
   * Payment type code sent as "paytype" by createOrder unless afccprice is "0", and null until a
   * checkbox listener sets it. The listeners set 9 for AFCC alone, 8 for AFCC plus balance, 7 for
   * AFCC plus card, 10 for AFCC plus WeChat, 11 for WeChat alone, 1 for card alone and 3 for
   * balance alone.
   */
  String affZuhe; //组合支付的方式、
  /**
   * Raw balance text from getBalance. While it is still null or empty, verification and
   * verifications both return false.
   */
  private String balance;  //存储余额

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.coursebut_item);
    ARouter.getInstance().inject(this);
    mCourseDataBean = (CousrseData) getIntent().getSerializableExtra("data");
    coursetype = getIntent().getStringExtra("coursetype");
    initView();
    afccprice = mCourseDataBean.afccprice;
    surplusprice = mCourseDataBean.surplusprice;
    //保留两位小数
    float afccAmount = Float.parseFloat(afccprice);
    float afccToFormat = Float.parseFloat(afccprice);
    DecimalFormat df = new DecimalFormat("0.00");
    afccFormatted = df.format(afccToFormat);
    //有促销或afcc不大于0时不使用afcc，否则可用afcc
    if (!mCourseDataBean.promotionid.isEmpty() || !(afccAmount > 0)) {
      cb_afcc.setVisibility(View.GONE);
      viewafcc.setVisibility(View.GONE);
      // The label is still filled in while hidden, using the unformatted afccprice.
      cb_afcc.setText("  使用" + afccprice + "个AFCC抵扣" + "（还需付" + surplusprice + "元)");
    } else {
      cb_afcc.setVisibility(View.VISIBLE);
      viewafcc.setVisibility(View.VISIBLE);
      cb_afcc.setText("  使用" + afccFormatted + "个AFCC抵扣" + "（还需付" + surplusprice + "元)");
    }
    //是否绑定了手机号
    isBind();
  }

  // 课程详情信息
  private void initView() {
    //注册订阅事件
    EventBus.getDefault().register(this);
    ll_bank_info = (LinearLayout) findViewById(R.id.ll_bank_info);
    //充值按钮提交
    tv_do_rechaege = (TextView) findViewById(R.id.tv_do_rechaege);
    cb_wx = (CheckBox) findViewById(R.id.cb_wx);  //微信支付
    duoyuixian = findViewById(R.id.duoyuixian);
    linAfCC = (LinearLayout) findViewById(R.id.linAfCC); //是否使用AFFC外层控件
    cb_afcc = (CheckBox) findViewById(R.id.cb_afcc);
    viewafcc = findViewById(R.id.viewafcc);
    loding = findViewById(R.id.loadings);
    tv_xe = (TextView) findViewById(R.id.tv_xe);
    text_hj = (TextView) findViewById(R.id.text_hj);
    iv_icon = (ImageView) findViewById(R.id.iv_icon);
    type_person = (ImageView) findViewById(R.id.type_person);
    person_title = (TextView) findViewById(R.id.person_title);
    tv_money = (TextView) findViewById(R.id.tv_money);
    jian_money = (TextView) findViewById(R.id.jian_money);
    lt_text = (TextView) findViewById(R.id.lt_text);
    cb_yh = (CheckBox) findViewById(R.id.cb_yh);
    tv_changeBank = (TextView) findViewById(R.id.tv_changeBank);
    tv_bank = (TextView) findViewById(R.id.tv_bank);
    tv_xe = (TextView) findViewById(R.id.tv_xe);
    cb_ye = (CheckBox) findViewById(R.id.cb_ye);
    tv_ye = (TextView) findViewById(R.id.tv_ye);
    goumai_bt = (Button) findViewById(R.id.goumai_bt);
    goumai_bt.setEnabled(false);  //默认购买按钮在值变化前是禁用状态
    img_bank = (ImageView) findViewById(R.id.img_bank);
    tv_code = (TextView) findViewById(R.id.tv_code);

    // Loads the course image from the server base path joined with img, using the display options
    // kept by MyApplication.
    ImageLoader.getInstance().displayImage("https://www.school-app.example/" + mCourseDataBean.img, iv_icon, ((MyApplication) getApplication()).getOptions());
    person_title.setText(mCourseDataBean.name);
    // With a promotion, tv_money shows oriprice and jian_money shows price struck through. Without
    // one, only price is shown.
    if (!TextUtils.isEmpty(mCourseDataBean.promotionid)) {
      tv_money.setText("￥" + mCourseDataBean.oriprice);
      jian_money.setText("￥" + mCourseDataBean.price);
      jian_money.setPaintFlags(jian_money.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间加划线
    } else {

      tv_money.setText("￥" + mCourseDataBean.price);
      jian_money.setVisibility(View.GONE);
    }
    // The total follows the same rule, and verification and the SurePayClassActivity extras also
    // use it: oriprice when promotionid is set, price otherwise.
    if (!TextUtils.isEmpty(mCourseDataBean.promotionid)) {
      text_hj.setText("￥" + mCourseDataBean.oriprice);
    } else {
      text_hj.setText("￥" + mCourseDataBean.price);
    }

    //选择afcc事件
    cb_afcc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        //减了afcc 的钱
        Double all = Double.parseDouble(surplusprice);
        // affZuhe is built in order. 9 is set first, then it is overwritten by 8, 7 or 10 when the
        // matching method is checked and surplusprice is above zero. The other listeners keep at
        // most one method checked, so at most one override applies.
        if (b) { //勾选使用afcc
          affZuhe = "9";
        }
        //如果使用了afcc且使用了余额
        if (b && cb_ye.isChecked() && all > 0) {
          affZuhe = "8";
        }
        //如果使用了afcc且选择了银行卡
        if (b && cb_yh.isChecked() && all > 0) {
          affZuhe = "7";
        }
        //如果使用了afcc且选择了微信
        if (b && cb_wx.isChecked() && all > 0) {
          affZuhe = "10";
        }
        //如果减了后的钱为0
        if (all == 0) {
          // With nothing left to pay, every method is cleared, whichever way the AFCC box moved.
          // Each box that was checked fires its own listener, and that listener disables the buy
          // button.
          cb_ye.setChecked(false);
          cb_yh.setChecked(false);
          cb_wx.setChecked(false);
        }
        if (b) {
          //获取自己的AFCC
          if (getUserAf()) {
            // Runs only if getUserAf returned true, meaning isTrue was already true when it
            // returned. The AFCC response handler also sets this box and the method list by
            // itself.
            cb_afcc.setChecked(b);
            //此笔消费不需要再用选择支付方式。而直接使用AFCC支付，也就是affZuhe=9 单独使用AFCC
            if (all == 0) {
              // Paying wholly by AFCC (affZuhe 9) needs no other method, so the method list is
              // hidden.
              linAfCC.setVisibility(View.GONE);
              duoyuixian.setVisibility(View.GONE);
            }
          }
        } else {
          //此笔消费需要再用选择支付方式。
          //点击了不使用afcc 有一个为选中即为pressed，不为选中即为false
          if (cb_wx.isChecked()) {
            // Unchecking AFCC falls back to the first checked method in the order WeChat, card,
            // balance. Balance also has to pass verification against the full price.
            affZuhe = "11";
            goumai_bt.setBackgroundResource(R.drawable.buttonbg_xml);
            goumai_bt.setEnabled(true);
          } else if (cb_yh.isChecked()) {
            affZuhe = "1";
            goumai_bt.setBackgroundResource(R.drawable.buttonbg_xml);
            goumai_bt.setEnabled(true);
          } else if (cb_ye.isChecked() && verification()) {
            affZuhe = "3";
            goumai_bt.setBackgroundResource(R.drawable.buttonbg_xml);
            goumai_bt.setEnabled(true);
          } else {
            goumai_bt.setBackgroundResource(R.drawable.button_press_false_xml);
            goumai_bt.setEnabled(false);
          }
          //无论如果 确保此内容不被隐藏
          linAfCC.setVisibility(View.VISIBLE);
          duoyuixian.setVisibility(View.VISIBLE);
        }

      }
    });

    //选择 余额支付
    cb_ye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        //选择了余额
        if (cb_afcc.isChecked() && b) { //此时选择了afcc且选择了余额
          // With AFCC on, the balance only has to cover surplusprice. For example, balance 50
          // against surplusprice 40 passes.
          if (verifications()) {  //此时在减了afcc的基础上和余额比较
            // Both conditions already hold inside this branch, so affZuhe becomes 8 here.
            if (cb_afcc.isChecked() && b) {
              affZuhe = "8";
            } else {
              affZuhe = "3";
            }
            // Unchecking card and WeChat fires their listeners, and those listeners disable the
            // button. The enable below therefore has to come after these calls.
            cb_yh.setChecked(false);
            cb_wx.setChecked(false);
            goumai_bt.setBackgroundResource(R.drawable.buttonbg_xml);
            goumai_bt.setEnabled(true);
          } else {
            // Unchecking balance re-enters this listener with b false, which disables the button.
            // verifications has already shown the recharge link.
            cb_ye.setChecked(false);
            cb_wx.setChecked(false);
            cb_yh.setChecked(false);
            ToastUtil.show(CourseBuyActivity.this, "余额不足！");
            goumai_bt.setBackgroundResource(R.drawable.button_press_false_xml);
            goumai_bt.setEnabled(false);
          }
        } else if (b) { //只选择了余额
          // Without AFCC, the balance must cover the full price chosen by verification.
          if (verification()) {  //如果进入了这个方法只选择了余额
            // AFCC is unchecked in this branch, so affZuhe becomes 3.
            if (cb_afcc.isChecked() && b) {
              affZuhe = "8";
            } else {
              affZuhe = "3";
            }
            cb_yh.setChecked(false);
            cb_wx.setChecked(false);
            goumai_bt.setBackgroundResource(R.drawable.buttonbg_xml);
            goumai_bt.setEnabled(true);
          } else {
            cb_yh.setChecked(false);
            cb_wx.setChecked(false);
            cb_ye.setChecked(false);
            ToastUtil.show(CourseBuyActivity.this, "余额不足！");
            goumai_bt.setBackgroundResource(R.drawable.button_press_false_xml);
            goumai_bt.setEnabled(false);
          }

        } else { //余额没被选择
          // This also runs when the card or WeChat listener unchecks balance while selecting
          // itself. Those listeners re-enable the button after their setChecked calls.
          goumai_bt.setBackgroundResource(R.drawable.button_press_false_xml);
          goumai_bt.setEnabled(false);
        }

      }
    });

    //选择银行卡支付
    cb_yh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        KLog.e("我走了");
        if (b) {  //选择了银行卡
          // Card with AFCC gives 7, card alone gives 1. onClick sends both codes through
          // authentication before ordering.
          if (cb_afcc.isChecked() && b) {
            affZuhe = "7";
          } else {
            affZuhe = "1";
          }
          cb_ye.setChecked(false);
          cb_wx.setChecked(false);
          goumai_bt.setBackgroundResource(R.drawable.buttonbg_xml);
          goumai_bt.setEnabled(true);
          //已绑定银行卡时显示银行卡信息
          if (!"添加银行卡".equals(tv_changeBank.getText().toString()))
          {
            ll_bank_info.setVisibility(View.VISIBLE);
          }

        } else {
          goumai_bt.setBackgroundResource(R.drawable.button_press_false_xml);
          goumai_bt.setEnabled(false);
          // Unchecking the card hides the card details and disables buying.
          ll_bank_info.setVisibility(View.GONE);
        }

      }
    });

    // 微信支付 默认不勾选
    cb_wx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        //如果选择了微信及afcc
        if (cb_afcc.isChecked() && b) {
          //走微信
          affZuhe = "10";
          cb_yh.setChecked(false);
          cb_ye.setChecked(false);
          //选中微信
          goumai_bt.setBackgroundResource(R.drawable.buttonbg_xml);
          goumai_bt.setEnabled(true);
        } else if (b) {
          affZuhe = "11";
          cb_ye.setChecked(false);
          cb_yh.setChecked(false);
          goumai_bt.setBackgroundResource(R.drawable.buttonbg_xml);
          goumai_bt.setEnabled(true);
        } else if (!b) {
          goumai_bt.setBackgroundResource(R.drawable.button_press_false_xml);
          goumai_bt.setEnabled(false);
        }
      }
    });
    tv_changeBank.setOnClickListener(this);//更换银行卡
    goumai_bt.setOnClickListener(this); // 点击提交


    //充值跳转
    tv_do_rechaege.setOnClickListener((v) -> {
      // The recharge link becomes visible only when a balance check fails. onResume reloads the
      // balance after returning from recharge.
      ARouter.getInstance().build("/module_integral/RechargeActivity").navigation();
    });
  }


  // 获取可用AFCC
  private boolean getUserAf() {
    // Posts the user id to the AFCC lookup. The response handler compares afccprice with the
    // available amount in "body" and sets the AFCC box, isTrue, the method list and the button.
    // The method returns isTrue as it stands once post returns.
    RequestParams params = new RequestParams("https://www.school-app.example//api/v2/getUserAf.jspx");
    params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
    MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
      @Override
      public void onResponse(String data) {
        try {
          JSONObject object = new JSONObject(data);
          String body = object.getString("body");
          String message = object.getString("message");
          // success "0" unchecks AFCC. That fires the AFCC listener's unchecked branch, which
          // restores the method list and recomputes affZuhe from the remaining methods.
          if (object.getString("success").equals("0")) {
            ToastUtil.show(CourseBuyActivity.this, "你的AFCC数量不足");
            cb_afcc.setChecked(false);
          } else {
            Double orprice = Double.parseDouble(afccprice);  //购买所需要消耗的AFCC值
            Double bodyprice = Double.parseDouble(body);   //可用的AFCC值
            // Example: afccprice "20" against body "35.5" is enough. Against "15" it is not, so
            // the box is unchecked.
            if (orprice <= bodyprice) { //有足够的AFCC支付订单
              Double all = Double.parseDouble(surplusprice);
              // A surplusprice of 0 means AFCC covers the whole order, so buying is enabled
              // straight away.
              if (all == 0) { //相减为0
                linAfCC.setVisibility(View.GONE);
                duoyuixian.setVisibility(View.GONE);
                goumai_bt.setBackgroundResource(R.drawable.buttonbg_xml);
                goumai_bt.setEnabled(true);
              } else {
                linAfCC.setVisibility(View.VISIBLE);
                duoyuixian.setVisibility(View.VISIBLE);
              }
              // When money is still owed, buying is enabled only if card or balance is already
              // checked.
              if (all > 0 && (cb_yh.isChecked() || cb_ye.isChecked()))  //减掉后还需要支付
              {
                goumai_bt.setBackgroundResource(R.drawable.buttonbg_xml);
                goumai_bt.setEnabled(true);
              } else if (all == 0) //不需要支付
              {
                goumai_bt.setBackgroundResource(R.drawable.buttonbg_xml);
                goumai_bt.setEnabled(true);
              } else {
                goumai_bt.setBackgroundResource(R.drawable.button_press_false_xml);
                goumai_bt.setEnabled(false);
              }
              // The box is usually already checked here, and then setChecked(true) fires no
              // listener.
              cb_afcc.setChecked(true);
              isTrue = true;
            } else  //AFCC不足
            {
              ToastUtil.show(CourseBuyActivity.this, "你的AFCC数量不足");
              //默认不勾选
              cb_afcc.setChecked(false);
              isTrue = false;
            }
          }
          // These checks run after every non-failing parse, whichever branch ran above. Any
          // checked method turns the button back on, even after a disable above.
          if (cb_wx.isChecked()) {
            goumai_bt.setBackgroundResource(R.drawable.buttonbg_xml);
            goumai_bt.setEnabled(true);
          }
          if (cb_yh.isChecked()) {
            goumai_bt.setBackgroundResource(R.drawable.buttonbg_xml);
            goumai_bt.setEnabled(true);
          }
          if (cb_ye.isChecked() && verification()) {
            goumai_bt.setBackgroundResource(R.drawable.buttonbg_xml);
            goumai_bt.setEnabled(true);
          }
        } catch (JSONException e) {
          e.printStackTrace();
          //判断是否勾选AFCC ，既正常情况是false
          isTrue = false;
          cb_afcc.setChecked(false);
        }
      }

      @Override
      public void onFail(String error) {
        // A failed request also leaves AFCC unchecked.
        cb_afcc.setChecked(false);
      }
    });
    return isTrue;
  }


  /**
   * Closes the screen. It takes a View so it fits the signature of an XML onClick handler.
   */
  public void Back(View v) {
    finish();
  }

  //  如果勾选了减去AFCC（勾选了先走这里）
  private boolean verifications() {
    // Balance check used when AFCC is on. Example: balance "50" and surplusprice "60" return false
    // and show the recharge link. An unloaded balance returns false without touching the link.
    if (!TextUtils.isEmpty(balance)) {
      if (Double.parseDouble(balance) < Double.parseDouble(surplusprice)) { //余额小于订单金额
        tv_do_rechaege.setVisibility(View.VISIBLE);
        return false;
      } else {
        tv_do_rechaege.setVisibility(View.GONE);
        return true;
      }
    } else {
      return false;
    }
  }

  /**
   * Price last compared by verification. It starts as "0" and is overwritten on each call that has
   * a balance.
   */
  String money = "0";

  //  如果没有勾选减去AFCC
  private boolean verification() {
    // Balance check used without AFCC. It compares against oriprice under a promotion and price
    // otherwise. Example: balance "100" against price "99" passes and hides the recharge link.
    if (!TextUtils.isEmpty(balance)) {
      double aDouble = Double.parseDouble(balance);
      //是否有优惠价
      if (!TextUtils.isEmpty(mCourseDataBean.promotionid)) {
        money = mCourseDataBean.oriprice;

      } else {
        money = mCourseDataBean.price;
      }
      if (aDouble < (Double.parseDouble(money))) { //余额小于订单金额
        tv_do_rechaege.setVisibility(View.VISIBLE);
        return false;
      } else {
        tv_do_rechaege.setVisibility(View.GONE);
        return true;
      }
    } else {
      return false;
    }
  }

  // 监听及跳转
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.goumai_bt: //确定购买
        //  提交界面
        if ("7".equals(affZuhe) || "1".equals(affZuhe)) {
          AuthenticationProvider auth = (AuthenticationProvider) ARouter.getInstance().build("/common_provsssider" +
              "/valid").navigation();
          auth.authenticationInfo(this, () -> {
            dialog = ProgressDialog.show(this, null, "正在加载...", true, false);
            dialog.show();
            createOrder();
          });
        } else {
          dialog = ProgressDialog.show(this, null, "正在加载...", true, false);
          dialog.show();
          createOrder();
        }
        break;
      // The card list is opened here. On return, onResume reloads the default card.
      case R.id.tv_changeBank: //更换银行卡或添加银行卡
        Intent intent = new Intent(this, BindCardListActivity.class);
        startActivity(intent);
        break;
    }
  }


  // 下单
  private void createOrder() {
    // createOrder is called only from onClick after the dialog is created.
    RequestParams params = new RequestParams(NetConstant.courseBuy);
    params.addBodyParameter("courseid", mCourseDataBean.id);
    params.addBodyParameter("ordertype", "" + coursetype);
    // paychannel is "0" when balance is checked and "3" for any other method.
    params.addBodyParameter("paychannel", cb_ye.isChecked() ? "0" : "3");
    //不使用AFCC时按余额或银行卡设置支付类型
    if (afccprice.equals("0")) {
      params.addBodyParameter("paytype", cb_ye.isChecked() ? "3" : "1");
    } else {
      KLog.e(affZuhe + "支付类型");
      params.addBodyParameter("paytype", affZuhe);
    }
    params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
    //是否使用AFFC
    if (cb_afcc.isChecked()) {
      params.addBodyParameter("afccPrice", afccprice);
      params.addBodyParameter("surplusPrice", surplusprice);
    } else {
      params.addBodyParameter("afccPrice", "0");
      params.addBodyParameter("surplusPrice", "0");
    }
    MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
      @Override
      public void onResponse(String data) {
        dialog.dismiss();
        KLog.e("我是下单" + data);
        try {
          JSONObject jsonObject = new JSONObject(data);
          String message = jsonObject.getString("message");
          // On success, "message" carries the order id, which is passed on to payment.
          if (jsonObject.getString("success").equals("1")) {
            // Both WeChat codes pay directly. Every other code moves to the confirm screen with
            // the selections, price, order id and AFCC values.
            if ("10".equals(affZuhe) || "11".equals(affZuhe)) {
              //走微信支付
              commitWx(message);
            } else {
              //其它支付方式进入确认支付页面
              Intent intent = new Intent(CourseBuyActivity.this, SurePayClassActivity.class);
              intent.putExtra("isChecked", cb_ye.isChecked());
              intent.putExtra("isCheckedafcc", cb_afcc.isChecked());
              intent.putExtra("isCheckeYh", cb_yh.isChecked());
              if (!TextUtils.isEmpty(mCourseDataBean.promotionid)) {
                intent.putExtra("money", mCourseDataBean.oriprice);

              } else {
                intent.putExtra("money", mCourseDataBean.price);
              }
              intent.putExtra("orderId", message);
              intent.putExtra("afcc", afccFormatted);
              intent.putExtra("surplusprice", mCourseDataBean.surplusprice);
              intent.putExtra("affZuhe", affZuhe);
              ((MyApplication) getApplication()).addActivity(CourseBuyActivity.this);
              startActivity(intent);
            }
          } else {
            ToastUtil.show(CourseBuyActivity.this, "错误:" + message);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }

      }

      @Override
      public void onFail(String error) {
        dialog.dismiss();
        // loding is hidden here, but no line in this class makes it visible.
        loding.setVisibility(View.GONE);

      }
    }, false, this);
  }


  /**
   * Fetches the signed payment parameters for the order with a direct xUtils post. If any of the
   * eight fields is missing, a JSONException is thrown and the retry toast is shown.
   */
  private void commitWx(String message) {
    ToastUtil.show(this, "正在支付中...");
    String url = "https://www.school-app.example//eco/studyOrCourse/app/WXtoPayMent.jspx";
    RequestParams params = new RequestParams(url);
    params.addBodyParameter("orderId", message);
    x.http().post(params, new Callback.CommonCallback<String>() {
      @Override
      public void onSuccess(String data) {
        try {
          KLog.e("TAG", data);
          JSONObject object = new JSONObject(data);
          String success = object.getString("success");
          String appid = object.getString("appid");
          String prepayid = object.getString("prepayid");
          String partnerid = object.getString("partnerid");
          String packagess = object.getString("package");
          String noncestr = object.getString("noncestr");
          String timestamp = object.getString("timestamp");
          String sign = object.getString("sign");
          toPayWx(appid, prepayid, partnerid, packagess, noncestr, timestamp, sign);

        } catch (JSONException e) {
          e.printStackTrace();
          ToastUtil.show(CourseBuyActivity.this, "支付失败，请重试");
        }

      }

      @Override
      public void onError(Throwable throwable, boolean b) {
        ToastUtil.show(CourseBuyActivity.this, "支付失败，请重试");
      }

      @Override
      public void onCancelled(Callback.CancelledException e) {

      }

      @Override
      public void onFinished() {

      }
    });
  }

  private void toPayWx(String appid, String prepayid, String partnerid, String packages, String noncestr, String timestamp, String sign) {
    // The API object is created without an app id and registered with the fixed id before sendReq.
    IWXAPI api = WXAPIFactory.createWXAPI(this, null);
    KLog.e("TAG", "我过来了");
    // Stores the same text that onWXPaySuccess compares with getEvent_market().
    ShareYesUserId.getInstance(this).addYesShen("购买课程");
    api.registerApp("YOUR_WECHAT_APP_ID");
    PayReq request = new PayReq();
    request.appId = appid;
    request.partnerId = partnerid;
    request.prepayId = prepayid;
    // The package value is the fixed "Sign=WXPay" rather than the value read from the response.
    request.packageValue = "Sign=WXPay";
    request.nonceStr = noncestr;
    request.timeStamp = timestamp;
    request.sign = sign;
    api.sendReq(request);
  }


  //  重复调用 当点击继续支付肯定会走
  @Override
  protected void onResume() {
    // Runs after onCreate and again on return from the card list, recharge or confirm screens, so
    // the card details and balance stay current for the checks.
    super.onResume();
    getBankInfo(); //获取储蓄卡
    getBalance(); //重新请求余额
  }

  //支付成功过来了展示回调
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onWXPaySuccess(EventBean cartEvent) {
    // Reacts only to events tagged with the course-purchase text, on the main thread. Registration
    // happens in initView and unregistration in onDestroy.
    if ("购买课程".equals(cartEvent.getEvent_market())) {
      // The right button opens the purchased list, calls exit() and finishes this screen. The left
      // button opens the order list and calls exit().
      ExchangeStateUtils.getInstance().showCoursePay(CourseBuyActivity.this, new ExchangeStateUtils.onClickRightListener() {
        @Override
        public void rightClick(View v) {
          Intent intent = new Intent(CourseBuyActivity.this, PurchasedActivity.class);
          startActivity(intent);
          ((MyApplication) getApplication()).exit();
          //结束自己
          CourseBuyActivity.this.finish();
        }

        @Override
        public void leftClick(View v) {
          //当点击查看订单时 跳转至订单列表
          Intent intent = new Intent(getApplicationContext(), MyOrderActivity.class);
          startActivity(intent);
          ((MyApplication) getApplication()).exit();
        }
      }, true);
    }
  }

  /**
   * Stores the raw balance text for the two checks. Zero prints as "0.0" plus "0", giving "0.00".
   * Other values are formatted without grouping, for example 1234.5 shows as "1234.5".
   */
  public void getBalance() {
    RequestParams params = new RequestParams("https://www.school-app.example//api/v2/balance/getbalance.jspx");
    params.addBodyParameter("userId", ShareUserInfo.getInstance(this).getUserId());
    MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
      @Override
      public void onResponse(String data) {
        try {
          JSONObject jsonObject = new JSONObject(data);
          String success = jsonObject.getString("success");
          if (success.equals("1")) {
            JSONObject jsonObject1 = jsonObject.getJSONObject("body");
            Double balances = jsonObject1.getDouble("balance");
            balance = jsonObject1.getString("balance");
            NumberFormat ddf1 = NumberFormat.getInstance();
            ddf1.setGroupingUsed(false);
            if (balances == 0.00) {
              tv_ye.setText("(当前可用余额：" + balances + "0元)");
            } else {
              tv_ye.setText("(当前可用余额：" + ddf1.format(balances) + "元)");
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFail(String error) {

      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    //销毁对象
    EventBus.getDefault().unregister(this);
  }

  //  获取储蓄卡
  private void getBankInfo() {
    // Reads the user id from the "info" preferences key "user" rather than from ShareUserInfo. An
    // empty string is sent when it is absent.
    SharedPreferences sharedPreferences = this.getSharedPreferences("info", Context.MODE_PRIVATE);
    String user = sharedPreferences.getString("user", "");
    String url = "https://www.school-app.example/" + "/api/v2/getDefaultBank.jspx";
    RequestParams params = new RequestParams(url);
    params.addBodyParameter("userid", user);
    MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
      @Override
      public void onResponse(String data) {
        try {
          KLog.e(data);
          JSONObject jsonObject = new JSONObject(data);
          String success = jsonObject.getString("success");
          // success "0" sets the add-card text, and the card listener checks that text before
          // showing card details.
          if ("0".equals(success)) {
            tv_changeBank.setText("添加银行卡"); //修改按钮文本值
          } else {
            tv_changeBank.setText("更换银行卡"); //修改按钮文本值
            JSONArray jsonArray = jsonObject.getJSONArray("body");
            // Each array entry overwrites the same views, so the last card in "body" is the one
            // shown. Its limits are looked up by bank name.
            for (int i = 0; i < jsonArray.length(); i++) {
              JSONObject banks = jsonArray.getJSONObject(i);
              String bankName = banks.getString("bankName");
              String bankNo = banks.getString("nextcode");
              tv_code.setText(bankNo);
              tv_bank.setText(bankName);
              BankUtils.showBankLogo(img_bank, bankName);
              ShareBankInfo instance = ShareBankInfo.getInstance(CourseBuyActivity.this);
              tv_xe.setText("每笔限额" + instance.getBANK_RANK(bankName) + "元每日限额" + instance.getBANK_DAY(bankName) +
                  "元");
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFail(String error) {

      }
    });
  }

  // 是否绑定手机号
  private void isBind() {
    // Uses the same preference user id as getBankInfo. On success "1", the returned message is
    // saved through addBindPhone.
    SharedPreferences sharedPreferences = this.getSharedPreferences("info", Context.MODE_PRIVATE);
    String user = sharedPreferences.getString("user", "");
    String url = "https://www.school-app.example/" + "/api/v2/isBoundMobile.jspx";
    RequestParams params = new RequestParams(url);
    params.addBodyParameter("userid", user);
    MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
      @Override
      public void onResponse(String data) {
        try {
          JSONObject jsonObject = new JSONObject(data);
          String message = jsonObject.getString("message");
          String success = jsonObject.getString("success");
          if (success.equals("1")) {
            ShareUserInfo.getInstance(CourseBuyActivity.this).addBindPhone(message);
          }

        } catch (JSONException e) {
          e.printStackTrace();
        }

      }

      @Override
      public void onFail(String error) {

      }
    });
  }

  @Override
  protected String getActivtyTitle() {
    // Title shown by AutoLayoutActivity for this screen.
    return "立即购买";
  }
}
