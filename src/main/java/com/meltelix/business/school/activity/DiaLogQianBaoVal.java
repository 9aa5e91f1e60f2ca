/*
 * Redemption confirmation screen. The user enters a six-cell payment password and taps the confirm
 * view to redeem the grant named by the repoCoupinGrantId extra. The password is encrypted by
 * DesUtilNes with GB2312 and the BusConstants.des key, then placed after the user id and grant id
 * as a path segment of a GET URL. A success of "true" shows a success dialog whose button posts
 * MyHuiGouEvent and calls the application's exit. Any other parsed result toasts the server
 * message and closes the screen.
 */
package com.meltelix.business.school.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.api.BusConstants;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.utils.DES;
import com.meltelix.business.school.utils.DesUtilNes;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.weight.PayPwdEditText;

import java.nio.charset.Charset;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DiaLogQianBaoVal extends AutoLayoutActivity {
    @BindView(R.id.doen)
    LinearLayout doen;
    private PayPwdEditText et_pass_word;
    /**
     * GB2312 charset passed to DesUtilNes when the password is encrypted.
     */
    private static final Charset CHARSET = Charset.forName("gb2312");
    /**
     * Set by the entry widget's finish callback, and null until all cells have been filled.
     */
    String strpass;
    private ImageView ImFinsh;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_patval);
        ButterKnife.bind(this);
        et_pass_word = (PayPwdEditText) findViewById(R.id.ppe_pwd);
//输入参数为 边框宜设、最大输入个数，单个输入框的宽度，字体颜色，宜设颜色，文字大小
        et_pass_word.initStyle(R.drawable.edit_num_bg, 6, 0.33f, R.color.black, R.color.gray, 20);

        // 设置输入完成监听
        et_pass_word.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {

                try {
                    strpass = str;

                    //获取InputMethodManager系统服务
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The close image finishes the screen without sending a request.
        ImFinsh = (ImageView) findViewById(R.id.ImFinsh);

        ImFinsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected String getActivtyTitle() {
        return null;
    }

    @OnClick(R.id.doen)
    public void onViewClicked() {
        // There is no agreement checkbox on this screen, so a tap goes straight to the request.
        // Exceptions thrown while building it, such as during encryption, are only logged.
        try {
            unlockBankId("", strpass);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unlockBankId(String id, String pass) throws Exception {
        // The encrypted password becomes part of the URL path rather than a request body.
        String cs = DesUtilNes.encrypt(pass, CHARSET, BusConstants.des);
        DES.encryptString(ShareUserInfo.getInstance(this).getUserId());
        DES.encryptString(getIntent().getStringExtra("repoCoupinGrantId"));
        // URL shape: base path, then userId, then repoCoupinGrantId, then the encrypted password,
        // separated by slashes. The ids are read from ShareUserInfo and the launching Intent.
        String url = "https://system.portal.example/portal/coupin/exchange_mq/" + ShareUserInfo.getInstance(this).getUserId() + "/" + getIntent().getStringExtra("repoCoupinGrantId") + "/" + cs;
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String success = object.getString("success");
                    String msg = object.getString("msg");
                    // success is read with getString and compared with the text "true". org.json
                    // coerces a JSON boolean true to that same text, so either form matches.
                    if (success.equals("true")) {
                        Diaglog();
                    } else {
                        ToastUtil.show(DiaLogQianBaoVal.this, msg);
                        finish();
                    }

                } catch (JSONException e) {
                    // Only a JSON parse failure is caught here. The toast shows and the screen
                    // stays open.
                    ToastUtil.show(DiaLogQianBaoVal.this, "数据解析失败");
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
     * 适配显示兑换成功状态
     */
    public void Diaglog() {
        // Builds the success dialog from its own theme and layout. Touches outside it do not
        // dismiss it, and tv_tels is the button wired up below.
        final Dialog mDialog = new Dialog(DiaLogQianBaoVal.this, R.style.CustomDialogUnBindTheme2);
        LayoutInflater inflater = LayoutInflater.from(DiaLogQianBaoVal.this);
        View view = inflater.inflate(R.layout.mypriceitem, null);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        TextView tv_yanzheng = (TextView) view.findViewById(R.id.textView2);
        ImageView Im_tuKu = (ImageView) view.findViewById(R.id.img);
        RelativeLayout tv_tels = (RelativeLayout) view.findViewById(R.id.tv_tels);

        // The image and text are set after show(), directly on the view that is already displayed.
        Im_tuKu.setBackgroundResource(R.drawable.zhifuzhuangtai);
        tv_yanzheng.setText("恭喜！兑换成功");
        tv_tels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order on tap: post MyHuiGouEvent, register this activity with MyApplication,
                // call exit(), then dismiss the dialog.
                EventBus.getDefault().post(new Event.MyHuiGouEvent());
                ((MyApplication) getApplication()).addActivity(DiaLogQianBaoVal.this);
                ((MyApplication) getApplication()).exit();
                mDialog.dismiss();
            }
        });

    }
}
