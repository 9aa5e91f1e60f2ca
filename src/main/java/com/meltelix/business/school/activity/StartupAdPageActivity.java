/*
 * Shows a startup advertisement carousel, then hands off to MainActivity. onCreate parses the JSON
 * passed in the "start" extra into BannerBean pages, builds the ViewPager pages and indicator
 * dots, and starts two threads: one sends a tick to handler1 every second to drive the skipTime
 * countdown, and the other reveals the skip controls after one second. A delayed runnable on
 * handler advances the pager through the ads in equal slices of skipTime. The screen is left when
 * the countdown reaches zero, when the carousel runs past the last ad, or on skip, any key, or a
 * tap on an ad that has a link. Each of these paths calls finish(), which nulls the handlers, the
 * runnable and the thread flags so that queued work stops.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.StartupPageAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.BannerBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class StartupAdPageActivity extends AutoLayoutActivity{
	private MyApplication application;
	private ViewPager mViewPager;	
	private LinearLayout dotLayout;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Holds the BannerBean entries (image URL and link) parsed in jsonResult; because the list is
	 * raw, every read casts back to BannerBean.
	 */
	private List imageUrls = new ArrayList();
	List<ImageView> dotViewsList;
	/**
	 * Auto-advance runnable and the main-thread handler it is posted on; both are nulled on exit,
	 * and initRunnable only reposts while both are non-null.
	 */
	private Runnable viewpagerRunnable ;
	private Handler handler = new Handler();
	/**
	 * Countdown handler created in jsonResult; it stays null if parsing fails and is nulled again
	 * on exit.
	 */
	Handler handler1;
	/**
	 * time is the remaining countdown in seconds, decremented on each tick; time2 keeps the
	 * original skipTime for computing the per-page delay.
	 */
	float time,time2;
	TextView mTasksView;
	LinearLayout lvSkip;
	RelativeLayout Start;
	@Override
	protected String getActivtyTitle() {
		return null;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startupadpage);
		initUI();
		// The countdown handler and pages come from this JSON, so it runs before the tick thread
		// starts below.
		jsonResult(getIntent().getStringExtra("start"));
		mMyThread = new MyThread();  
		 mSleepThread = new SleepThread();
	     tiemThread = new Thread(mMyThread);  
	     sleepThread = new Thread(mSleepThread);  
	    	tiemThread.start();
	    	sleepThread.start();
		lvSkip.setOnClickListener(new View.OnClickListener() { 
			
			@Override
			public void onClick(View v) {//点击跳过
				Intent intent = new Intent(StartupAdPageActivity.this,MainActivity.class);
				startActivity(intent);
				// Cancels the pending auto-advance before the references are nulled, so it cannot
				// fire after MainActivity has been started.
				if(handler!=null){
					handler.removeCallbacks(viewpagerRunnable);
				}
				handler=null;
				viewpagerRunnable = null;
				finish();
			}
		});
		Start.setOnClickListener(new View.OnClickListener() { 
			
			@Override
			public void onClick(View v) {//有链接时点击进入
				// The modulo maps the pager position onto the ad list, e.g. position 4 with 3 ads
				// opens the link of ad 1.
				String Url = ((BannerBean)imageUrls.get(currentItem%imageUrls.size())).linkUrl;
				Intent intent = new Intent(StartupAdPageActivity.this,StartpagerActivity.class);
				intent.putExtra("StartUrl", Url);
				startActivity(intent);
				if(handler!=null){
					handler.removeCallbacks(viewpagerRunnable);
				}
				handler=null;
				viewpagerRunnable = null;
				finish();
			}
		});
		
	}
	 RelativeLayout rl_sleep;
	    /**
	     * Runs on the main thread so SleepThread can change view visibility; it shows the overlay
	     * and the skip button whatever the message code.
	     */
	    Handler mHandlerSleep = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				rl_sleep.setVisibility(View.VISIBLE);
				lvSkip.setVisibility(View.VISIBLE);
			};
		};
	/**
	 * volatile so that the tick loop sees the null written by finish() and stops.
	 */
	volatile MyThread mMyThread;		//显示时间
    public class MyThread implements Runnable {     // thread  
        public void run() {  
            // Sends what=1 about once per second; any exception, including one from a null
            // handler1, is caught, and the loop continues until mMyThread is cleared.
            while (mMyThread != null) {
				try {
					Thread.sleep(1000);
					Message msg = new Message();
					msg.what = 1;
					handler1.sendMessage(msg);
				} catch (Exception e) {
				}    
            }  
        }  
    }
    Thread tiemThread,sleepThread;
    SleepThread mSleepThread;
    public class SleepThread implements Runnable {     // thread  
        /**
         * One-shot: waits one second, then posts a single message, so the skip controls stay
         * hidden until then.
         */
        public void run() {  
            try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
              Message message = new Message();  
              message.what = 2;  
              mHandlerSleep.sendMessage(message); 
        }  
    }
	private void initUI(){
		
		application = (MyApplication) getApplication();
		mViewPager = (ViewPager) findViewById(R.id.viewPagerStart);
		mTasksView = (TextView) findViewById(R.id.mTasksView);
		lvSkip = (LinearLayout) findViewById(R.id.lvSkip);
		dotLayout = (LinearLayout)findViewById(R.id.dotLayout);
		Start = (RelativeLayout)findViewById(R.id.Start);
		// Alpha 100 out of 255 makes the Start and skip backgrounds translucent over the ad.
		Start.getBackground().setAlpha(100);
		lvSkip.getBackground().setAlpha(100);
		rl_sleep = (RelativeLayout)findViewById(R.id.rl_sleep);
	}
	private void initUrl(){
		imageUrls = new ArrayList();
		RequestParams params = new RequestParams("https://www.bizschool.example//bcollega_api/kpAdSpaceList.jspx");
		x.http().get(params, new Callback.CommonCallback<String>(){
			public void onSuccess(String result) {
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// An error from the ad-list request sends the user straight to MainActivity and
				// closes this screen.
				Intent intent = new Intent(StartupAdPageActivity.this,MainActivity.class);
				startActivity(intent);
				handler1=null;
				handler =null;
				viewpagerRunnable = null;
				finish();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}
			@Override
			public void onFinished() {
			}
			
		});
	}

	public void jsonResult(String result){//实现接口中获取的json数据，将其添加到mViewPage中
		mTasksView.setVisibility(View.VISIBLE);
		// Expects an object holding an adList array of imageUrl/imageLink entries and an integer
		// skipTime; image paths get the site root as a prefix, and a JSONException leaves the
		// pager empty and handler1 null.
		try {
			JSONObject object = new JSONObject(result);
			JSONArray images_json = object.getJSONArray("adList");
			imageUrls = new ArrayList();
			time = object.getInt("skipTime");
			time2 = time;
			int mTime = (int)time;
			mTasksView.setText(mTime+""); //跳转时间
			for (int i = 0; i < images_json.length(); i++) {
				JSONObject json = images_json.getJSONObject(i);
				BannerBean banner = new BannerBean();
				String images = "https://www.bizschool.example/"+ json.getString("imageUrl");	
				banner.imgUrl = images;
				banner.linkUrl = json.getString("imageLink");
				imageUrls.add(banner);
			}
			if(((BannerBean)imageUrls.get(currentItem)).linkUrl.equals("http://")){
				Start.setVisibility(View.GONE);
			}else{
				Start.setVisibility(View.VISIBLE);
			}
			mTasksView.setVisibility(View.VISIBLE);
			// Countdown: with skipTime 5 the label starts at 5, the first five ticks show 5, 4, 3,
			// 2, 1, and the sixth tick reads 0 and exits to MainActivity.
			handler1 = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					if(msg.what == 1){
						int m = (int) time;
						if(m<=0){
							Intent in = new Intent(StartupAdPageActivity.this,MainActivity.class);
							startActivity(in);
							if(handler!=null){
								handler.removeCallbacks(viewpagerRunnable);
							}
							handler1=null;
							handler =null;
							viewpagerRunnable = null;
							finish();
						}else{
							mTasksView.setText(m+"");
						}
						time--;
					}
				super.handleMessage(msg);
				}
			};
			bannerViewPage(mViewPager, imageUrls);
			initRunnable();
		} catch (JSONException e) {
	
			e.printStackTrace();
		}
	}
	/**
	 * Builds one full-size FIT_XY ImageView page per banner, with images loaded asynchronously
	 * using the application's display options, and adds the dots before the adapter is attached.
	 */
	private void bannerViewPage(final ViewPager viewPager ,List<BannerBean> imgUrls) {
		List<View> viewList = new ArrayList<View>(imgUrls.size());
	
			for (int i = 0; i < imgUrls.size(); i++) {
				LinearLayout layout = new LinearLayout(this);
				ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);	
				ImageView imgView = new ImageView(this);
				imgView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageLoader.displayImage(imgUrls.get(i).imgUrl, imgView,application.getOptions());
				layout.addView(imgView, params);
				viewList.add(layout);
			}
			addPoint();
		setPagerAdapter(viewPager,viewList,true);
	}

	private void setPagerAdapter(final ViewPager pager, List<View> viewList ,
			boolean isLoop) {
		final StartupPageAdapter adapter = new StartupPageAdapter();
		adapter.setPageViews(viewList, true);
		pager.setAdapter(adapter);
		pager.setFocusable(true);
		pager.setFocusableInTouchMode(true);
		pager.requestFocus();
	    pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {	
				StartupAdPageActivity.this.currentItem = position;
				// Reduces the pager position to an ad index so that the matching dot is
				// highlighted and the Start button follows that ad's link.
				int size = position%imageUrls.size();
				for(int i=0;i < dotViewsList.size();i++){
					if (i == size) {
						dotViewsList.get(size).setBackgroundResource(
								R.drawable.sixx);
					} else {
						dotViewsList.get(i).setBackgroundResource(R.drawable.dot_blur);
					}	
				}
				if(((BannerBean)imageUrls.get(size)).linkUrl.equals("http://")){
					Start.setVisibility(View.GONE);
				}else{
					Start.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	int currentItem;
	private void addPoint() {//小圆点，和onPageSelected相关 
		// One dot per ad, created in list order so that dot i matches ad i, which onPageSelected
		// relies on.
		dotViewsList = new ArrayList<ImageView>();
		for (int i = 0; i < imageUrls.size(); i++) {
			ImageView view = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 4;
			params.rightMargin = 4;
			if (i == 0) {//第一次 进入 显示的是第一个	
				view.setBackgroundResource(R.drawable.sixx);
			} else {
				view.setBackgroundResource(R.drawable.dot_blur);
			}
			dotLayout.addView(view, params);
			dotViewsList.add(view);
		}
	}

	private void initVariable() {
	}
    float currentCount = 0;
	/**
	 * Schedules a page advance every time2/size seconds, e.g. skipTime 6 with 3 ads gives 2000 ms.
	 * currentCount counts the runs: the runs at 2, 4 and 6 s reschedule, and the fourth run, with
	 * currentCount 3 greater than the last index 2, exits to MainActivity.
	 */
	protected void initRunnable() {
		viewpagerRunnable = new Runnable() {
			@Override
			public void run() {
				int index = mViewPager.getCurrentItem();
				mViewPager.setCurrentItem(index + 1);
				if(currentCount > (imageUrls.size()-1)){
					Intent in = new Intent(StartupAdPageActivity.this,MainActivity.class);
					startActivity(in);
					handler1=null;
					handler =null;
					viewpagerRunnable = null;
					finish();
				}else{
					if(handler!=null && viewpagerRunnable != null){
					handler.postDelayed(viewpagerRunnable,(long) ((time2/imageUrls.size())*1000));
				}}
				currentCount += 1;
			}
		};
		if(handler!=null && viewpagerRunnable !=null){
			handler.postDelayed(viewpagerRunnable,(long) ((time2/imageUrls.size())*1000));
		}
	}
	
	@Override
    protected void onDestroy (){
        // Clears the same references as finish() for a destruction that did not come through
        // finish().
        super.onDestroy();
        handler1=null;
		handler =null;
		viewpagerRunnable = null;
    }
	public void finish (){
		// Every exit path comes through here; clearing handler and viewpagerRunnable stops the
		// auto-advance from reposting, and nulling mMyThread ends the tick loop.
		super.finish();
		handler1=null;
		handler =null;
		viewpagerRunnable = null;
		mSleepThread = null;
		mMyThread = null;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key, not only Back, opens MainActivity and closes this screen before the default key
		// handling runs.
		Intent intent = new Intent(this,MainActivity.class);
		startActivity(intent);
		finish();
		return super.onKeyDown(keyCode, event);
	}
}
