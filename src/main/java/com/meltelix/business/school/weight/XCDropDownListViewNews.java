/*
 * Shows a text label with an arrow icon that, when tapped, opens a popup list of string options
 * and reports the chosen option to a callback supplied by the caller. Callers first supply
 * parallel display and key lists through setItemsData and a callback through setonClick. Each tap
 * on the row either builds a fresh adapter over the current lists and shows the popup, or closes
 * it. Choosing an item sets the label text, passes the matching key and text to the callback,
 * stores the text through ShareSearchInfo and closes the popup. The stored label then decides
 * which row, and the label itself, get the highlight colour and check image the next time rows are
 * drawn.
 */
package com.meltelix.business.school.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.utils.ShareSearchInfo;

import java.util.ArrayList;

/**
 * A clickable row that opens a full-size popup list below itself. popupWindow is assigned when the
 * list is shown and cleared whenever the popup is dismissed.
 */
@SuppressLint("NewApi")
public class XCDropDownListViewNews extends LinearLayout {
    /**
     * Invoked without a null check when an item is tapped, so setonClick must be called before the
     * popup list is used.
     */
    ICoallBack icallBack = null;
    public void setonClick(ICoallBack icall)
    {
        icallBack=icall;
    }

    private TextView editText;
    private ImageView imageView;
    private View mView;
    private NewPopupWindow popupWindow = null;
    /**
     * Parallel lists: the entry at a position in dataListkey is the key for the text at the same
     * position in dataList, so it must be at least as long.
     */
    private ArrayList<String> dataList = new ArrayList<String>();
    private ArrayList<String> dataListkey = new ArrayList<String>();


    public XCDropDownListViewNews(Context context) {
        this(context, null);
    }

