/*
 * Turns messages into icon swings on the owning widget: message 1 replaces the icon's animation
 * with a left-to-right swing, message 2 with a right-to-left one, and other codes change nothing.
 */
package cn.com.zalrivik.venvy.widget;

import android.os.Handler;
import android.os.Message;

final class AnimationHandler extends Handler {

	final IvaWidget owner;
	
	AnimationHandler(IvaWidget ivaWidget){
		this.owner = ivaWidget;
	}

	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.iconView.clearAnimation(); 
			owner.iconView.setAnimation(IvaWidget.createSwingRightAnimation());
			break;
		case 2:
			owner.iconView.clearAnimation();
			owner.iconView.setAnimation(IvaWidget.createSwingLeftAnimation());
			break;
		}
		super.handleMessage(msg);
	}
}
