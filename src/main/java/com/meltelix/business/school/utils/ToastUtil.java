/*
 * Shows short toasts with the custom layout toast_bg, whose tv_message view carries the text. The
 * last toast is kept in a static field, so each call cancels the one still on screen before
 * showing its own.
 */
package com.meltelix.business.school.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meltelix.business.school.R;

@SuppressLint("InflateParams")
public class ToastUtil {
	private static Toast mToast;
	private static TextView mMessageView;

	public static final void show(final Context context,
			final String message) {
		// Cancelling first stops rapid messages from queuing behind each other.
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
		mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		View v = LayoutInflater.from(context).inflate(R.layout.toast_bg, null);
		mMessageView = (TextView) v.findViewById(R.id.tv_message);
		// The inflated view replaces the default toast view, so the text must also be set on
		// mMessageView.
		mToast.setView(v);
		mMessageView.setText(message);
		mToast.show();
	}

	public static final void showCenter(final Context context,
			final String message) {
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
		mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		View v = LayoutInflater.from(context).inflate(R.layout.toast_bg, null);
		mMessageView = (TextView) v.findViewById(R.id.tv_message);
		mToast.setView(v);
		mMessageView.setText(message);
		// Works the same as show, but centres the toast on screen with no offset.
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}
	
}
