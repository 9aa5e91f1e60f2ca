/*
 * Lists exchangeable LecturerBean items in exchange rows with name, icon, an optional tag image,
 * remaining stock and a price built from strYue and strAfcc with trailing decimal zeros removed.
 * Tapping a row's action image sends a user with no stored id to SignInActivity. Otherwise
 * UserValid checks the user, and only when its JSON reply has success "1" does the tap continue. A
 * categoryId of "0" then opens NowActivity directly, while any other category first goes through
 * initDatas, which opens NowActivity or MapActivity depending on the user's receiver list.
 * Wherever NowActivity would open, a stock of zero shows a toast instead.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.MapActivity;
import com.meltelix.business.school.activity.NowActivity;
import com.meltelix.business.school.activity.SignInActivity;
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

public class ExchangerAdapter extends BaseAdapter {
    private Context ctx;
    private LayoutInflater inflater;

    private List<LecturerBean> list;
    private ImageLoader loader;
    private MyApplication application;
    /**
     * These are scratch values, reassigned on every getView call, that hold the trimmed amounts
     * only for the row being built.
     */
    String strYues;
    String strAfccs;
    public ExchangerAdapter(Context ctx, List<LecturerBean> list) {
        this.ctx = ctx;
        this.list = list;
        loader = ImageLoader.getInstance();
        this.application = (MyApplication) ctx.getApplicationContext();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With an empty list, the kongshuju placeholder is returned, and no holder or listener is
        // set up on it.
        if (list.size() == 0) {
            convertView = View.inflate(ctx, R.layout.kongshuju, null);
            return convertView;
        } else {
            ViewHoler holer;
            // Child views are looked up once per inflated row and kept in its tag, so recycled
            // rows skip findViewById.
            if (convertView == null) {
                convertView = View.inflate(ctx, R.layout.exchange, null);
                holer = new ViewHoler();
                holer.textView = (TextView) convertView.findViewById(R.id.lt_text);
                holer.mImageView = (ImageView) convertView.findViewById(R.id.iv_icon);
                holer.jine= (TextView) convertView.findViewById(R.id.jine);
                holer.stock = (TextView) convertView.findViewById(R.id.stock);
                holer.nowDuihuan= (ImageView) convertView.findViewById(R.id.nowDuihuan);
                holer.imBak= (ImageView) convertView.findViewById(R.id.imBak);
                convertView.setTag(holer);
            } else {
                holer = (ViewHoler) convertView.getTag();
            }
            final LecturerBean bean = list.get(position);
            strYues=bean.strYue;
            strAfccs=bean.strAfcc;
            // strYue and strAfcc must be non-null. Zeros are trimmed only when a dot sits after
            // the first character, so "100" stays intact, "12.50" becomes "12.5", and "3.00"
            // becomes "3." and then "3". A leading-dot value such as ".50" is left as it is.
            if (strYues.indexOf(".") > 0) {
                strYues = strYues.replaceAll("0+?$", "");
                strYues = strYues.replaceAll("[.]$", "");
            }
            if (strAfccs.indexOf(".") > 0) {
                strAfccs = strAfccs.replaceAll("0+?$", "");
                strAfccs = strAfccs.replaceAll("[.]$", "");

            }
            // After trimming, "0", "0.0" and "0.00" all read as "0". Both amounts at zero give a
            // fixed label, one zero shows only the other amount, and neither zero joins the two
            // with "+".
            if (strAfccs.equals("0") && strYues.equals("0")) {
                holer.jine.setText("免费");
            } else if (strAfccs.equals("0")) {
                holer.jine.setText("￥" + strYues);
            } else if (strYues.equals("0")) {
                holer.jine.setText(strAfccs + "AFCC");
            } else {
                holer.jine.setText("￥" + strYues + "+" + strAfccs + "AFCC");
            }

            // tagImage must be non-null. Hiding the overlay when it is empty keeps a recycled row
            // from showing the previous item's tag image.
            if (bean.tagImage.isEmpty()) {
                holer.imBak.setVisibility(View.GONE);
            } else {
                loader.displayImage(bean.tagImage, holer.imBak, MyApplication.myApplication.getOptions());
                holer.imBak.setVisibility(View.VISIBLE);
            }
            holer.stock.setText("剩余"+bean.kucun);
            // kucun is numeric. Zero selects one action drawable and any other count selects the
            // other, and both branches set it so recycled rows lose the last item's state.
            if(bean.kucun==0){
                holer.nowDuihuan.setImageDrawable(ctx.getDrawable(R.drawable.huimaishang));
            }else {
                holer.nowDuihuan.setImageDrawable(ctx.getDrawable(R.drawable.mashangdui));
            }
            holer.textView.setText(bean.name);
            holer.mImageView.setTag("https://www.course-site.example/" + bean.newsIconUrl);
            loader.displayImage(bean.newsIconUrl, holer.mImageView, MyApplication.myApplication.getOptions());
            // A new listener replaces the earlier one on each bind and captures this row's final
            // bean, so a tap acts on the item last bound to the row.
            holer.nowDuihuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null stored user id skips validation and opens SignInActivity with the
                    // login_type extra.
                    if (ShareUserInfo.getInstance(ctx).getUserId() != null) {

                        UserValid.isUserValid(ctx, ShareUserInfo.getInstance(ctx).getUserId(), new UserValid.InVilidInterface() {
                            @Override
                            public void success(String result) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    // message is read before success is checked. A reply without a
                                    // message key therefore throws here and is only logged, even
                                    // when success is "1".
                                    String message = jsonObject.getString("message");
                                    if (jsonObject.getString("success").equals("1")) {
                                        // categoryId "0" goes straight to the stock check. Any
                                        // other category must pass the receiver-list lookup in
                                        // initDatas first.
                                        if(bean.categoryId.equals("0")){
                                            if(bean.kucun==0){
                                                ToastUtil.show(ctx,"该商品已被抢光啦");
                                            }else {
                                                Intent nowIntent = new Intent(ctx, NowActivity.class);
                                                // The raw strAfcc and strYue are passed on, not the
                                                // trimmed display copies, and kucun travels as a
                                                // string.
                                                nowIntent.putExtra("id", bean.cid);
                                                nowIntent.putExtra("AFCC", bean.strAfcc);
                                                nowIntent.putExtra("YUE", bean.strYue);
                                                nowIntent.putExtra("name", bean.name);
                                                nowIntent.putExtra("img", bean.newsIconUrl);
                                                nowIntent.putExtra("kucun",""+bean.kucun);
                                                nowIntent.putExtra("tagImage",bean.tagImage);
                                                ctx.startActivity(nowIntent);
                                            }
                                        }else {
                                            // Concatenating turns a stock of 0 into "0", which is
                                            // the exact value initDatas compares against.
                                            initDatas(""+bean.kucun,bean.strAfcc,bean.strYue,bean.name,bean.newsIconUrl,bean.cid,bean.tagImage);
                                        }

                                    } else {
                                        ToastUtils.show(ctx, message);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        Intent intent = new Intent(ctx, SignInActivity.class);
                        intent.putExtra("login_type", "finsh");
                        ctx.startActivity(intent);
                    }
                }
            });
            return convertView;
        }

    }

    /**
     * Fetches page 1, size 12, of the user's receiver list. A non-empty list continues to
     * NowActivity, or shows the sold-out toast when stock is "0". An empty list opens MapActivity.
     * A response whose success is not "true" does nothing; a request error shows a toast.
     */
    private void initDatas(String kuncun, String afcc,String yue,String name, String img,String id,String tagImage) {
        RequestParams params=new RequestParams("http://system.shop-site.example/receiver/list/"+ShareUserInfo.getInstance(ctx).getUserId()+"/1/12");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object=new JSONObject(s);
                    if(object.getString("success").equals("true")){
                        JSONObject data = object.getJSONObject("data");
                        JSONArray array=data.getJSONArray("list");
                        if(array!=null&&array.length()!=0&&!array.equals("null")){
                            // Stock is tested only after the list is found non-empty. A sold-out
                            // item for a user with no receivers therefore still leads to
                            // MapActivity.
                            if(kuncun.equals("0")){
                                ToastUtil.show(ctx,"该商品已被抢光啦");
                            }else {
                                Intent intent=new Intent(ctx, NowActivity.class);
                                intent.putExtra("AFCC",afcc);
                                intent.putExtra("YUE",yue);
                                intent.putExtra("name",name);
                                intent.putExtra("img",img);
                                intent.putExtra("kucun",kuncun);
                                intent.putExtra("id",id);
                                intent.putExtra("tagImage",tagImage);
                                ctx.startActivity(intent);
                            }

                        }else {
                            Intent intent=new Intent(ctx, MapActivity.class);
                            ctx.startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    // Any parse failure, including a missing success, data or list key, opens
                    // MapActivity just as an empty list does.
                    Intent intent=new Intent(ctx, MapActivity.class);
                    ctx.startActivity(intent);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // This covers request failures only, and the request is not retried.
                ToastUtil.show(ctx,"网络异常，请稍后重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Holds a row's six child views so getView can reach them through the row's tag.
     */
    class ViewHoler {
        TextView textView;
        ImageView mImageView;
        TextView jine;
        TextView stock;
        ImageView nowDuihuan;
        ImageView imBak;
    }
}
