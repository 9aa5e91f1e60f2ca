/*
 * Collects a name and an ID card number and keeps the query button disabled until both trimmed
 * fields are non-empty. A query first checks the length of the name and then the number with
 * IDCard.IDCardValidate, and only then opens CertificateQueryListActivity with both values. Fields
 * and the click handler are wired by ButterKnife in onCreate, so bind has to run before initView
 * touches the fields. Validation failures are shown in the custom dialog built by Dialog.
 */
package com.meltelix.business.school.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.IDCard;

public class CertificateQueryActivity extends AutoLayoutActivity {

    @BindView(R.id.bt_query)
    Button mBtQuery;
    @BindView(R.id.BackAc)
    RelativeLayout mBackAc;
    @BindView(R.id.edQuery)
    EditText mEdQuery;
    @BindView(R.id.edQueryNum)
    EditText mEdQueryNum;


    @BindView(R.id.appTitle)
    TextView mAppTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_query);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The button starts disabled because both fields start empty; the watchers below are the
        // only code that turns it on.
        mBtQuery.setEnabled(false);
        mAppTitle.setText("职业资格认证查询系统");

        mEdQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both watchers run the same check against both fields, so editing either one
                // re-evaluates the pair. Whitespace alone counts as empty because of trim.
                if (!TextUtils.isEmpty(mEdQuery.getText().toString().trim())&&!TextUtils.isEmpty(mEdQueryNum.getText().toString().trim())) {
                    mBtQuery.setEnabled(true);
                    mBtQuery.setBackgroundResource(R.drawable.button_backgrounds_xml);
                } else {
                    mBtQuery.setBackgroundResource(R.drawable.button_background_xml);
                    mBtQuery.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEdQueryNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(mEdQuery.getText().toString().trim())&&!TextUtils.isEmpty(mEdQueryNum.getText().toString().trim())) {
                    mBtQuery.setEnabled(true);
                    mBtQuery.setBackgroundResource(R.drawable.button_backgrounds_xml);
                } else {
                    mBtQuery.setBackgroundResource(R.drawable.button_background_xml);
                    mBtQuery.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        // The fields are cleared every time the screen is shown, for example after returning from
        // the results screen. Each setText call fires the watchers, so the button goes back to
        // disabled.
        mEdQueryNum.setText("");
        mEdQuery.setText("");
        mEdQuery.requestFocus();
    }


    @OnClick({R.id.BackAc, R.id.bt_query})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.BackAc:
                finish();
                break;
            case R.id.bt_query:
                // The trimmed name must be 2 to 5 characters long: "张三" (2) passes, while a single
                // character or a 6-character name opens the error dialog.
                if (mEdQuery.getText().toString().trim().length() < 2 || mEdQuery.getText().toString().trim().length() > 5) {
                    Dialog("您输入的姓名不符合要求，请重新输入");

                } else {
                    try {
                        // An empty return value is treated as a valid number, and any other string
                        // as invalid. A thrown exception is only printed, so neither the dialog
                        // nor the next screen appears.
                        String cardNum = IDCard.IDCardValidate(mEdQueryNum.getText().toString().trim());
                        if (cardNum.equals("")) {
                            Intent intent = new Intent(this, CertificateQueryListActivity.class);
                            intent.putExtra("name", mEdQuery.getText().toString().trim());
                            intent.putExtra("num", mEdQueryNum.getText().toString().trim());
                            startActivity(intent);

                        } else {
                            Dialog("您输入的身份证号错误，请重新输入");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }


    public void Dialog(String message) {

        // The dialog closes when the user taps its dailog_doit area or touches outside it.
        final Dialog mDialog = new Dialog(this, R.style.CustomDialogUnBindTheme);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialogall, null);
        mDialog.setContentView(inflate);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();

        Window dialogWindow = mDialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The width is 92% of the screen width, truncated to an int; for example, a 1080 px screen
        // gives 1080 × 0.92 = 993.6, so 993 px.
        p.width = (int) (d.getWidth() * 0.92); // 宽度设置为屏幕的0.92
        dialogWindow.setAttributes(p);
        RelativeLayout dailogDoit = (RelativeLayout) inflate.findViewById(R.id.dailog_doit);
        TextView weiDao = inflate.findViewById(R.id.weiDao);
        weiDao.setText(message);

        dailogDoit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

    }

    @Override
    protected String getActivtyTitle() {
        // Title text this activity supplies through its AutoLayoutActivity parent.
        return "证书查询";
    }
}
