/*
 * Fills an AdapterView with one grid_item cell per MyClasss item, each showing two texts and an
 * icon. getView inflates a cell only when none is recycled, keeps its views in a tag-held holder,
 * and loads the icon through the shared ImageLoader with display options held by MyApplication.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.MyClasss;

import java.util.List;

/**
 * MyAdapter
 * 自定义适配器
 */
public class MyAdapters extends BaseAdapter {

    private Context mContext;
	/**
	 * Held by reference, so the caller's changes show after notifyDataSetChanged.
	 */
	private List<MyClasss> mList;
    TextView textView;
    RelativeLayout layout;

    private ImageLoader loader;
    private MyApplication application;

    public MyAdapters(Context context, List<MyClasss> list) {
    	this.mContext = context;
        this.mList = list;
        loader = ImageLoader.getInstance();
        // Requires the application context to be a MyApplication, or the cast fails here.
        application = (MyApplication) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList .get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holderChild;
        if (convertView == null) {
            holderChild = new ViewHolder();
            // Inflated without a parent view; the holder goes into the cell's tag so later calls
            // can reuse it.
            convertView = View.inflate(mContext, R.layout.grid_item, null);
            holderChild.tvClass =  convertView.findViewById(R.id.tv_num);
            holderChild.tvnum =  convertView.findViewById(R.id.tv_class);
            holderChild.categoryimage =  convertView.findViewById(R.id.categoryimage);
            convertView.setTag(holderChild);
        } else {
            holderChild = (ViewHolder) convertView.getTag();
        }

        holderChild.tvClass.setText(mList.get(position).t_class);
        holderChild.tvnum.setText(mList.get(position).t_num);

        // The icon address is a fixed server prefix plus newsIconUrl, and it is also stored as the
        // ImageView's tag. By Java string concatenation, a null newsIconUrl becomes the text
        // "null" in the address.
        String newsIconUrl = mList.get(position).newsIconUrl;
        holderChild.categoryimage.setTag("https://www.affbs.cn/" + newsIconUrl);
        loader.displayImage("https://www.affbs.cn/" + newsIconUrl, holderChild.categoryimage, application.getOptions());
        return convertView;
    }

    /**
     * Caches the three cell views so that a recycled cell skips findViewById.
     */
    public class ViewHolder {
        private ImageView categoryimage;
        private TextView tvClass;
        private TextView tvnum;

    }
}
