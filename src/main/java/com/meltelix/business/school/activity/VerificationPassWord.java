/*
 * Checks a payment password before unlocking a bank record named by the "bankId" extra. When
 * PayPwdEditText reports that input is finished, unlockBankId posts three values: the user id
 * stored under "user" in the "info" preferences, the bankId, and the DES-encrypted password. A
 * reply of "1" closes the screen. Any other reply opens a dialog that offers to retry or to go to
 * FoundPassActivity, and every dismissal clears the typed digits.
 */
package com.meltelix.business.school.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.api.BusConstants;
import com.meltelix.business.school.api.NetConstant;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.DES;
import com.meltelix.business.school.utils.ToastUtils;
import com.meltelix.business.school.weight.PayPwdEditText;
import com.meltelix.business.school.weight.TitleView;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VerificationPassWord extends AutoLayoutActivity {

    private TitleView titleView;
    private PayPwdEditText et_pass_word;
    String true_id;
    String bankId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);

        titleView = ((TitleView) findViewById(R.id.title));
        titleView.bindActivity(this);
        titleView.setCourseName("验证交易密码");
        titleView.setRightIcon(false);
        SharedPreferences sp = getSharedPreferences("info", MODE_PRIVATE);
        // Falls back to the empty string when no user has been stored.
        true_id = sp.getString("user", "");
        // getExtras() is dereferenced directly, so the starting Intent must carry extras.
        bankId = getIntent().getExtras().getString("bankId");
        et_pass_word = (PayPwdEditText) findViewById(R.id.ppe_pwd);
        et_pass_word.initStyle(R.drawable.edit_num_bg,6,0.33f, R.color.black, R.color.gray,20);
        //密码输入完成回调
        et_pass_word.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish( String str) {
                // unlockBankId declares Exception because of the DES call. A failure there is only
                // printed, and no request is sent.
                try {
                    unlockBankId(bankId,str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }
    @Override
    protected String getActivtyTitle() {
        return "话题页面";
    }


    public void unlockBankId(String bankId, String str) throws Exception {
        RequestParams params = new RequestParams(NetConstant.unlockBankId);
        params.addBodyParameter("userid",true_id);
        params.addBodyParameter("bankid",bankId);
        // The password is encrypted with the DES helper and the BusConstants.des key before it is
        // added to the body.
        params.addBodyParameter("paypass", DES.encryptDES(str, BusConstants.des).toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.getString("success");
                    // The server message is shown as a toast before branching, so the user sees it
                    // on both success and failure.
                    ToastUtils.show(VerificationPassWord.this,jsonObject.getString("message"));
                    // Only the exact string "1" counts as success.
                    if(success.equals("1")){
                        finish();
                    }else{
                        final Dialog mDialog = new Dialog(VerificationPassWord.this, R.style.CustomDialogUnBindTheme);
                        View dialog = LayoutInflater.from(VerificationPassWord.this).inflate(R.layout.pass_err_dailog, null);
                        TextView tv_cancle = (TextView) dialog.findViewById(R.id.tv_cs);
                        TextView tv_forget = (TextView) dialog.findViewById(R.id.tv_forget);
                        mDialog.setContentView(dialog);
                        // Touching outside cannot close the dialog, so it closes only through its
                        // two buttons or the back key.
                        mDialog.setCanceledOnTouchOutside(false);
                        mDialog.show();
                        //手动输入密码
                        tv_cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                                et_pass_word.clearText();
                            }
                        });
                        tv_forget.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                                et_pass_word.clearText();
                                // Opens password recovery on top of this screen, which stays open
                                // so the user can return and try again.
                                Intent intent  = new Intent(VerificationPassWord.this, FoundPassActivity.class);
                                startActivity(intent);
                            }
                        });

                        // Covers the back key as well, so the field is cleared however the dialog
                        // closes.
                        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                et_pass_word.clearText();
                            }
                        });
                    }
                } catch (Exception e) {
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
}
