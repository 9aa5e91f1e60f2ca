/*
 * Turns each LecturerBean into an exchange row and starts the exchange flow when its button is
 * tapped. convert trims and combines the two amount strings into one price label, loads the tag
 * image and icon through the shared ImageLoader, and picks the button drawable from the stock
 * count. A tap first needs a stored user id, then a server check through UserValid. After that,
 * category "0" opens NowActivity at once, and any other category goes through initDatas. initDatas
 * fetches the receiver list and opens MapActivity or NowActivity. The item's fields reach the next
 * screen only as intent extras.
 */
package com.meltelix.business.school.newadapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.MapActivity;
import com.meltelix.business.school.activity.NowActivity;
import com.meltelix.business.school.activity.SignInActivity;
import com.meltelix.business.school.adapter.ViewHolder;
import com.meltelix.business.school.adapter.base.CommonBaseAdapter;
import com.meltelix.business.school.bean.LecturerBean;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.utils.ToastUtils;
import com.meltelix.business.school.utils.UserValid;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CommonRefreshAdapter  extends CommonBaseAdapter<LecturerBean> {

    /**
     * One process-wide ImageLoader instance, used for both the tag image and the icon of every
     * row.
     */
    private ImageLoader loader = ImageLoader.getInstance();

    private Context mContext;

    private MyApplication application;

    public CommonRefreshAdapter(Context context, List<LecturerBean> datas, boolean isMore) {
        super(context, datas, isMore);
        // The cast requires the app's Application class to be MyApplication; with any other class,
        // construction fails with a ClassCastException.
        application = (MyApplication) context.getApplicationContext();
        this.mContext = context;
    }

    /**
     * These are scratch values for the row being bound. convert overwrites both at its start, so
     * between calls they hold the last bound row's amounts, not any particular item's.
     */
    String strYues;
    String strAfccs;

    @Override
    protected int getItemLayoutId() {
        return R.layout.exchange;
    }

    /**
     * Context.getDrawable, used for the button image, exists only from API 21, so convert is
     * marked as needing it.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void convert(ViewHolder holder, LecturerBean data, int position) {
        strYues = data.getStrYue();
        strAfccs = data.getStrAfcc();
        // strip trailing zeros and a trailing decimal point
        if (strYues.indexOf(".")>0) {
            strYues =strYues.replaceAll("0+?$", "");
            strYues =strYues.replaceAll("[.]$", "");
        }
        if (strAfccs.indexOf(".")>0) {
            strAfccs =strAfccs.replaceAll("0+?$", "");
            strAfccs =strAfccs.replaceAll("[.]$", "");
        }
        // The label has four forms, chosen by which trimmed amount is exactly "0". Both zero gives
        // the free label. Yue "12.5" with afcc "0" gives "￥12.5", and afcc "3" with yue "0" gives
        // "3AFCC". Both nonzero join as "￥12.5+3AFCC".
        if (strAfccs.equals("0")&&strYues.equals("0")){
            holder.setText(R.id.jine,  "免费");
        }else {
            if (strAfccs.equals("0")){
                holder.setText(R.id.jine, "￥"+strYues);
            }else if (strYues.equals("0")){
                holder.setText(R.id.jine, strAfccs+ "AFCC");
            }else {
                holder.setText(R.id.jine, "￥" + strYues + "+" + strAfccs + "AFCC");
            }
        }
        // Both branches set the visibility, so a recycled row never keeps the previous item's
        // overlay state.
        if (data.getTagImage().isEmpty()){
            holder.setVisibility(R.id.imBak,View.GONE);
        }else {
            holder.setVisibility(R.id.imBak,View.VISIBLE);
            loader.displayImage(data.getTagImage(), (ImageView) holder.getView(R.id.imBak), MyApplication.myApplication.getOptions());
        }
        holder.setText(R.id.stock,"剩余"+data.getKucun());

        // Zero stock only swaps the button drawable; the tap is still handled, and the handler
        // checks stock again before opening NowActivity.
        if (data.getKucun()==0) {
            holder.setImgDrawable(R.id.nowDuihuan, mContext.getDrawable(R.drawable.huimaishang));
        }else {
            holder.setImgDrawable(R.id.nowDuihuan, mContext.getDrawable(R.drawable.mashangdui));
        }
        holder.setText(R.id.lt_text, data.getName());
        loader.displayImage(data.getNewsIconUrl(), (ImageView) holder.getView(R.id.iv_icon), MyApplication.myApplication.getOptions());
        // A new listener is attached on every bind and captures this call's data, so a recycled
        // row acts on the item it now shows.
        holder.setOnClickListener(R.id.nowDuihuan, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ShareUserInfo.getInstance(mContext).getUserId() != null) {
                    // The stored id is checked with the server first. Only a success field equal
                    // to "1" continues; any other value shows the server's message as a toast.
                    UserValid.isUserValid(mContext, ShareUserInfo.getInstance(mContext).getUserId(), new UserValid.InVilidInterface() {
                        @Override
                        public void success(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String message = jsonObject.getString("message");
                                String success = jsonObject.getString("success");
                                if (success.equals("1")) {
                                    // Category "0" opens NowActivity directly after a local stock
                                    // check. Any other category goes through initDatas, which
                                    // first requires the user to have a receiver address.
                                    if (data.getCategoryId().equals("0")){
                                        if (data.getKucun()==0){
                                            ToastUtil.show(mContext,"该商品已被抢光啦");
                                        }else {

                                            // initDatas sets the same extra keys, so NowActivity
                                            // receives the same set from both routes. Stock
                                            // travels as a string built from the int.
                                            Intent intent = new Intent(mContext, NowActivity.class);
                                            intent.putExtra("id", data.getCid());
                                            intent.putExtra("AFCC", data.getStrAfcc());
                                            intent.putExtra("YUE", data.getStrYue());
                                            intent.putExtra("name", data.getName());
                                            intent.putExtra("img", data.getNewsIconUrl());
                                            intent.putExtra("kucun", data.getKucun() + "");
                                            intent.putExtra("tagImage", data.getTagImage());
                                            mContext.startActivity(intent);
                                        }
                                    }else {
                                        initDatas(data.getKucun() + "", data.getStrAfcc(), data.getStrYue(), data.getName(), data.getNewsIconUrl(), data.getCid(),data.getTagImage());
                                    }
                                } else {
                                    ToastUtils.show(mContext, message);
                                }
                            } catch (JSONException e) {
                                // A reply that cannot be parsed is only logged, so the tap has no
                                // visible effect.
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    // Without a stored user id the tap opens sign-in; the login_type extra value
                    // "finsh" is passed as it stands.
                    Intent intent = new Intent(mContext, SignInActivity.class);
                    intent.putExtra("login_type", "finsh");
                    mContext.startActivity(intent);
                }
            }
        });

    }


    /**
     * Decides where a non-zero-category exchange continues. No receiver entry opens MapActivity,
     * kuncun "0" shows the sold-out toast, and anything else opens NowActivity with the passed
     * values. All values are strings because they are copied straight into intent extras.
     */
    private void initDatas(final String kuncun, final String afccs, final String yues, final String names, final String imgs, final String id, final String tagImage) {
        // The path embeds the stored user id followed by the fixed segments 1 and 12.
        String url = "http://backend.example/receiver/list/" + ShareUserInfo.getInstance(mContext).getUserId() + "/" + 1 + "/12";
        RequestParams params = new RequestParams(url);
        // The GET is asynchronous, so initDatas returns at once and all routing happens later in
        // onSuccess or onError.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // 解析result
                try {
                    JSONObject jsonobj = new JSONObject(result);
                    String success = jsonobj.getString("success");
                    // Only the text "true" continues here, unlike the "1" expected by the
                    // validation check. Any other value ends the tap with no screen change and no
                    // toast.
                    if (success.equals("true")) {
                        // A missing data object or list key throws JSONException, which the catch
                        // below turns into the same MapActivity route as an empty list.
                        JSONArray jsonArray = jsonobj.getJSONObject("data").getJSONArray("list");
                        if (jsonArray == null || jsonArray.length() == 0 || jsonArray.equals("null")) {
                            // no receiver address yet
                            Intent intent = new Intent(mContext, MapActivity.class);
                            mContext.startActivity(intent);
                        } else {
                            // Stock is compared as text. The caller passes getKucun() + "", so
                            // zero arrives as exactly "0".
                            if (kuncun.equals("0")){
                                ToastUtil.show(mContext,"该商品已被抢光啦");
                            }else {
                                Intent intent = new Intent(mContext, NowActivity.class);
                                intent.putExtra("AFCC", afccs);
                                intent.putExtra("YUE", yues);
                                intent.putExtra("name", names);
                                intent.putExtra("img", imgs);
                                intent.putExtra("kucun", kuncun);
                                intent.putExtra("id", id);
                                intent.putExtra("tagImage", tagImage);
                                mContext.startActivity(intent);
                            }
                        }
                    }
                } catch (JSONException ex) {
                    // Any parse failure, including a reply that is not JSON at all, is handled
                    // like having no address and opens MapActivity.
                    Intent intent = new Intent(mContext, MapActivity.class);
                    mContext.startActivity(intent);
                    ex.printStackTrace();
                }
            }

            // Network failure shows a toast; cancellation is silent.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                // The toast is shown for every failure reported here, whatever the value of
                // isOnCallback.
                ToastUtil.show(mContext, "网络异常，请稍后重试");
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