    public XCDropDownListViewNews(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    public XCDropDownListViewNews(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates into this view with attach set to true, so the text and arrow views found next
        // are children of this layout.
        layoutInflater.inflate(R.layout.dropdownlist_view, this, true);
        editText = (TextView) findViewById(R.id.text);
        imageView = (ImageView) findViewById(R.id.btn);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹窗未显示则打开，否则关闭
                if (popupWindow == null) {
                    showPopWindow();
                    // Swaps the arrow to the drawable used while the list is open; every path that
                    // closes the popup sets it back to xiajiaobiao.
                    imageView.setImageResource(R.drawable.shangjiaobiao);
                } else {
                    closePopWindow();
                    imageView.setImageResource(R.drawable.xiajiaobiao);
                    editText.setTextColor(getResources().getColor(R.color.text_color));
                }
            }
        });
    }

    private void showPopWindow() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View flContent = inflater.inflate(R.layout.dropdownlist_popupwindow, null, false);
        ListView listView = (ListView) flContent.findViewById(R.id.listView);
        LinearLayout linearLayout = (LinearLayout) flContent.findViewById(R.id.lindis);
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopWindow();
                imageView.setImageResource(R.drawable.xiajiaobiao);
                editText.setTextColor(getResources().getColor(R.color.text_color));

            }
        });
        // A new adapter is created on each open over the lists held at that moment. It keeps those
        // same list references, so calling setItemsData while the popup is open does not change
        // the list being shown.
        XCDropDownListAdapter adapter = new XCDropDownListAdapter(getContext(), dataList, dataListkey);
        listView.setAdapter(adapter);
        // Sized to match parent in both directions and anchored just below this row by
        // showAsDropDown.
        popupWindow = new NewPopupWindow(flContent, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        // A focusable, outside-touchable popup with a background set lets back presses and outside
        // touches dismiss it, which runs the listener below.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(XCDropDownListViewNews.this);
        // Runs on every dismissal, including outside touches, resets the arrow and text
        // colour, and clears popupWindow.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow = null;
                imageView.setImageResource(R.drawable.xiajiaobiao);
                editText.setTextColor(getResources().getColor(R.color.text_color));
            }
        });
    }

    private void closePopWindow() {
        // Must only be called while the popup is shown, since popupWindow is used without a check.
        // dismiss also fires the dismiss listener, which clears the field and resets the arrow and
        // text colour.
        popupWindow.dismiss();
        popupWindow = null;
    }

    class XCDropDownListAdapter extends BaseAdapter {
        ArrayList<String> mData;
        ArrayList<String> mDataKey;
        Context mContext;
        LayoutInflater inflater;

        public XCDropDownListAdapter(Context context, ArrayList<String> data, ArrayList<String> dataKey) {
            mContext = context;
            mData = data;
            mDataKey = dataKey;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ListItemView listItemView;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.dropdown_list_item, null);
                listItemView = new ListItemView();
                listItemView.tv = (TextView) convertView.findViewById(R.id.tv);
                listItemView.mImageView = (ImageView) convertView.findViewById(R.id.imyellow);
                listItemView.layout = (RelativeLayout) convertView.findViewById(R.id.layout_container);
                convertView.setTag(listItemView);
            } else {
                listItemView = (ListItemView) convertView.getTag();
            }
            listItemView.tv.setText(mData.get(position).toString());
            // Captured as finals for the click listener, so a recycled row's listener refers to
            // the position it was most recently bound to.
            final String text = mData.get(position).toString();
            final String bankKey = mDataKey.get(position).toString();
            final ListItemView finalListItemView = listItemView;
            listItemView.layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    editText.setText(text);
                    //回调选中项,bank是key，text是value
                    icallBack.onClickButton(bankKey, text);

                    imageView.setImageResource(R.drawable.xiajiaobiao);
                    // Shows this row's check image just before the popup closes; the next open
                    // redraws every row from the stored label.
                    finalListItemView.mImageView.setVisibility(View.VISIBLE);

                    //记录选中项
                    ShareSearchInfo.getInstance(mContext).saveSortLabel(mData.get(position).toString());
                    closePopWindow();
                }
            });

            // The highlight follows the stored label, not the tapped item: the first fixed string
            // marks position 0 and the second marks position 1, and both the row and the label
            // text take the ff6633 colour. If the stored label equals neither string, no branch
            // runs and the row keeps the colour and check image it already had.
            if((ShareSearchInfo.getInstance(mContext).getSortLabel()!=null))
            {
                if (ShareSearchInfo.getInstance(mContext).getSortLabel().equals("最新")) {
                    // For example, with the label equal to the first string and three items,
                    // position 0 gets the highlight and check image, while positions 1 and 2 get
                    // text_color with the check image gone.
                    if (position == 0) {
                        listItemView.tv.setTextColor(getResources().getColor(R.color.ff6633));
                        listItemView.mImageView.setVisibility(View.VISIBLE);
                        editText.setTextColor(getResources().getColor(R.color.ff6633));
                    } else {
                        listItemView.tv.setTextColor(getResources().getColor(R.color.text_color));

                        listItemView.mImageView.setVisibility(View.GONE);
                    }
                }else  if (ShareSearchInfo.getInstance(mContext).getSortLabel().equals("热门")) {
                    if (position == 1) {
                        listItemView.tv.setTextColor(getResources().getColor(R.color.ff6633));

                        listItemView.mImageView.setVisibility(View.VISIBLE);
                        editText.setTextColor(getResources().getColor(R.color.ff6633));

                    } else {
                        listItemView.tv.setTextColor(getResources().getColor(R.color.text_color));

                        listItemView.mImageView.setVisibility(View.GONE);
                    }
                }
            }
            else
            {
                //默认
                if (position == 0) {
                    listItemView.tv.setTextColor(getResources().getColor(R.color.ff6633));

                    listItemView.mImageView.setVisibility(View.VISIBLE);
                    editText.setTextColor(getResources().getColor(R.color.ff6633));

                } else {
                    listItemView.tv.setTextColor(getResources().getColor(R.color.text_color));

                    listItemView.mImageView.setVisibility(View.GONE);
                }
            }

            return convertView;
        }


    }

    /**
     * The holder is stored as the row's tag so that recycled rows skip the findViewById lookups.
     */
    private static class ListItemView {
        TextView tv;
        ImageView mImageView;
        RelativeLayout layout;
    }

    public void setItemsData(ArrayList<String> dataList,ArrayList<String> dataListkey) {
        // Stores the caller's lists without copying; they are only read when the popup is next
        // opened.
        this.dataList = dataList;
        this.dataListkey = dataListkey;
    }

    public void setDefText(String text) {
        // Sets the label text directly; it does not change the stored selection or the row
        // highlighting.
        editText.setText(text);
    }



    public interface ICoallBack
    {
        void onClickButton(String num, String name);

    }
}
