/*
 * Fragment with four image buttons that open the community, certificate query, risk and online
 * exam screens. The last two are gated by a user id stored in the "info" preferences under "user":
 * Risk also needs network and a credit value equal to "100", else a dialog offers the credit
 * screen via ARouter, while Im_Answer also needs a successful server validation. onResume re-reads
 * the user id and calls creditFinishRate, whose reply arrives asynchronously into body. A Risk tap
 * before that reply sees the previous value, or null on first use.
 */
package com.meltelix.business.school.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.githang.statusbar.StatusBarCompat;
import com.kongzue.dialog.v3.CustomDialog;
import com.module.base.annotation.OnEnableFrame;
import com.module.base.frame.BaseLazyHiddenFragment;
import com.socks.library.KLog;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.CertificateQueryActivity;
import com.meltelix.business.school.activity.OnlineExaminationAvtivity;
import com.meltelix.business.school.activity.RiskActivity;
import com.meltelix.business.school.activity.SignInActivity;
import com.meltelix.business.school.utils.DvAppUtil;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtils;
import com.meltelix.business.school.utils.UserValid;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@OnEnableFrame(onEnable = false)
public class FindFragment extends BaseLazyHiddenFragment implements View.OnClickListener {
    private ImageView find1, find2, jidi, Risk, Im_Answer;
    /**
     * Credit value from the last creditFinishRate reply with success "1"; null until then, and
     * only the exact string "100" lets Risk open RiskActivity.
     */
    String body;
    /**
     * User id from preferences; the empty string when none is stored. Rewritten in onResume and on
     * each gated tap.
     */
    private String true_id;
    private SharedPreferences ferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.find_item, container, false);
        // Sets a white status bar with dark icons; onHiddenChanged repeats this so it is restored
        // when the fragment is shown again after being hidden.
        StatusBarCompat.setStatusBarColor( getActivity(), ContextCompat.getColor( getActivity(), R.color.white ), true );
        ininView(view);
        ferences = getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
        return view;
    }

    public void ininView (View view) {
        Im_Answer = view.findViewById(R.id.Im_Answer);
        find1 = view.findViewById(R.id.find1);
        find2 = view.findViewById(R.id.find2);
        Risk = view.findViewById(R.id.Risk);
        find1.setOnClickListener(this);
        find2.setOnClickListener(this);
        Risk.setOnClickListener(this);
        Im_Answer.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find1:
                startActivity(new Intent(getActivity(), CommunityFragment.class));
                break;
            case R.id.find2:
                startActivity(new Intent(getActivity(), CertificateQueryActivity.class));
                break;
            case R.id.Risk:
                // Read at tap time, so a sign-in made since the last onResume is seen.
                true_id = ferences.getString("user","");
                if ( true_id == null ||  true_id.equals("")) {
                    ToastUtils.show(getActivity(),"请先登录");
                } else {
                    if (!DvAppUtil.isNetworkAvailable(getActivity())) {
                        ToastUtils.show(getActivity(), "网络不给力，请检查您的网络设置");
                        return;
                    }
                    // With the literal on the left, a null body (no reply yet, or a failed
                    // request) takes the dialog branch instead of throwing.
                    if (!"100".equals(body)) {
                        CustomDialog.show((AppCompatActivity) getActivity(), R.layout.dailog_perfect_credit_reporting, new CustomDialog.OnBindView() {
                            @Override
                            public void onBind(CustomDialog dialog, View v) {
                                // The confirm button opens the credit route and closes the dialog;
                                // tv_dismiss only closes it.
                                v.findViewById(R.id.tv_perfect).setOnClickListener(v1 -> {
                                    ARouter.getInstance().build("/module_integral/CreditActivity").navigation();
                                    dialog.doDismiss();
                                });
                                v.findViewById(R.id.tv_dismiss).setOnClickListener(v1 -> dialog.doDismiss());
                            }
                        });
                    }else{
                        startActivity(new Intent(getActivity(), RiskActivity.class));
                    }
                }
                break;
            case R.id.Im_Answer:
                true_id = ferences.getString("user","");
                if ( true_id == null ||  true_id.equals("")) {
                    // With no stored user this opens sign-in directly, whereas Risk only shows a
                    // toast.
                    startActivity(new Intent(getActivity(), SignInActivity.class));
                } else {
                    // The id sent for validation comes from ShareUserInfo, not from true_id; the
                    // exam screen opens only when the reply's success is "1", otherwise its
                    // message is toasted.
                    UserValid.isUserValid(getActivity(), ShareUserInfo.getInstance(getActivity()).getUserId(), new UserValid.InVilidInterface() {
                        @Override
                        public void success(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String message = jsonObject.getString("message");
                                String success = jsonObject.getString("success");
                                if (success.equals("1")) {
                                    Intent intent = new Intent(getActivity(), OnlineExaminationAvtivity.class);
                                    startActivity(intent);
                                } else {
                                    ToastUtils.show(getActivity(), message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * 重新读取登录用户并获取信用完善进度
     */
    @Override
    public void onResume() {
        super.onResume();
        // Preferences are re-read on each resume so a sign-in done in another screen updates
        // true_id before the request is sent.
        ferences = getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
        true_id = ferences.getString("user", "");
        creditFinishRate();
    }
    public void creditFinishRate () {
        // Posts true_id, which may be empty, as userid. Only a reply with success "1" updates
        // body; errors, cancellation and other replies leave the old value.
        RequestParams params = new RequestParams("https://www.school-host.example//api/v2/creditFinishRate.jspx");
        params.addBodyParameter("userid", true_id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                KLog.e(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.getString("success");
                    if (success.equals("1")) {
                        body = jsonObject.getString("body");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs only when the fragment becomes visible: warns if offline and reapplies the status
        // bar colour. The credit value is fetched only in onResume, not here.
        if (!hidden) {
            if (!DvAppUtil.isNetworkAvailable(getActivity())) {
                ToastUtils.show(getActivity(), "网络不给力");
            }
            StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.white), true);
        }
    }
}
