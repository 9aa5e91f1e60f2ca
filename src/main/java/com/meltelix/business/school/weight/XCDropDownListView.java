package com.meltelix.business.school.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltelix.business.school.R;

import java.util.ArrayList;

/**
 * A drop-down chooser: a row showing the current choice; tapping it opens a list of choices below
 * it (tapping again, or outside, closes it). The choice currently shown is highlighted in the
 * list. Picking one shows it in the row and reports its key and label to the callback.
 */
public class XCDropDownListView extends LinearLayout {

    public interface ICoallBack {
        void onClickButton(String key, String name);
    }

    private ICoallBack icallBack;
    private TextView editText;
    private ImageView imageView;
    private PopupWindow popupWindow;
    private ArrayList<String> dataList = new ArrayList<>();
    private ArrayList<String> dataListkey = new ArrayList<>();

    public XCDropDownListView(Context context) {
        this(context, null);
    }

    public XCDropDownListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XCDropDownListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.xcdropdownlistview, this, true);
        editText = (TextView) findViewById(R.id.xcdropdown_text);
        imageView = (ImageView) findViewById(R.id.xcdropdown_arrow);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow == null) {
                    showPopWindow();
                } else {
                    closePopWindow();
                }
            }
        });
    }

    public void setonClick(ICoallBack icall) {
        icallBack = icall;
    }

    /** The labels and, at the same index, their keys. Used from the next opening on. */
    public void setItemsData(ArrayList<String> dataList, ArrayList<String> dataListkey) {
        this.dataList = dataList;
        this.dataListkey = dataListkey;
    }

    /** The text shown in the row before anything is picked. */
    public void setDefText(String text) {
        editText.setText(text);
    }

    private void showPopWindow() {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.xcdropdownlistview_popup, null, false);
        ListView listView = (ListView) content.findViewById(R.id.xcdropdown_list);
        listView.setAdapter(new ChoiceAdapter());
        content.findViewById(R.id.xcdropdown_shade).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopWindow();
            }
        });
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow = null;
                imageView.setImageResource(R.drawable.xcdropdownlistview_down);
                editText.setTextColor(getResources().getColor(R.color.weight_dropdown_text));
            }
        });
        popupWindow.showAsDropDown(this);
        imageView.setImageResource(R.drawable.xcdropdownlistview_up);
        editText.setTextColor(getResources().getColor(R.color.weight_dropdown_selected));
    }

    private void closePopWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    private class ChoiceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.xcdropdownlistview_item, parent, false);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.xcdropdown_item_text);
            ImageView check = (ImageView) convertView.findViewById(R.id.xcdropdown_item_check);
            final String text = dataList.get(position);
            tv.setText(text);
            boolean selected = text.equals(editText.getText().toString());
            tv.setTextColor(getResources().getColor(selected ? R.color.weight_dropdown_selected : R.color.weight_dropdown_text));
            check.setVisibility(selected ? VISIBLE : GONE);
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    editText.setText(text);
                    closePopWindow();
                    if (icallBack != null) {
                        icallBack.onClickButton(dataListkey.get(position), text);
                    }
                }
            });
            return convertView;
        }
    }
}
