/*
 * Renders course entries (SelBean) as rows of the teacheritem layout with a cover image, name,
 * view count, price area and a type badge. Each getView call first sets a placeholder drawable,
 * then asks the shared Universal Image Loader instance to fetch the cover from a fixed site prefix
 * plus SelImg, using display options held by MyApplication. The price area shows a free label, a
 * single price, or a discounted price beside a struck-through original, depending on isfree and
 * promotionid. The badge text and background are chosen from CourseType and SelType.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.SelBean;

import java.util.List;

public class TeacherAdapter extends BaseAdapter {
    private List<SelBean> list;
    private LayoutInflater inflater;
    private ImageLoader loader;
    private MyApplication application;
    public TeacherAdapter(Context context, List<SelBean> list) {
        this.list=list;
        this.inflater = LayoutInflater.from(context);
        this.loader = ImageLoader.getInstance();
        application = (MyApplication) context.getApplicationContext();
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
     * Each call sets the visibility of all three price views in every branch because a recycled
     * row still carries the previous item's state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            holder=new ViewHolder();
            convertView = inflater.inflate(R.layout.teacheritem, null);
            holder.textView = (TextView) convertView.findViewById(R.id.person_title);
            holder.tv_money=(TextView) convertView.findViewById(R.id.tv_money);
            holder.jian_money=(TextView) convertView.findViewById(R.id.jian_money);

            holder.lt_text=(TextView) convertView.findViewById(R.id.lt_text);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.type_person = (ImageView) convertView.findViewById(R.id.type_person);
            holder.see = (TextView) convertView.findViewById(R.id.see);
            holder.mianfei = (TextView) convertView.findViewById(R.id.mianfei);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        SelBean selBean = list.get(position);
        holder.textView.setText(selBean.SelName);
        // The placeholder goes in before the load starts so a recycled row does not show the
        // previous cover while the new one is fetched; the full URL is also stored as the view's
        // tag.
        holder.iv_icon.setImageResource(R.drawable.weichengg);
        String url3 = selBean.SelImg;
        final String url_final3 = "https://www.school.example/" + url3;
        holder.iv_icon.setTag(url_final3);
        loader.displayImage(url_final3, holder.iv_icon,MyApplication.myApplication.getOptions());

        holder.see.setText(selBean.getSelSeeViews()+"人观看");
        // Switching on a String calls equals on isfree, so it must be non-null; "1" shows only the
        // free label, and every other value falls into the price branches.
        switch (selBean.isfree){
            case "1":
                holder.mianfei.setVisibility(View.VISIBLE);
                holder.jian_money.setVisibility(View.GONE);
                holder.tv_money.setVisibility(View.GONE);
                holder.mianfei.setText("免费");
                break;
            default:
                // TextUtils.isEmpty treats null and "" alike, so a missing promotionid gives the
                // single-price layout from getSelMonye; otherwise getSelLiteMonye becomes the
                // shown price and getSelMonye appears in jian_money as the original.
                if (TextUtils.isEmpty(selBean.promotionid)){
                    holder.mianfei.setVisibility(View.GONE);
                    holder.jian_money.setVisibility(View.GONE);
                    holder.tv_money.setVisibility(View.VISIBLE);
                    holder.tv_money.setText("￥" + selBean.getSelMonye());
                }else{
                    holder.mianfei.setVisibility(View.GONE);
                    holder.jian_money.setVisibility(View.VISIBLE);
                    holder.tv_money.setVisibility(View.VISIBLE);
                    holder.tv_money.setText("￥"+selBean.getSelLiteMonye());
                    holder.jian_money.setText("￥" + selBean.getSelMonye());
                    // OR-ing the strike-through bit keeps whatever paint flags the view already
                    // had.
                    holder.jian_money.setPaintFlags(holder.jian_money.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//字体中间画条线
                }

                break;
        }
        // CourseType "0" picks the badge by SelType: 3 and 5 get their own drawables and any other
        // value gets bofang, all showing SelStates; any other CourseType shows the lesson count,
        // e.g. Selcoursecount 12 gives "12节课", with the kcp drawable.
        if(selBean.CourseType.equals("0")){
            switch (selBean.SelType) {
                case 3:
                    holder.lt_text.setText(selBean.SelStates);
                    holder.type_person.setBackgroundResource(R.drawable.wenben);
                    break;
                case 5:
                    holder.lt_text.setText(selBean.SelStates);
                    holder.type_person.setBackgroundResource(R.drawable.xlb);
                    break;
                default:
                    holder.lt_text.setText(selBean.SelStates);
                    holder.type_person.setBackgroundResource(R.drawable.bofang);
            }
        }else{
            holder.lt_text.setText(selBean.Selcoursecount + "节课");
            holder.type_person.setBackgroundResource(R.drawable.kcp);
        }
        return convertView;
    }
    class ViewHolder {
        ImageView iv_icon;
        ImageView type_person;
        TextView see;
        TextView mianfei;
        TextView textView;
        TextView lt_text;
        TextView tv_money;
        TextView jian_money;
    }
}
