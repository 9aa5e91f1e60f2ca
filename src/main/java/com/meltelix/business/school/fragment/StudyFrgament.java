/*
 * Shows the learning tab of the user page and routes its buttons by login state. Login is judged
 * from the "user" string in the "info" SharedPreferences, cached in true_id and re-read in
 * onResume, which switches between rl_visible_study and rl_visile_s. Most buttons open their
 * screen when true_id is non-empty and SignInActivity otherwise. The iv_learn button instead
 * validates the user through UserValid, then runs initData and, when needed, initgetCode, whose
 * responses choose between LearningclassActivity and IsbiedActivity.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.CouresActivity;
import com.meltelix.business.school.activity.IsbiedActivity;
import com.meltelix.business.school.activity.LeanringActivity;
import com.meltelix.business.school.activity.LearningclassActivity;
import com.meltelix.business.school.activity.MyClassActivitty;
import com.meltelix.business.school.activity.SignInActivity;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtils;
import com.meltelix.business.school.utils.UserValid;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class StudyFrgament extends BaseFragment implements View.OnClickListener {


    private ImageView study;
    private ImageView course;
    private ImageView myclass;
    private RelativeLayout rl_visible_study;
    private LinearLayout rl_visile_s;
    private TextView text_visile_study;
    private ImageView iv_learn;
    /**
     * Cached login marker, an empty string when no user is stored. It is refreshed in onResume and
     * on iv_learn clicks, so the other buttons use the value from the last resume.
     */
    private String true_id;
    private SharedPreferences ferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.study_item, container, false);
        init(view);
        // The preferences are opened here, before onResume, which reads ferences.
        ferences = getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
        true_id = ferences.getString("user", "");
        return view;
    }


    public void init(View view) {
        study = (ImageView) view.findViewById(R.id.study_im);
        course = (ImageView) view.findViewById(R.id.Course);
        myclass = (ImageView) view.findViewById(R.id.mycalss);
        iv_learn = (ImageView) view.findViewById(R.id.iv_learn);
        rl_visible_study = (RelativeLayout) view.findViewById(R.id.rl_visible_study);
        rl_visile_s = (LinearLayout) view.findViewById(R.id.rl_visile_s);
        text_visile_study = (TextView) view.findViewById(R.id.text_visile_study);
        text_visile_study.setOnClickListener(this);


        study.setOnClickListener(this);
        course.setOnClickListener(this);
        myclass.setOnClickListener(this);
        iv_learn.setOnClickListener(this);


    }

    @Override
    protected String getTitle() {
        return "我的--学习";
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so that a login or logout done in another activity shows when
        // the user returns here.
        true_id = ferences.getString("user", "");
        // A non-empty id hides rl_visible_study and shows rl_visile_s; an empty one does the
        // reverse.
        if (true_id != null && !true_id.equals("")) {
            rl_visible_study.setVisibility(View.GONE);
            rl_visile_s.setVisibility(View.VISIBLE);

        } else {
            rl_visible_study.setVisibility(View.VISIBLE);
            rl_visile_s.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.study_im:
                //启动我的学习
                if (true_id != null && !true_id.equals("")) {
                    startActivity(new Intent(getActivity(), LeanringActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), SignInActivity.class));
                }
                break;
            case R.id.iv_learn:
                //启动我要学习
                ferences = getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
                true_id = ferences.getString("user", "");
                UserValid.isUserValid(getActivity(), true_id, new UserValid.InVilidInterface() {
                    @Override
                    public void success(String string) {
                        try {
                            // message is read before the success flag, so a response without it
                            // throws, is caught, and shows nothing. Only success "1" continues to
                            // initData; any other flag toasts the server message.
                            JSONObject json = new JSONObject(string);
                            String message = json.getString("message");
                            if (json.getString("success").equals("1")) {
                                initData();
                            } else {
                                ToastUtils.show(getActivity(), message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                break;
            case R.id.Course:
                //启动课程页面
                if (true_id != null && !true_id.equals("")) {
                    startActivity(new Intent(getActivity(), CouresActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), SignInActivity.class));
                }
                break;
            case R.id.mycalss:
                //启动我的班级
                if (true_id != null && !true_id.equals("")) {
                    startActivity(new Intent(getActivity(), MyClassActivitty.class));
                } else {

                    startActivity(new Intent(getActivity(), SignInActivity.class));
                }
                break;
            case R.id.text_visile_study:
                //启动登录页面
                startActivity(new Intent(getActivity(), SignInActivity.class));
                break;
        }
    }



    /**
     * 是否认领班级判断
     */
    private void initData() {
        // The user id sent here comes from ShareUserInfo rather than from the cached true_id.
        RequestParams params = new RequestParams("https://www.school-host.example//api/v2/getUserIsbied.jspx");
        //参数
        params.addBodyParameter("userid", ShareUserInfo.getInstance(getActivity()).getUserId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String json) {
                // A fragment that has left its activity by now opens nothing.
                if (getActivity() == null) return;
                try {
                    JSONObject object = new JSONObject(json);
                    // body is compared as the string "true". A match opens LearningclassActivity
                    // directly; any other value falls through to initgetCode for a second lookup.
                    if (object.getString("body").equals("true")) {
                        Intent intent = new Intent(getActivity(), LearningclassActivity.class);
                        startActivity(intent);
                    } else {
                        initgetCode();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Errors, cancellation and completion have empty handlers, so a failed request opens
            // nothing.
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
     * 获取用户状态
     */
    public void initgetCode() {
        // Second lookup, made only when the body returned to initData is not "true".
        RequestParams params = new RequestParams("https://www.school-host.example//api/v2/getUserContribution.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(getActivity()).getUserId());
        MyXtulis.getInstance().post(params,new MyXtulis.XCallBack<String>() {

            @Override
            public void onResponse(String json) {
                // Like initData, it returns early when the fragment has no activity, because
                // startActivity below needs one.
                if (getActivity() == null) return;
                try {
                    JSONObject object = new JSONObject(json);
                    // Only success "1" opens a screen. A type equal to the literal "普通用户" sets the
                    // global MyApplication.userType flag and opens IsbiedActivity, and any other
                    // type opens LearningclassActivity. A response whose flag is not "1" opens
                    // nothing.
                    if (object.getString("success").equals("1")) {
                        if (object.getString("type").equals("普通用户")) {
                            MyApplication.userType = true;
                            Intent intent = new Intent(getActivity(), IsbiedActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), LearningclassActivity.class);
                            startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so no screen opens.
            @Override
            public void onFail(String msg) {

            }
        });
    }
}
