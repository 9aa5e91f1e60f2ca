/*
 * Lists exchangeable LecturerBean items in exchange rows showing name, icon, an optional tag
 * image, remaining stock and a price made from strYue and strAfcc with trailing decimal zeros
 * removed. When no user id is stored, the action image on each row opens SignInActivity. Otherwise
 * it calls UserValid.isUserValid, and once that reports success the item either opens NowActivity
 * directly (categoryId "0") or goes through initDatas. initDatas opens NowActivity only if the
 * user's receiver list is non-empty, and MapActivity otherwise. Wherever NowActivity would open, a
 * stock of zero shows a toast instead.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.MapActivity;
import com.meltelix.business.school.activity.NowActivity;
import com.meltelix.business.school.activity.SignInActivity;
import com.meltelix.business.school.bean.LecturerBean;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.utils.UserValid;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ExchangerFourAdapter extends BaseAdapter {
    private Context ctx;
    private LayoutInflater inflater;
    private List<LecturerBean> list;
    private ImageLoader loader;
    private MyApplication application;
    String strYues;
    String strAfccs;

    public ExchangerFourAdapter(Context ctx, List<LecturerBean> list) {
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

    /**
     * ctx.getDrawable(int), used below, exists only from API level 21, which this annotation
     * records.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // An empty list yields the kongshuju placeholder, which falls through to the single return
        // at the end with no holder attached.
        if (list.size() == 0) {
            convertView = View.inflate(ctx, R.layout.kongshuju, null);
        } else {
            ViewHoler holer;
            // Inflation and child lookups happen only for a fresh row; recycled rows bring their
            // holder in the tag.
            if (convertView == null) {
                convertView = View.inflate(ctx, R.layout.exchange, null);
                holer = new ViewHoler();
                holer.textView = (TextView) convertView.findViewById(R.id.lt_text);
                holer.mImageView = (ImageView) convertView.findViewById(R.id.iv_icon);
                holer.jine= (TextView) convertView.findViewById(R.id.jine);
                holer.stock= (TextView) convertView.findViewById(R.id.stock);
                holer.nowDuihuan= (ImageView) convertView.findViewById(R.id.nowDuihuan);
                holer.imBak= (ImageView) convertView.findViewById(R.id.imBak);
                convertView.setTag(holer);
            } else {
                holer = (ViewHoler) convertView.getTag();
            }
            final LecturerBean bean = list.get(position);
            strYues=bean.strYue;
            strAfccs=bean.strAfcc;
            // Trimming runs only when a dot sits past the first character. "8.800" becomes "8.8",
            // "5.0" becomes "5." and then "5", while "50", with no dot, keeps its zero.
            if (strYues.indexOf(".") > 0) {
                strYues = strYues.replaceAll("0+?$", "");
                strYues = strYues.replaceAll("[.]$", "");
            }
            if (strAfccs.indexOf(".") > 0) {
                strAfccs = strAfccs.replaceAll("0+?$", "");
                strAfccs = strAfccs.replaceAll("[.]$", "");

            }
            // Each amount that trims to "0" is left out. strYue "12.50" with strAfcc "3.00" gives
            // "￥12.5+3AFCC", a cash-only item shows just the ￥ amount, and both at zero give a
            // fixed label.
            if (strAfccs.equals("0") && strYues.equals("0")) {
                holer.jine.setText("免费");
            } else if (strAfccs.equals("0")) {
                holer.jine.setText("￥" + strYues);
            } else if (strYues.equals("0")) {
                holer.jine.setText(strAfccs + "AFCC");
            } else {
                holer.jine.setText("￥" + strYues + "+" + strAfccs + "AFCC");
            }

            // tagImage must be non-null. Hiding the view when it is empty keeps a recycled row
            // from showing the last item's tag.
            if (bean.tagImage.isEmpty()) {
                holer.imBak.setVisibility(View.GONE);
            } else {
                loader.displayImage(bean.tagImage, holer.imBak, MyApplication.myApplication.getOptions());
                holer.imBak.setVisibility(View.VISIBLE);
            }
            holer.stock.setText("剩余"+bean.kucun);
            // Setting the drawable in both branches resets recycled rows. kucun 0 gets one image
            // and any other count gets the other.
            if(bean.kucun==0){
                holer.nowDuihuan.setImageDrawable(ctx.getDrawable(R.drawable.huimaishang));
            }else {
                holer.nowDuihuan.setImageDrawable(ctx.getDrawable(R.drawable.mashangdui));
            }
            holer.textView.setText(bean.name);
            holer.mImageView.setTag("https://www.course-site.example/" + bean.newsIconUrl);
            loader.displayImage(bean.newsIconUrl, holer.mImageView, MyApplication.myApplication.getOptions());
            // The listener is replaced on every bind and holds this row's final bean.
            holer.nowDuihuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a stored user id, the tap goes to SignInActivity with the login_type
                    // extra, and no validation request is made.
                    if (ShareUserInfo.getInstance(ctx).getUserId() != null) {

                        UserValid.isUserValid(ctx, ShareUserInfo.getInstance(ctx).getUserId(), new UserValid.InVilidInterface() {
                            @Override
                            public void success(String result) {
                                if(bean.categoryId.equals("0")){
                                    if(bean.kucun==0){
                                        ToastUtil.show(ctx,"该商品已被抢光啦");
                                    }else {
                                        Intent nowIntent = new Intent(ctx, NowActivity.class);
                                        // NowActivity gets the raw strAfcc and strYue, not the
                                        // trimmed display copies, and kucun is sent as text.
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
                                    // Stock becomes a string here, so a stock of 0 arrives as "0",
                                    // the value initDatas tests.
                                    initDatas(""+bean.kucun,bean.strAfcc,bean.strYue,bean.name,bean.newsIconUrl,bean.cid,bean.tagImage);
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


        }
        return convertView;

    }

    /**
     * Looks up page 1, size 12, of the user's receiver addresses. If there are any, it opens
     * NowActivity, or shows the sold-out toast when stock is "0". With none, it opens MapActivity.
     * A success other than "true" is silently ignored; network errors show a toast.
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
                        // A non-empty list is required before stock is considered, so a user with
                        // no receivers is sent to MapActivity even for a sold-out item.
                        if(array!=null&&array.length()!=0&&!array.equals("null")){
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
                    // A reply missing success, data or list lands here and is handled like an
                    // empty list.
                    Intent intent=new Intent(ctx, MapActivity.class);
                    ctx.startActivity(intent);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Only request failures reach this toast, and nothing is retried.
                ToastUtil.show(ctx,"网络异常，请稍后重试");
            }

            // Cancellation and the finish callback are left empty.
            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Caches the six child views of an exchange row, reached through the row's tag.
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
