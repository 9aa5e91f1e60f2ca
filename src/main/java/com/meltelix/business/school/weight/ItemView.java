/*
 * A RelativeLayout wrapper that inflates R.layout.capters_view and hands callers its title text,
 * time text and play image. Only the Context-only constructor inflates the content, so the
 * accessors return the inner views only for instances built that way.
 */
package com.meltelix.business.school.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltelix.business.school.R;

public class ItemView extends RelativeLayout {
	private View rootView;
	public ItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public ItemView(Context context) {
		super(context);
		// The context must be stored before init, which inflates with it.
		this.mContext = context;
		init();
	}

	private Context mContext;

	private TextView txt_content;
	private TextView time_tv;
	private ImageView image_play;

	private void init() {
		// Inflated with no parent and then added as this layout's single child.
		rootView = View.inflate(mContext, R.layout.capters_view, null);
		txt_content = (TextView) rootView.findViewById(R.id.content_tv);
		time_tv=(TextView)rootView.findViewById(R.id.time_tv);
		image_play=(ImageView) rootView.findViewById(R.id.image_paly);
		this.addView(rootView);
	}

	public void setTxtConten(String content) {
		txt_content.setText(content);
	}
	/**
	 * Returns the live inner view, so callers can set text or listeners on it directly.
	 */
	public TextView getTitle(){
		return txt_content;
	}
	public TextView getTime(){
		return time_tv;
	}
	public ImageView getPlay(){
		return image_play;
	}
}
