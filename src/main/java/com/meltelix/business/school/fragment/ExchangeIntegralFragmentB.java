/*
 * Lets the user turn their points into money. On creation the view fetches the user's point
 * balance and exchange ratio, shows the balance, the ratio and their product, and recomputes a
 * preview as an amount is typed. The exchange button stays disabled until both the password field
 * and the SMS code field hold text. A click validates the amount, checks the password with the
 * server, and posts the exchange only from that check's success callback. The fields points, bili
 * and rate are filled by initData and read by the watchers and click handlers, which treat a null
 * points as not yet loaded.
 */
package com.meltelix.business.school.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.Arith;
import com.meltelix.business.school.utils.DES;
import com.meltelix.business.school.utils.DvAppUtil;
import com.meltelix.business.school.utils.EmptyLayout;
import com.meltelix.business.school.utils.ExchangeStateUtils;
import com.meltelix.business.school.utils.NoDoubleClickListener;
import com.meltelix.business.school.utils.RegisterCodeTimer2;
import com.meltelix.business.school.utils.RegisterCodeTimerService2;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ExchangeIntegralFragmentB extends BaseFragment implements View.OnClickListener{

    private Button button_with;
    private Intent mIntent;
    private EditText et_jifen;
    private TextView keduinum;
    /**
     * Raw balance string from the server; it stays null until initData gets a success response,
     * and every reader parses it with Double.parseDouble.
     */
    String points;//积分
    private EditText mima;
    /**
     * Ratio string as received, passed unchanged to submitExchange as the "bili" parameter.
     */
    String bili;
    /**
     * Parsed copy of bili, set in the same response as points; the live preview multiplies the
     * typed amount by it.
     */
    double rate;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private Button bt_done;
    private TextView phoneText;
    private TextView textView30;
    private EmptyLayout mEmptyLayout;
    private LinearLayout exchfragB;
    private EditText et_withdra;

    @SuppressLint("HandlerLeak")
    Handler mCodeHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == RegisterCodeTimer2.IN_RUNNING) {
                button_with.setText(msg.obj.toString());
            } else if (msg.what == RegisterCodeTimer2.END_RUNNING) {
                button_with.setEnabled(true);
                button_with.setText(msg.obj.toString());
            }
        }
    };

    @Override
    protected String getTitle() {
        return null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exchange_integralb,container,false);

        mEmptyLayout = new EmptyLayout(view);
        // Retry checks the network first. When it is available, it refetches and shows the form at
        // once without waiting for the reply, and initData's failure paths hide the form again.
        mEmptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DvAppUtil.isNetworkAvailable(getActivity())) {
                    mEmptyLayout.showError();
                    exchfragB.setVisibility(View.GONE);
                } else {
                    initData();
                    mEmptyLayout.showSuccess();
                    exchfragB.setVisibility(View.VISIBLE);
                }
            }
        });
        init(view);
        // mIntent is kept in a field so the same intent can start the countdown in onClick and
        // stop it after an exchange or in onDestroy.
        RegisterCodeTimerService2.setHandler(mCodeHandler);
        mIntent = new Intent(getActivity(), RegisterCodeTimerService2.class);
        initData();
        return view;
    }

    private void initData() {

        // Posts only the user id. A success reply carries points and bili inside "body".
        RequestParams params = new RequestParams("https://www.school.example//api/v2/getUserConvertbility.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(getActivity()).getUserId());
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String result =  object.getString("success");
                    JSONObject body =  object.optJSONObject("body");
                    // Any "success" other than "1" shows the error view and hides the form. A JSON
                    // parse error is only printed and leaves the screen as it was.
                    if (result.equals("1")) {

                        points=body.getString("points");//积分
                        bili=body.getString("bili");  //兑换比例
                        // A ratio equal to 1.0 is shown as "1" whatever text the server sent, for
                        // example "1.00". Any other ratio is shown as received.
                        if (Double.parseDouble(bili) == 1.0) {
                            tv_2.setText("1");
                        } else {
                            tv_2.setText(bili);
                        }
                        tv_1.setText(points);

                        //兑换的钱
                        double xs=Double.parseDouble(bili);
                        rate=xs;//保存比例
                        double mls=Double.parseDouble(points);//积分 double类型
                        // A zero balance shows "0" directly. Otherwise the shown value is ratio
                        // times balance, e.g. bili "0.01" and points "2500" give 25, displayed as
                        // "25".
                        if (mls != 0) {
                            try {
                                //乘法
                                double multiply = Arith.mul(xs, mls);  //积分*比例
                                // No grouping separators, up to eleven decimals, and trailing
                                // zeros dropped, so 12.50 prints as "12.5" and 25.0 as "25".
                                DecimalFormat df = new DecimalFormat("###################.###########");
                                String jiss = df.format(multiply);
                                tv_3.setText(jiss);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else {
                            tv_3.setText("0");
                        }
                    } else {
                        mEmptyLayout.showError();
                        exchfragB.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String response) {
                mEmptyLayout.showError();
                exchfragB.setVisibility(View.GONE);
            }
        });
    }

    private void init(View view) {
        exchfragB = (LinearLayout) view.findViewById(R.id.exchfragB);
        mima = (EditText) view.findViewById(R.id.mima);     //密码
        keduinum = (TextView) view.findViewById(R.id.keduinum); //可兑换的钱
        et_jifen = (EditText) view.findViewById(R.id.et_jifen); //输入的兑换积分
        tv_1 = (TextView) view.findViewById(R.id.tv_1);
        tv_2 = (TextView) view.findViewById(R.id.tv_2);
        tv_3 = (TextView) view.findViewById(R.id.tv_3);
        phoneText = (TextView) view.findViewById(R.id.editText);
        //设置手机号（中间四位隐藏）
        String bound = ShareUserInfo.getInstance(getActivity()).getBindPhone();
        // Numbers of seven or more characters keep the first three and everything from index 7,
        // e.g. "12345678901" becomes "123****8901". Shorter ones are shown unmasked.
        String phone = bound.length() < 7 ? bound : bound.substring(0, 3) + "****" + bound.substring(7);
        phoneText.setText(phone);
        et_withdra = (EditText) view.findViewById(R.id.et_withdra);  //手机验证码
          button_with = (Button) view.findViewById(R.id.button_with);//获取验证码
        button_with.setOnClickListener(this);
        textView30 = (TextView) view.findViewById(R.id.textView30);
        bt_done = (Button) view.findViewById(R.id.bt_done);//兑换
        // Starts disabled. The watchers on the password and code fields are the only places that
        // enable it.
        bt_done.setEnabled(false);
        //监听兑换的积分是否有输入
        et_jifen.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Clearing the amount clears the money preview.
                    if (TextUtils.isEmpty(et_jifen.getText().toString().trim())) {//没要输入兑换积分
                     keduinum.setText("");
                    }else {   //有输入兑换
                        //总积分
                        if (points == null) {
                            // Balance not loaded yet, so no preview is computed.
                            return;
                        }
                        Double points2 = Double.parseDouble(points);
                        double jifens = 0;
                        // 积分
                        if (!TextUtils.isEmpty(et_jifen.getText().toString().trim())) {
                            jifens = Double.parseDouble(et_jifen.getText().toString().trim());
                        }
                        //判断输入的积分是否是0
                        if (jifens == 0) {
                            ToastUtil.show(getActivity(), "请正确输入兑换积分");
                            return;
                        }
                        //判断输入积分是否大于当前积分
                        if (jifens > points2) {
                            ToastUtil.show(getActivity(), "不能大于当前兑换积分");
                        }
                        //积分乘以比例*
                        try {
                            // Preview is rate times typed points, e.g. rate 0.01 and 300 give 3,
                            // shown as "3".
                            double multiply = Arith.mul(rate, jifens);  //比例*积分
                            DecimalFormat df = new DecimalFormat("###################.###########");
                            String jiss = df.format(multiply);
                            keduinum.setText(jiss);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_withdra.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //判断兑换密码框和验证码是已有内容
                if (!TextUtils.isEmpty(mima.getText().toString().trim())&&!TextUtils .isEmpty(et_withdra.getText().toString().trim()) ) {
                    bt_done.setEnabled(true);
                    bt_done.setBackgroundResource(R.drawable.button_backgrounds_xml);
                } else {
                    bt_done.setBackgroundResource(R.drawable.button_background_xml);
                    bt_done.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //判断兑换密码
        mima.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                //判断兑换密码框和验证码是否已有内容
                if (TextUtils.isEmpty(mima.getText().toString().trim()) || TextUtils.isEmpty(et_withdra.getText().toString().trim())) {
                    bt_done.setBackgroundResource(R.drawable.button_background_xml);
                    bt_done.setEnabled(false);
                }else {
                    bt_done.setEnabled(true);
                    bt_done.setBackgroundResource(R.drawable.button_backgrounds_xml);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // All amount validation happens here, before any request is sent.
        bt_done.setOnClickListener(new NoDoubleClickListener(new NoDoubleClickListener.OnClickListenerNoDouble() {
            @Override
            public void onClick(View v) {
                // A null points means initData has not succeeded, so the click is refused with a
                // retry message.
                if (points == null) {
                    ToastUtil.show(getActivity(), "积分数据加载中，请稍后重试");
                    return;
                }
                Double points2 = Double.parseDouble(points);
                //积分不为空
                if (et_jifen.getText().toString().trim().isEmpty()) {
                    ToastUtil.show(getActivity(), "兑换积分不能为空");
                } else if (et_jifen.getText().toString().trim().indexOf('0') == 0) {
                    ToastUtil.show(getActivity(), "请正确输入兑换积分");
                } else if (Double.parseDouble(et_jifen.getText().toString().trim()) > points2) {
                    ToastUtil.show(getActivity(), "不能大于当前兑换积分");
                } else {
                    try {
                        // Only verifies the password. The exchange request is sent later from its
                        // success callback.
                        isSamePayPass();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }

        }));
    }

    /**
     * 积分兑换余额
     */
    private void submitExchange(String points, String bili) {
        // Sends the typed amount, the given ratio and the DES-encrypted password. If encryption
        // throws, the request goes out without "expass".
        RequestParams params = new RequestParams("https://www.school.example//api/v2/doConvertbility.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(getActivity()).getUserId());
        params.addBodyParameter("counts", et_jifen.getText().toString().trim());                    //兑换积分
        params.addBodyParameter("bili",bili);                                                           //兑换比例
        //对兑换的密码进行加密
        try {
            params.addBodyParameter("expass", DES.encryptString(mima.getText().toString().trim()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

                try {
                    JSONObject obj = new JSONObject(s);
                    String suc = obj.getString("success");
                    // On success a dialog offers two actions: the right button closes the host
                    // activity, the left one resets this form for another exchange.
                    if (suc.equals("1")){
                        ExchangeStateUtils.getInstance().showDilaog(getActivity(), new ExchangeStateUtils.onClickRightListener() {
                            @Override
                            public void rightClick(View view) {
                                //关闭窗口
                                getActivity().finish();
                            }

                            @Override
                            public void leftClick(View view) {

                                // Posts END_RUNNING so the code button shows its initial label,
                                // stops the countdown service, clears all inputs and the preview,
                                // then reloads the balance.
                                Message m = new Message();
                                m.what = RegisterCodeTimer2.END_RUNNING;
                                m.obj = "获取验证码";
                                mCodeHandler.sendMessage(m);
                                getActivity().stopService(mIntent);
                                button_with.setEnabled(true);
                                et_jifen.setText("");
                                keduinum.setText("");
                                et_withdra.setText("");
                                mima.setText("");
                                initData();
                            }
                        });

                    }else {
                        // The server's own message is shown on refusal.
                        String message = obj.getString("message");
                        ToastUtil.show(getActivity(),message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.show(getActivity(), "兑换失败，请检查网络后重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only button_with is handled here. The exchange button has its own listener.
        int id = v.getId();
        if (id == R.id.button_with) {              //点击获取手机验证码
            //开启倒计时服务
            getActivity().startService(mIntent);
            button_with.setEnabled(false);
            //创建请求地址
            RequestParams params = new RequestParams("https://www.school.example//api/v2/sendCapBF.jspx");
            params.addBodyParameter("phone", ShareUserInfo.getInstance(getActivity()).getBindPhone()); //手机号码
            // With no logged-in user, "0" is sent as the user id.
            if (ShareUserInfo.getInstance(getActivity()).getUserId()!=null) {
                params.addBodyParameter("userid", ShareUserInfo.getInstance(getActivity()).getUserId());  //当前登录用户
            }else {
                params.addBodyParameter("userid", "0");
            }

            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject obj = new JSONObject(s);
                        // A success reply is only parsed. Nothing is shown to the user.
                        obj.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    getActivity().stopService(mIntent);
                    button_with.setEnabled(true);
                    button_with.setText("获取验证码");
                    ToastUtil.show(getActivity(), "验证码发送失败，请重试");
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * 判断输入的密码是否相同
     */
    public void isSamePayPass()  throws Exception{
        // The password is DES-encrypted before sending. An encryption exception propagates to the
        // click handler, which prints it.
        RequestParams params = new RequestParams("https://www.school.example//api/v2/isSamePayPass.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(getActivity()).getUserId());           //用户的id
        params.addBodyParameter("password",DES.encryptString(mima.getText().toString().trim()));           //密码
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String result = object.getString("success");
                    // On "1" the exchange goes ahead with the points and bili currently held in
                    // the fields.
                    if (result.equals("1")) {//密码正确
                        submitExchange(points,bili);
                    } else {
                        String message = object.getString("message");
                        ToastUtil.show(getActivity(), message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String response) {
                // A failed check shows the error view and hides the form, the same as a failed
                // initData.
                mEmptyLayout.showError();
                exchfragB.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // mIntent is null only if onCreateView never ran, so the service is stopped only when it
        // may have been started.
        if (mIntent != null) {
            getActivity().stopService(mIntent);
        }
    }

}
