/*
 * Lists comments from CommentBean entries, each row showing the author's avatar, name, date and
 * text. The constructor prepares one shared ImageLoader and one set of display options. getView
 * builds or recycles a row, then loads the avatar asynchronously into its CircleImageView.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.CommentActivity;
import com.meltelix.business.school.auto.utils.AutoUtils;
import com.meltelix.business.school.bean.CommentBean;
import com.meltelix.business.school.weight.CircleImageView;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
	private List<CommentBean> list;
	private Context context;
	private MyApplication application;
	private ImageLoader imageLoader;
	DisplayImageOptions options;
	/**
	 * The context must be a CommentActivity, because it is cast to one to reach the application;
	 * any other context throws ClassCastException. The raw List is stored unchecked, so its
	 * elements must be CommentBean or the cast in getView fails.
	 */
	public CommentAdapter(Context context,List list){
		this.list=list;
		this.context=context;
		application=(MyApplication) ((CommentActivity)context).getApplication();
		imageLoader = ImageLoader.getInstance();
		// When the avatar URI is empty, the head drawable is shown instead.
		options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.head)
			.build();		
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.item_comment_list,parent,false);
			holder=new ViewHolder(convertView);
			convertView.setTag(holder);
			AutoUtils.autoSize(convertView);//适配
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		
		CommentBean bean=list.get(position);
		
		holder.tv_content.setText(bean.commentContent);
		// The avatar address is userimg appended to a fixed site prefix. The loader fetches it off
		// the UI thread and sets it on this row's image view.
		String imageUrl="https://www.course-site.example/"+bean.userimg;
		imageLoader.displayImage(imageUrl, holder.cv_user,options);
		holder.tv_date.setText(bean.dateStr);
		holder.tv_user.setText(bean.username);
		return convertView;
	}

	
	class ViewHolder{
		View mView;
		CircleImageView cv_user;
		TextView tv_user,tv_date,tv_content;
		/**
		 * Looks up all four child views once, when the row is inflated; later reuses read them
		 * back from the tag.
		 */
		ViewHolder(View view){
			this.mView=view;
			cv_user=(CircleImageView) mView.findViewById(R.id.cv_user);
			tv_user=(TextView) mView.findViewById(R.id.tv_user);
			tv_date=(TextView) mView.findViewById(R.id.tv_date);
			tv_content=(TextView) mView.findViewById(R.id.tv_content);
		}
	}
}
