/*
 * Shows HelpVideoBean entries as a two-level list. Entries with type "3" become detail rows from
 * price_item, with an image, a date, a grant-mode label and a grant-status icon. Every other entry
 * becomes a header row from itemchildprice that shows the first word of PriName. getItemViewType
 * and getViewTypeCount keep the two layouts in separate recycle pools, so each getTag cast matches
 * its holder. Newly inflated rows of either kind pass through AutoUtils.autoSize once, right after
 * their holder is tagged.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.utils.AutoUtils;
import com.meltelix.business.school.bean.HelpVideoBean;

import java.util.List;

public class ListMpriceAdapter extends BaseAdapter {
    private List<HelpVideoBean> mList;
    private Context mContext;
    private ImageLoader loader;

    /**
     * Both types lie in 0 to TYPE_COUNT - 1, which ListView requires of getItemViewType.
     */
    private static final int TYPE_PARENT = 0;

    private static final int TYPE_CHILD = 1;

    private static final int TYPE_COUNT = 2;

    public ListMpriceAdapter(Context context,List<HelpVideoBean> list){
        this.mContext = context;
        this.mList = list;
        loader = ImageLoader.getInstance();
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
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // type must be non-null. Any value other than "3", including "", yields a header row.
        if (mList.get(position).type.equals("3")){
            return TYPE_CHILD;
        }
        return TYPE_PARENT;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int childType = getItemViewType(position);
        ViewHolder vHolder = null;
        ViewHolderMeia vHolderMeia = null;
        if (childType == TYPE_CHILD) {
            if (convertView == null) {
                vHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.price_item, parent, false);
                vHolder.content = (TextView) convertView.findViewById(R.id.name);
                vHolder.textPhone = (TextView) convertView.findViewById(R.id.textPhone);
                vHolder.textTime = (TextView) convertView.findViewById(R.id.textTime);
                vHolder.ImMprice = (ImageView) convertView.findViewById(R.id.ImMprice);
                vHolder.tvtyes = (TextView) convertView.findViewById(R.id.tvtyes);
                vHolder.imTyoes = (ImageView) convertView.findViewById(R.id.imTyoes);
                vHolder.times = (TextView) convertView.findViewById(R.id.times);
                convertView.setTag(vHolder);
                // Runs only on newly inflated rows; a recycled row has already been through it.
                AutoUtils.autoSize(convertView);
            } else {
                vHolder = (ViewHolder) convertView.getTag();
            }
            HelpVideoBean helpVideoBean = mList.get(position);

            vHolder.content.setText(helpVideoBean.PriName);

            // The img value is used as the full image URI with no prefix. Display options come
            // from the static MyApplication instance.
            loader.displayImage(helpVideoBean.img, vHolder.ImMprice, MyApplication.myApplication.getOptions());
            vHolder.times.setText(helpVideoBean.createdate);
            // granttype must be non-null. "1" selects the first label, and any other value selects
            // the second. Both branches set text because rows are recycled.
            if (helpVideoBean.granttype.equals("1")) {
                vHolder.tvtyes.setText("自动发放");
            } else {
                vHolder.tvtyes.setText("联系客服领取");
            }

            // grantflag must be non-null. "1" shows yifangf, and anything else shows weifafa,
            // replacing whatever icon a recycled row held.
            if (helpVideoBean.grantflag.equals("1")) {
                vHolder.imTyoes.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yifangf));
            } else {
                vHolder.imTyoes.setImageDrawable(mContext.getResources().getDrawable(R.drawable.weifafa));
            }
        } else {
            if (convertView == null) {
                vHolderMeia = new ViewHolderMeia();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.itemchildprice, parent, false);
                vHolderMeia.txtParent = (TextView) convertView.findViewById(R.id.parentchild);
                convertView.setTag(vHolderMeia);
                AutoUtils.autoSize(convertView);
            } else {
                vHolderMeia = (ViewHolderMeia) convertView.getTag();
            }
            HelpVideoBean helpVideoBean = mList.get(position);
            // Splits on single spaces and keeps the first piece. "A B" and "A  B" both show "A",
            // and a name with no space shows whole. A leading space, as in " A", yields an empty
            // first piece, so the header is blank. A null PriName throws NullPointerException.
            String[] split = helpVideoBean.PriName.split(" ");
            vHolderMeia.txtParent.setText(split[0]);
        }

        return convertView;
    }

    class ViewHolder {
        public TextView content;
        public TextView textPhone;
        public TextView textTime;
        public TextView time;
        public LinearLayout ll_chlid_parent;
        public boolean isChecked;
        public ImageView ImMprice;
        private TextView times;
        public TextView tvtyes;
        public ImageView imTyoes;
    }

    class ViewHolderMeia {
        public TextView txtParent;
        public TextView textView14;
        public TextView textView7;
    }

}
