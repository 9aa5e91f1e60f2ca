/*
 * Lets the user pick one value for a profile field and saves it to the server. The switch extra,
 * from 1 to 7, chooses both the screen title and the string array of choices. getData turns that
 * array into DataBean rows and marks the one equal to the selectItem extra. Tapping a row marks
 * that row alone and posts its text with the switch number as flag. When the response's success is
 * 1, the screen returns RESULT_OK with the position and text. On a network error the marks revert
 * to selectItem.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtils;
import com.meltelix.business.school.weight.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**个人资料子内容页面*/
public class CredListActivity extends AutoLayoutActivity implements android.widget.AdapterView.OnItemClickListener {

	private TitleView title;
	LayoutInflater inflater;
	CredListAdapter adapter;
	/**
	 * Read from the switch extra; also sent to the server as the flag parameter.
	 */
	int swicthid = -1; // 根据不同的id请求不同的数据内容
	/**
	 * Choices for the current swicthid; onItemClick reads the picked text from this array by
	 * position.
	 */
	String[] arr = null;
	private ListView lv_list;
	/**
	 * Built in onItemClick and kept in a field so the save callback can return it with setResult.
	 */
	Intent intent;
	/**
	 * 确认上次所选中
	 */
	String selectItem;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cred_list);
		initView();
	}

	private void initView() {
		title = (TitleView) findViewById(R.id.title);
		swicthid = getIntent().getIntExtra("switch", -1);
		// The title array is indexed from 0 while switch values start at 1, so switch 3 shows
		// entry 2.
		String name = getResources().getStringArray(R.array.tilte_arr)[swicthid-1];
		title.setCourseName(name);
		//获取上个页面选中
		selectItem = getIntent().getStringExtra("selectItem");

		title.setRightIcon(false);
		title.bindActivity(this);
		inflater = LayoutInflater.from(this);
		// getData runs before the adapter is created, so mList is already filled when the list
		// first asks for its count.
		getData();
		lv_list = (ListView) findViewById(R.id.lv_list);
		adapter = new CredListAdapter();
		lv_list.setAdapter(adapter);
		lv_list.setOnItemClickListener(this);
	}

	private void getSelect() {
		RequestParams requestParams = new RequestParams("https://www.school.example//api/v2/getUserCreditOne.jspx");
		requestParams.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
		requestParams.addBodyParameter("flag", swicthid + "");
		x.http().post(requestParams, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	/**
	 * Rows behind the adapter, one per choice in array order, so a list position is also an index
	 * into arr.
	 */
	private List<DataBean> mList = new ArrayList<>();

	private void getData() {
		switch (swicthid) {
			case 1:
				arr = getResources().getStringArray(R.array.age_arr);
				break;
			case 2:
				arr = getResources().getStringArray(R.array.educational_arr);
				break;
			case 3:
				arr = getResources().getStringArray(R.array.marriage_arr);
				break;
			case 4:
				arr = getResources().getStringArray(R.array.industry_arr);
				break;
			case 5:
				arr = getResources().getStringArray(R.array.investment_arr);
				break;
			case 6:
				arr = getResources().getStringArray(R.array.source_arr);
				break;
			case 7:
				arr = getResources().getStringArray(R.array.term_arr);
				break;
			default:
				break;
		}

		// A choice starts checked only when it equals selectItem exactly; when selectItem is null,
		// no row starts checked.
		for (int i = 0; i < arr.length; i++) {
			DataBean dataBean = new DataBean();
			dataBean.text = arr[i];
			if (arr[i].equals(selectItem)) {
				dataBean.isCheck = true;
			} else {
				dataBean.isCheck = false;
			}
			mList.add(dataBean);
		}

	}
	/**
	 * 重置选图片显示,选中的时候重置所有
	 */
	public void setReduction() {
		for (DataBean bean : mList) {
			bean.isCheck = false;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The result carries the position and the chosen text. It is delivered only if the server
		// later reports success.
		intent = new Intent();
		intent.putExtra("position", position);
		intent.putExtra("result", arr[position]);
		// Clearing every mark first keeps at most one row checked.
		setReduction();
		mList.get(position).isCheck = true;
		adapter.notifyDataSetChanged();
		sendServer(mList.get(position).text, swicthid + "");
	}


	/**
	 * Posts userid, paramValue and flag. The server's message is shown whatever the success value,
	 * and the screen closes only when success is the string 1.
	 */
	public void sendServer(String text, String flag) {
		String URL = "https://www.school.example//api/v2/creditSave.jspx";
		RequestParams requestParams = new RequestParams(URL);
		requestParams.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
		requestParams.addBodyParameter("paramValue", text);
		requestParams.addBodyParameter("flag", flag);
		x.http().post(requestParams, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String success = jsonObject.getString("success");
					String message = jsonObject.getString("message");
					ToastUtils.show(CredListActivity.this, message);
					if (success.equals("1")) {
						setResult(RESULT_OK, intent);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Restores the marks to the value this screen opened with, undoing the selection
				// onItemClick made before the reply.
				for (DataBean bean : mList) {
					bean.isCheck = bean.text.equals(selectItem);
				}
				adapter.notifyDataSetChanged();
				ToastUtils.show(CredListActivity.this, "保存失败，请检查网络");
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	/**
	 * Draws each DataBean as a text with a check image. A reused convertView keeps its ViewHoler
	 * in the view's tag, so the view lookups run only once per inflated row.
	 */
	class CredListAdapter extends BaseAdapter {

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
			ViewHoler holer = null;
			if (convertView == null) {
				holer = new ViewHoler();
				convertView = inflater.inflate(R.layout.chilid_personalinformation, parent, false);
				holer.textView1 = (TextView) convertView.findViewById(R.id.textView1);
				holer.chebox = (ImageView) convertView.findViewById(R.id.chebox);
				convertView.setTag(holer);
			} else {
				holer = (ViewHoler) convertView.getTag();
			}

			holer.textView1.setText(mList.get(position).text);
			//选中背景
			if (mList.get(position).isCheck) {
				holer.chebox.setBackgroundResource(R.drawable.gender);
			} else {
				// The unchecked branch also sets a background, because a reused row view may still
				// show the check image from an earlier row.
				holer.chebox.setBackgroundResource(R.color.transparent);
			}
			return convertView;
		}
	}
	class ViewHoler {
		 private TextView textView1;
		 private ImageView chebox;

	 }

	/**
	 * One choice row: its text and whether it is currently marked.
	 */
	class DataBean {
		String text;
		boolean isCheck;
	}

	@Override
	protected String getActivtyTitle() {
		return "所属行业页面";
	}
}
