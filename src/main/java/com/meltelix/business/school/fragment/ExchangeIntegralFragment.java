/*
 * Converts the signed-in user's points into balance. It loads the current points and exchange rate
 * from the server, previews the balance an entered amount would give, and submits the exchange
 * after the server checks the password. The fields points, ratio and exchangeRate are filled only
 * by initData, and the text watcher and the submit button read them, so neither does real work
 * until the first successful response. A submit runs in this order: bt_done click, local checks,
 * isSamePayPass, then submitExchange. The code button starts RegisterCodeTimerService, and its
 * countdown messages reach the button through mCodeHandler.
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
import com.meltelix.business.school.utils.RegisterCodeTimer;
import com.meltelix.business.school.utils.RegisterCodeTimerService;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The fragment is its own click listener, but onClick reacts only to button_with; bt_done gets a
 * separate listener inside init.
 */
public class ExchangeIntegralFragment extends BaseFragment implements View.OnClickListener {
    private TextView keduinum, editText, tv_1, tv_2, tv_3, textView30;
    private EditText mima, et_jifen, et_withdra;
    private Button button_with, bt_done;
    private EmptyLayout mEmptyLayout;
    private LinearLayout exfrag;
    public Intent mIntent;
    /**
     * Raw points string from the last successful initData; it stays null until then, and both the
     * preview watcher and bt_done check for that before parsing.
     */
    String points;
    /**
     * Parsed copy of ratio that the preview uses; it is 0.0 until the first response arrives.
     */
    double exchangeRate;
    /**
     * The rate exactly as the server sent it, passed unchanged to submitExchange and sent as bili.
     */
    String ratio;


    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_exchange_integral, container, false);
        mEmptyLayout = new EmptyLayout(inflate);
        // Retry handler: with no network it keeps the error page. Otherwise it calls initData and
        // shows the content at once, before the reply comes, so a failing reply switches back to
        // the error state through onFail or the non-1 branch.
        mEmptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //网络请求
                boolean networkAvailable = DvAppUtil.isNetworkAvailable(getActivity());
                if (!networkAvailable) {
                    mEmptyLayout.showError();
                    exfrag.setVisibility(View.GONE);

                } else {
                    initData();
                    mEmptyLayout.showSuccess();
                    exfrag.setVisibility(View.VISIBLE);
                }
            }
        });
        // init must run before initData, because the response callback writes to tv_1, tv_2, tv_3
        // and exfrag, and init is what looks them up.
        init(inflate);
        //绑定handler
        RegisterCodeTimerService.setHandler(mCodeHandler);
        mIntent = new Intent(getActivity(), RegisterCodeTimerService.class);
        initData();
        return inflate;
    }


    /**
     * Fetches the user's points and rate. When success is 1 it stores points, ratio and
     * exchangeRate and shows the points in tv_1, the rate in tv_2 and their product in tv_3. Any
     * other success value, or a failed request, shows the error layout and hides the form. A JSON
     * error is only printed, and earlier values stay in place.
     */
    private void initData() {
        RequestParams params = new RequestParams("https://www.school.example//api/v2/getUserExpoints.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(getActivity()).getUserId());
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.getString("success");
                    JSONObject body = jsonObject.optJSONObject("body");
                    if (success.equals("1")) {
                        points = body.getString("points");
                        ratio = body.getString("bili");
                        // A rate that parses to exactly 1 is shown as "1", so forms such as "1.0"
                        // or "1.00" display without decimals.
                        if (Double.parseDouble(ratio) == 1) {
                            tv_2.setText("1");
                        } else {
                            tv_2.setText(ratio);
                        }
                        tv_1.setText(points);
                        //兑换比例
                        double aDouble = Double.parseDouble(ratio);
                        exchangeRate = aDouble;
                        //当前积分
                        double p = Double.parseDouble(points);
                        // Zero points skip the multiplication, and 0 is printed directly.
                        if (p != 0) {
                            try {
                                double mul = Arith.mul(p, aDouble);
                                // Pattern 0 prints a whole number using DecimalFormat's default
                                // half-even rounding: 12.5 shows as 12 and 13.5 as 14.
                                DecimalFormat df = new DecimalFormat("0");
                                tv_3.setText(df.format(mul));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            tv_3.setText("0");
                        }
                    } else {
                        mEmptyLayout.showError();
                        exfrag.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String ex) {
                mEmptyLayout.showError();
                exfrag.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Binds the views and wires every listener. bt_done starts disabled until both et_withdra and
     * mima hold non-blank text.
     */
    private void init(View view) {
        exfrag = view.findViewById(R.id.exfrag);
        mima = view.findViewById(R.id.mima);
        keduinum = view.findViewById(R.id.keduinum);
        et_jifen = view.findViewById(R.id.et_jifen);
        tv_1 = view.findViewById(R.id.tv_1);
        tv_2 = view.findViewById(R.id.tv_2);
        tv_3 = view.findViewById(R.id.tv_3);
        editText = view.findViewById(R.id.editText);
        String bound = ShareUserInfo.getInstance(getActivity()).getBindPhone();
        // Masks the bound phone by keeping the first three characters, replacing positions 3 to 6
        // with four stars and keeping the rest, so 12345678901 becomes 123****8901. Strings
        // shorter than seven characters are shown as they are, because substring(7) would throw on
        // them.
        String input = bound.length() < 7 ? bound : bound.substring(0, 3) + "****" + bound.substring(7);
        editText.setText(input);
        et_withdra = view.findViewById(R.id.et_withdra);
        button_with = view.findViewById(R.id.button_with);
        button_with.setOnClickListener(this);
        textView30 = view.findViewById(R.id.textView30);
        bt_done = view.findViewById(R.id.bt_done);
        bt_done.setEnabled(false);
        //输入积分兑换可得的余额
        et_jifen.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //判断不为0
                if (TextUtils.isEmpty(et_jifen.getText().toString().trim())) {
                    keduinum.setText("");
                } else {
                    if (points == null) {
                        return;
                    }
                    Double p = Double.parseDouble(points);
                    double intPoint = 0;
                    if (!TextUtils.isEmpty(et_jifen.getText().toString().trim())) {
                        intPoint = Double.parseDouble(et_jifen.getText().toString().trim());
                    }
                    // Zero, including 0.0, shows a warning and leaves the previous preview text
                    // unchanged.
                    if (intPoint == 0) {
                        ToastUtil.show(getActivity(), "请正确输入兑换积分");
                        return;
                    }
                    // An amount above the available points only shows a warning and the preview
                    // below is still computed; the hard limit is applied in the bt_done handler.
                    if (intPoint > p) {
                        ToastUtil.show(getActivity(), "不能大于当前兑换积分");
                    }
                    //兑换余额
                    try {
                        double mul = Arith.mul(exchangeRate, intPoint);
                        // Prints up to eleven fraction digits with no trailing zeros: rate 0.01
                        // with 250 points shows 2.5, and rate 1 with 3 points shows 3.
                        DecimalFormat df = new DecimalFormat("###################.###########");
                        keduinum.setText(df.format(mul));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        // This watcher and the one on mima run the same test from either side. That way bt_done is
        // enabled and restyled only while both fields are non-blank, whichever field changed last.
        et_withdra.addTextChangedListener(new TextWatcher() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(mima.getText().toString().trim()) && !TextUtils.isEmpty(et_withdra.getText().toString().trim())) {
                    bt_done.setEnabled(true);
                    bt_done.setBackgroundResource(R.drawable.button_backgrounds_xml);
                } else {
                    bt_done.setBackgroundResource(R.drawable.button_background_xml);
                    bt_done.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //支付密码
        mima.addTextChangedListener(new TextWatcher() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(mima.getText().toString().trim()) || TextUtils.isEmpty(et_withdra.getText().toString().trim())) {
                    bt_done.setBackgroundResource(R.drawable.button_background_xml);
                    bt_done.setEnabled(false);
                } else {
                    bt_done.setEnabled(true);
                    bt_done.setBackgroundResource(R.drawable.button_backgrounds_xml);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // NoDoubleClickListener wraps the handler. The checks run in order and each one stops at
        // the first failure with a toast. The password is then checked on the server before any
        // exchange is sent.
        bt_done.setOnClickListener(new NoDoubleClickListener(new NoDoubleClickListener.OnClickListenerNoDouble() {
            @Override
            public void onClick(View v) {
                if (points == null) {
                    ToastUtil.show(getActivity(), "积分数据加载中，请稍后重试");
                    return;
                }
                Double p = Double.parseDouble(points);
                if (et_jifen.getText().toString().trim().isEmpty()) {
                    ToastUtil.show(getActivity(), "兑换积分不能为空");
                    return;
                }
                // Rejects any amount whose first character is 0, such as 0, 05 or 0.5, so amounts
                // below one cannot be submitted.
                if ((et_jifen.getText().toString().trim()).indexOf('0') == 0) {
                    ToastUtil.show(getActivity(), "请正确输入兑换积分");
                    return;
                }
                // Compares against the points loaded by the last initData, not a freshly fetched
                // value.
                if (Double.parseDouble(et_jifen.getText().toString().trim()) > p) {
                    ToastUtil.show(getActivity(), "不能大于当前兑换积分");
                    return;
                }
                try {
                    // An exception thrown by isSamePayPass, for example while encrypting the
                    // password, is printed and the click ends there.
                    isSamePayPass();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }));

    }

    /**
     * Posts the exchange with the amount typed in et_jifen as counts, ratio as bili and the
     * encrypted password as expass. If encryption throws, the request is still sent, without
     * expass. When success is 1 a result dialog opens; any other value shows the server message as
     * a toast.
     */
    private void submitExchange(String total, String ratio) {
        RequestParams params = new RequestParams("https://www.school.example//api/v2/doExchangePoints.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(getActivity()).getUserId());
        params.addBodyParameter("counts", et_jifen.getText().toString().trim());
        params.addBodyParameter("bili", ratio);
        try {
            params.addBodyParameter("expass", DES.encryptString(mima.getText().toString().trim()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.getString("success");
                    if (success.equals("1")) {
                        ExchangeStateUtils.getInstance().showDilaog(getActivity(), new ExchangeStateUtils.onClickRightListener() {
                            @Override
                            public void rightClick(View v) {
                                // The right button closes the hosting activity.
                                getActivity().finish();
                            }

                            @Override
                            public void leftClick(View v) {
                                // The left button prepares for another exchange. It ends the
                                // countdown as if it had finished, stops the service, re-enables
                                // the code button, clears every input and reloads the points so
                                // the new balance shows.
                                Message msg = new Message();
                                msg.what = RegisterCodeTimer.END_RUNNING;
                                msg.obj = "获取验证码";
                                mCodeHandler.sendMessage(msg);
                                getActivity().stopService(mIntent);
                                button_with.setEnabled(true);
                                et_jifen.setText("");
                                keduinum.setText("");
                                et_withdra.setText("");
                                mima.setText("");
                                initData();
                            }
                        });
                    } else {
                        String message = jsonObject.getString("message");
                        ToastUtil.show(getActivity(), message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // After a network error the outcome is unknown, so the toast asks the user to
                // check later rather than reporting a failure.
                ToastUtil.show(getActivity(), "网络异常，请稍后查看兑换结果");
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
     * Sending a code starts the countdown service and disables the button before the request goes
     * out, so it cannot be tapped again until an END_RUNNING message re-enables it.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_with) {
            getActivity().startService(mIntent);
            button_with.setEnabled(false);
            RequestParams params = new RequestParams("https://www.school.example//api/v2/sendCapBF.jspx");
            params.addBodyParameter("phone", ShareUserInfo.getInstance(getActivity()).getBindPhone());
            // A missing user id is sent as 0.
            if (ShareUserInfo.getInstance(getActivity()).getUserId() != null) {
                params.addBodyParameter("userid", ShareUserInfo.getInstance(getActivity()).getUserId());
            } else {
                params.addBodyParameter("userid", "0");
            }
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The reply is parsed but its message is never shown, and the countdown
                    // carries on whatever the reply contains.
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String message = jsonObject.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // On failure the handler gets the same END_RUNNING message the timer would
                    // send, which restores the label and re-enables the button; then the service
                    // is stopped.
                    Message msg = new Message();
                    msg.what = RegisterCodeTimer.END_RUNNING;
                    msg.obj = "获取验证码";
                    mCodeHandler.sendMessage(msg);
                    getActivity().stopService(mIntent);
                    ToastUtil.show(getActivity(), "验证码发送失败");
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Checks the entered password on the server, encrypted the same way as in submitExchange. Only
     * success 1 leads on to submitExchange; any other value shows the server message as a toast. A
     * failed request replaces the whole form with the error layout.
     */
    public void isSamePayPass() throws Exception {
        RequestParams params = new RequestParams("https://www.school.example//api/v2/isSamePayPass.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(getActivity()).getUserId());
        params.addBodyParameter("password", DES.encryptString(mima.getText().toString().trim()));
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.getString("success");
                    if (success.equals("1")) {
                        submitExchange(points, ratio);
                    } else {
                        String message = jsonObject.getString("message");
                        ToastUtil.show(getActivity(), message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String ex) {
                mEmptyLayout.showError();
                exfrag.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Created when the fragment is constructed, so it exists before onCreateView passes it to the
     * service. IN_RUNNING puts the countdown text from msg.obj on the button. END_RUNNING
     * re-enables the button and uses msg.obj as its label. Any other message code is ignored.
     */
    @SuppressLint("HandlerLeak")
    Handler mCodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RegisterCodeTimer.IN_RUNNING) {
                button_with.setText(msg.obj.toString());
            } else if (msg.what == RegisterCodeTimer.END_RUNNING) {
                //可点击
                button_with.setEnabled(true);
                //"获取验证码
                button_with.setText(msg.obj.toString());
            }
        }
    };

    /**
     * Stops the countdown service when the fragment is destroyed; mIntent is null only if
     * onCreateView never ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mIntent != null) {
            getActivity().stopService(mIntent);
        }
    }


}
