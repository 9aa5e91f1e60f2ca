/*
 * Binds a list of JiDiBean records to rows inflated from inflater_xq, one row per entry in list
 * order. getView reuses a recycled row by reading the ViewHolder stored in its tag, then fills the
 * text fields from the bean. It also writes a two-digit ordinal and shows the sum of the two point
 * fields parsed as integers. The adapter keeps the caller's list itself rather than a copy.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.JiDiBean;

import java.util.List;

public class JiXqAdapter extends BaseAdapter {

    private LayoutInflater  inflater;
    /**
     * Shared with the caller and read on every getCount and getView call, so it must be non-null.
     */
    private List<JiDiBean>  mList;

    public JiXqAdapter(Context context,List<JiDiBean> list) {
        this.mList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder;
        // A null convertView means a fresh row, so its views are looked up once and cached.
        // Otherwise the holder cached on the earlier inflation is reused.
        if (convertView == null){
            vHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.inflater_xq,null);
            vHolder.userName = (TextView)convertView.findViewById(R.id.userName);
            vHolder.identity = (TextView)convertView.findViewById(R.id.identity);
            vHolder.quanzhong = (TextView)convertView.findViewById(R.id.quanzhong);
            vHolder.gongxiandu = (TextView)convertView.findViewById(R.id.gongxiandu);
            vHolder.zongjifen = (TextView)convertView.findViewById(R.id.zongjifen);
            vHolder.factdhjf = (TextView)convertView.findViewById(R.id.factdhjf);
            vHolder.factsyjf = (TextView)convertView.findViewById(R.id.factsyjf);
            vHolder.num = (TextView)convertView.findViewById(R.id.num);
            convertView.setTag(vHolder);
        }else {
            vHolder = (ViewHolder)convertView.getTag();
        }
        vHolder.userName.setText(mList.get(position).getUserName());
        vHolder.identity.setText(mList.get(position).getIdentity());
        vHolder.quanzhong.setText(mList.get(position).getQuanzhong());
        vHolder.factdhjf.setText(mList.get(position).getFactdhjf());
        vHolder.factsyjf.setText(mList.get(position).getFactsyjf());
        // Pads only to two digits: position 0 gives "01.", position 8 gives "09.", position 9
        // gives "10.", and position 99 gives "100.".
        if (position<9){
            vHolder.num.setText("0"+(position+1)+".");
        }else {
            vHolder.num.setText((position+1)+".");
        }
        // Both fields must be decimal integer strings, or parseInt throws NumberFormatException
        // (also for null or empty). For example "120" and "30" give 150; a sum beyond the int
        // range wraps around.
        int zongjf = (Integer.parseInt(mList.get(position).getFactdhjf())+Integer.parseInt(mList.get(position).getFactsyjf()));
        String.valueOf(zongjf);
        vHolder.zongjifen.setText(String.valueOf(zongjf));
        return convertView;
    }

    class ViewHolder{
        private TextView userName, identity,quanzhong,gongxiandu,zongjifen,factdhjf,factsyjf,num;//num:编号
    }

}
