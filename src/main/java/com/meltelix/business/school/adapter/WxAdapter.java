/*
 * An Android list adapter that shows WxBean entries as rows, each with a name, a copy label built
 * from the name, the num value, and an icon that is hidden when status is "0". Rows use the
 * ViewHolder pattern: child views are looked up once per inflated row and reused when the list
 * recycles it. Tapping the copy label puts num on the clipboard and tries to launch the app whose
 * package name is in androidurl, showing a toast if any step fails.
 */
package com.meltelix.business.school.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.WxBean;
import com.meltelix.business.school.utils.ToastUtils;

import java.util.List;

public class WxAdapter extends BaseAdapter{

    Context mContext;
    private MyApplication application;
    private ImageLoader loader;
    /**
     * The list is held as passed in, and getCount, getItem and getView all index into it, so
     * adapter positions match list indices.
     */
    private List<WxBean>list;

    public class ViewHolder{
        ImageView type_person;
        TextView lt_text,mianfei,see,textView,tv_money,jian_money;
        ImageView iv_icon;
    }

    private LayoutInflater inflater;

    public WxAdapter(Context context, List<WxBean> data){
        this.list=data;
        inflater = LayoutInflater.from(context);
        loader = ImageLoader.getInstance();
        // The cast requires the application context to be a MyApplication; any other type throws
        // ClassCastException here.
        application = (MyApplication) context.getApplicationContext();
        this.mContext=context;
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
        // The row id is just the position, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //1 初始化view
        ViewHolder holder = null;
        View view;
        // Inflate and look up child views only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if(convertView==null){
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.ac_wx,parent,false);
            holder.textView=view.findViewById(R.id.name);
            holder.tv_money=view.findViewById(R.id.namejia);
            holder.jian_money=view.findViewById(R.id.num);
            holder.iv_icon=view.findViewById(R.id.imjiangli);
            view.setTag(holder);

        }else{
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        final WxBean bean= list.get(position);
        holder.textView.setText(bean.name);
        // Any status other than "0" shows the icon; a null status throws here.
        if(bean.status.equals("0")){
            holder.iv_icon.setVisibility(View.GONE);
        }else{
            holder.iv_icon.setVisibility(View.VISIBLE);
        }
        holder.tv_money.setText("复制"+bean.name);
        holder.jian_money.setText(bean.num);

        holder.tv_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The listener is set again on every bind, so a recycled row captures the current bean
        // rather than the one it first showed.
        holder.tv_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);

                    // 创建显示的Clip
                    ClipData  clip = ClipData.newPlainText("Label",bean.num); // 简单的text类型的clip

                    clipboard.setPrimaryClip(clip);

                    //利用PackageManager获取包的信息，来启动活动
                    PackageManager pm = mContext.getPackageManager();
                    Intent intent = new Intent();
                    // When no package with this name is installed, the lookup returns null, and
                    // the failing startActivity call falls through to the catch below.
                    intent = pm.getLaunchIntentForPackage(bean.androidurl);
                    //开始活动
                    mContext.startActivity(intent);
                }catch (Exception e){
                    ToastUtils.show(mContext,"检查到您手机没有此应用，请安装后使用该功能");
                }
            }
        });



        return view;

    }


}
