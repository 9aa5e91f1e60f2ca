/*
 * Shows a student's number, name and phone, looked up on the server by the id passed in the
 * "studentID" extra. onCreate binds the three text views and starts the lookup, whose asynchronous
 * callback fills them; the button only closes the screen.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class StudentIdActivity extends AutoLayoutActivity {

	TextView studentNum,studentName,studentPhone;
	Button student_btn;
	private String studentID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.student);
		
		studentNum = (TextView) findViewById(R.id.studentNum);
		studentName = (TextView) findViewById(R.id.studentName);
		studentPhone = (TextView) findViewById(R.id.studentPhone);
		studentID = getIntent().getStringExtra("studentID");
		student_btn = (Button) findViewById(R.id.student_btn);
		
		studentID();

		student_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void studentID(){
		// Only the text before the first run of seven spaces is sent, e.g. "1001       A" posts
		// "1001"; if there is no such run, the whole string is sent.
		String[] dou = studentID.split("       ");
		
		RequestParams params = new RequestParams("https://www.bizschool.example//api/v2/getNpByStudentId.jspx");
		params.addBodyParameter("studentid", dou[0]);
		x.http().post(params, new Callback.CommonCallback<String>() {
			
			
			@Override
			public void onSuccess(String result) {
				try {
				JSONObject obj = new JSONObject(result);
				String success = obj.getString("success");
				// The fields are filled only when success is the string "1"; any other response,
				// an error or a cancellation leaves the views unchanged.
				if(success.equals("1")){
					JSONObject object = obj.getJSONObject("body");
					
					String mobile = object.getString("mobile");
					String studentId = object.getString("studentId");
					String name = object.getString("name");
					
					// On Android, getString on a JSON null returns the text "null", which is shown
					// here as a dash placeholder.
					if(name.equals("null")){
						studentName.setText("- - -");
					}else{
						studentName.setText(name);
					}
					if(mobile.equals("null")){
						studentPhone.setText("- - -");
					}else{
						studentPhone.setText(mobile);
					}
					if(studentId.equals("null")){
						studentNum.setText("- - -");
					}else{
						studentNum.setText(studentId);
					}
				}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onFinished() {
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
			}
			
			@Override
			public void onCancelled(Callback.CancelledException e) {
			}
		});
	}
	

	@Override
	protected String getActivtyTitle() {
		return null;
	}

}
