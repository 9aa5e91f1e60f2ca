/*
 * Shows the user's business card. On view creation four independent POSTs fetch the avatar, the
 * student number and type, the share image and URL, and the alias. Each fills its own view
 * whenever it returns, in no fixed order. The share button sends the URL and alias gathered by
 * these calls to Share2Other and refuses while the URL has not arrived. Fields declared at the
 * bottom of the class are written by these callbacks.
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
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.Share2Other;
import com.meltelix.business.school.api.NetConstant;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyBusinessFragment extends Fragment implements View.OnClickListener {
    private MyApplication application;

    private TextView tv_numAF;// 学习编号
    private TextView cardname;
    private Button btn_invite;
    private ImageView image_head_mymember;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_my_business_card, container, false);
       // Set before initView, because the image callbacks started there use it.
       loader = ImageLoader.getInstance();
        // Supplies the avatar display options used by both image loads.
        application = (MyApplication) getActivity().getApplication();
        initView(view);
        return view;
    }

    private void initView(View v) {
        cardname = v.findViewById(R.id.cardname);
        tv_MyMember = v.findViewById(R.id.tv_MyMember);
        tv_numAF = v.findViewById(R.id.tv_numAF);
        image_head_mymember = v.findViewById(R.id.image_head_mymember);
        //添加点击事件
        imageViewCard = v.findViewById(R.id.iv_card);
        iv_share = v.findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        // Avatar request. The returned path is appended to the site base; on a parse error the
        // image stays unchanged.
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
        // Student number and type request; the values are shown without labels and also kept in
        // fields.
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
                    tv_numAF.setText(studentId);
                    tv_MyMember.setText(studentType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String message) {
            }
        });
        // The user id is appended to the share-code URL instead of being sent as a body parameter.
        org.xutils.http.RequestParams requestParams = new org.xutils.http.RequestParams(NetConstant.getShareCode + ShareUserInfo.getInstance(getActivity()).getUserId());
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // "content" holds the link to share and "msg" the card image path; a non-null
                    // webShareUrl is what enables sharing.
                    webShareUrl = object.getString("content");
                    String msg = object.getString("msg");
                    loader.displayImage("https://www.school.example/" + msg, imageViewCard, application.getOptions_head());
                } catch (JSONException e) {
                    // A parse failure shows an error toast, and webShareUrl stays unset, so
                    // sharing stays disabled.
                    ToastUtil.show(getActivity(), "错误码：" + getString(R.string.my_business_card));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Skips the toast when the fragment is no longer attached.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "wq " + ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
        RequestParams paramsNick = new RequestParams("https://www.school.example//api/v2/getAliasName.jspx");
        paramsNick.addBodyParameter("userid", ShareUserInfo.getInstance(getActivity()).getUserId());
        x.http().post(paramsNick, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // "body" is a string holding JSON, so it is parsed a second time.
                    String body = jsonObject.getString("body");
                    JSONObject object = new JSONObject(body);
                    NickName = object.getString("aliasname");
                    // A blank alias shows the default name; a parse failure also shows it and sets
                    // NickName to "".
                    if (NickName == null || NickName.equals("")) {
                        cardname.setText("星河共建者");
                    } else {
                        cardname.setText(NickName);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    NickName = "";
                    cardname.setText("星河共建者");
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
        share.putExtra("from", "MyBusinessCardActivity");
        share.putExtra("webUrlMyBusinessCard", webShareUrl);
        share.putExtra("nickName", NickName);
        share.putExtra("content", "星河商学院，中国首家金融黄埔军校");
        if (webShareUrl != null) {
            startActivity(share);
        } else {
            ToastUtil.show(getActivity(), "无法分享微名片");
        }
    }
    private String studentType;
    private String studentId;
    private TextView tv_MyMember;
    private ImageView imageViewCard;
    private ImageView iv_share;
    private ImageLoader loader;
    /**
     * Null until the share-code response parses; onClick checks it.
     */
    private String webShareUrl;
    private String NickName;
}
