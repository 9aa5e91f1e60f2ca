/*
 * Shows the user's member code card. On view creation, POSTs fetch the avatar, the student number
 * and identity, and the alias, and each fills its own view when it returns. The invite button
 * opens Share2Other marked as a member share.
 */
package com.meltelix.business.school.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.Share2Other;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.ShareUserInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyCodeFragment extends Fragment implements View.OnClickListener{
    private TextView tv_numAF;// 学习编号
    private MyApplication application;
    private Button btn_invite;
    private ImageView image_head_mymember;
    private TextView getnames;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.mycodefragment, container, false);
        // Set before initView, because the avatar callback started there uses it.
        loader = ImageLoader.getInstance();
        application = (MyApplication) getActivity().getApplication();
        initView(view);
        // Runs after initView, because its callback writes to getnames, which initView binds.
        loadAliasName();

        return view;
    }
    private void initView(View v) {
        btn_invite = v.findViewById(R.id.btn_invite);
        // The invite button is the only view wired to onClick.
        btn_invite.setOnClickListener(this);
        tv_MyMember = v.findViewById(R.id.tv_MyMember);
        tv_numAF = v.findViewById(R.id.tv_numAF);
        getnames = v.findViewById(R.id.getnames);
        image_head_mymember = v.findViewById(R.id.image_head_mymember);
        // Avatar request; a parse error leaves the image unchanged.
        RequestParams params = new RequestParams("https://www.school.example//api/v2/getImg.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(getActivity()).getUserId());
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject body = object.getJSONObject("body");
                    String img = body.getString("img");
                    loader.displayImage("https://www.school.example//" + img, image_head_mymember, application.getOptions_head());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFail(String message) {
            }
        });
        // Student code request; the values are shown with number and identity labels in front.
        RequestParams params1 = new RequestParams("https://www.school.example//api/v2/getCode.jspx");
        params1.addBodyParameter("userid", ShareUserInfo.getInstance(getActivity()).getUserId());
        MyXtulis.getInstance().post(params1, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject body = object.getJSONObject("body");
                    studentId = body.getString("studentId");
                    studentType = body.getString("studentType");
                    tv_numAF.setText("学号："+studentId);
                    tv_MyMember.setText("身份："+studentType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFail(String message) {
            }
        });
    }

    /**
     * Fetches the alias. "body" is a JSON string parsed a second time.
     */
    public void loadAliasName(){
        final RequestParams params = new RequestParams("https://www.school.example//api/v2/getAliasName.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(getActivity()).getUserId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String body = jsonObject.getString("body");
                    JSONObject object = new JSONObject(body);
                    String aliasname = object.getString("aliasname");
                    // A blank alias clears the label; a parse error leaves its current text in
                    // place.
                    if(aliasname!=null&&!aliasname.equals("")){
                        getnames.setText(aliasname);
                    }else {
                        getnames.setText("");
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
    public void onClick(View v) {
        Intent share = new Intent(getActivity(), Share2Other.class);
        share.putExtra("isMember", "yes");
        startActivity(share);
    }
    /**
     * Written by the student code callback and not read elsewhere in this class.
     */
    private String studentType;
    private String studentId;
    private TextView tv_MyMember;
    private ImageLoader loader;
}
