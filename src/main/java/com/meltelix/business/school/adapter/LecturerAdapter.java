/*
 * Lists LecturerBean entries as rows from inflater_lecturer, each with a remote image, title, job,
 * content and an optional type badge. Images load asynchronously through Universal Image Loader,
 * using display options taken from the application object. getList returns the same list instance
 * the adapter reads, so changes through it affect what is shown.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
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
import com.meltelix.business.school.bean.LecturerBean;

import java.util.List;

public class LecturerAdapter extends BaseAdapter {

    private List<LecturerBean>  mList;
    private LayoutInflater inflater;
    private ImageLoader loader;
    private MyApplication application;

    public LecturerAdapter(Context context,List<LecturerBean> list){
        this.mList=list;
        inflater = LayoutInflater.from(context);
        loader = ImageLoader.getInstance();
        // The application context must be a MyApplication, or this cast throws ClassCastException
        // when the adapter is built.
        application = (MyApplication)context.getApplicationContext();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder;
        if (convertView == null){
            vHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.inflater_lecturer,null);
            vHolder.imageview_lecturer = (ImageView)convertView.findViewById(R.id.imageview_lecturer);
            vHolder.title_lecturer =(TextView)convertView.findViewById(R.id.title_lecturer);
            vHolder.context_lecturer =(TextView)convertView.findViewById(R.id.context_lecturer);
            vHolder.teacherImageView = (TextView)convertView.findViewById(R.id.teacherImageView);
            vHolder.tv_teacher_title = (TextView)convertView.findViewById(R.id.tv_teacher_title);
            convertView.setTag(vHolder);
        }else {
            vHolder = (ViewHolder)convertView.getTag();
        }

        // The placeholder is reset before each load, so a recycled row does not keep the previous
        // row's picture while the new one arrives.
        vHolder.imageview_lecturer.setImageResource(R.drawable.weichengg);
        String newsIconUrl = mList.get(position).newsIconUrl;
        // The URL is a fixed host prefix followed by newsIconUrl; a null value appends the text
        // "null". The image view is tagged with the same full URL that is passed to the loader.
        vHolder.imageview_lecturer.setTag("https://www.school.example/" + newsIconUrl);
        loader.displayImage("https://www.school.example/" + newsIconUrl, vHolder.imageview_lecturer, application.getOptions());
        vHolder.title_lecturer.setText(mList.get(position).newsTitle);
        vHolder.tv_teacher_title.setText(mList.get(position).teacherJob);
        vHolder.context_lecturer.setText(mList.get(position).newsContent);

        // TextUtils.isEmpty counts null as empty, so the badge is hidden for null or "". Both
        // branches set visibility because rows are recycled.
        if (!TextUtils.isEmpty(mList.get(position).type)){
            vHolder.teacherImageView.setVisibility(View.VISIBLE);
            vHolder.teacherImageView.setText(mList.get(position).type);
            // The literal is the receiver, so a null type cannot throw here. This one value gets
            // the _01 shape, and any other non-empty value gets the default shape.
            if ("特约讲师".equals(mList.get(position).type) ){
                vHolder.teacherImageView.setBackgroundResource(R.drawable.shape_lecturer_type_01 );
            }else {
                vHolder.teacherImageView.setBackgroundResource(R.drawable.shape_lecturer_type);
            }

        }else {
            vHolder.teacherImageView.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder{
        private ImageView imageview_lecturer;
        private TextView title_lecturer,context_lecturer,teacherImageView,tv_teacher_title;
    }

    public List<LecturerBean> getList() {
        return mList;
    }
}
