package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.AreaRewardBean;

import java.util.List;

/**
 * Shows period records of type GpListBean, one row per list entry, using the item_base_data
 * layout. Each newly inflated row gets a ViewHolder whose constructor runs every findViewById
 * once, and the holder is kept as the row's tag. getView then writes a period label and the bean's
 * string fields as-is, with no formatting or parsing.
 */
public class JidiAdapter extends BaseAdapter {
    private List<AreaRewardBean.BodyBean.GpListBean> mList;
    private Context mContext ;
     /**
      * The raw List is stored unchecked. Every element must be a GpListBean, or the assignment in
      * getView throws ClassCastException when that row is bound.
      */
     public JidiAdapter(Context context,List list){
         this.mContext=context;
         this.mList=list;
     }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return  mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
        if (convertView == null) {
            // Passing the parent with attachToRoot false lets the inflater apply the parent's
            // layout params without adding the view. The ListView attaches the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_base_data,parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder ) convertView.getTag();
        }
        // Bound by reference only. Text is not copied, so the same bean fields are read on each
        // bind.
        AreaRewardBean.BodyBean.GpListBean  beanList=mList.get(position);
        // Plain string concatenation: rewardquarter 3 shows "第3期", and a null value shows
        // "第null期".
        viewHolder.tv_jiqi.setText("第" + beanList.rewardquarter + "期");
        viewHolder.tv_ksshj.setText(mList.get(position).beginTime);
        viewHolder.tv_jzshj.setText(mList.get(position).endTime);
        viewHolder.tv_duihuan.setText(mList.get(position).withdrawPonit);
        viewHolder.tv_shouyijifen.setText(mList.get(position).porfitPonit);
        viewHolder.tv_zongjifen.setText(mList.get(position).totalPoint);
        viewHolder.tv_zongrenshu.setText(mList.get(position).rewardPersons);
        return convertView;
    }
    class  ViewHolder{
        View mView;
        TextView tv_jiqi;
        TextView tv_ksshj;  //开始时间
        TextView tv_jzshj;  //截至时间
        TextView tv_duihuan;  //兑换积分
        TextView tv_shouyijifen;  //收益积分
        TextView tv_zongjifen;  //总积分
        TextView tv_gongxiandu;
        TextView tv_zongrenshu;  //总人数

        /**
         * Runs only for freshly inflated rows. Recycled rows take the cached holder from their tag
         * instead.
         */
        ViewHolder(View view){
            mView = view;
            tv_jiqi = (TextView) view.findViewById(R.id.tv_jiqi);
            tv_ksshj =(TextView) view.findViewById(R.id.tv_ksshj);
            tv_jzshj = (TextView) view.findViewById(R.id.tv_jzshj);
            tv_duihuan = (TextView) view.findViewById(R.id.tv_duihuan);
            tv_shouyijifen = (TextView) view.findViewById(R.id.tv_shouyijifen);
            tv_zongjifen = (TextView)view.findViewById(R.id.tv_zongjifen);
            tv_gongxiandu = (TextView) view.findViewById(R.id.tv_gongxiandu);
            tv_zongrenshu = (TextView)view.findViewById(R.id.tv_zongrenshu);
        }
    }
}
