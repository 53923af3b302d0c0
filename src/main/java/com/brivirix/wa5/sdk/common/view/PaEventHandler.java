/*
 * Handler that forwards message codes 2, 3 and 5 unchanged to ViewFactory.engineEvent.pa and
 * ignores every other code.
 */
package com.brivirix.wa5.sdk.common.view;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * 事件监听Handler
 * 
 */
final class PaEventHandler extends Handler {
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			ViewFactory.engineEvent.pa(2);
			break;
		case 3:
			ViewFactory.engineEvent.pa(3);
			break;
		case 5:
			ViewFactory.engineEvent.pa(5);
			break;
		}
	}

}
