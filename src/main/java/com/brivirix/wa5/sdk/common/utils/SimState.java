/*
 * Wraps one boolean saying whether the SIM is usable. getCurrentSimState reports true only when
 * the SIM state is READY and both the network operator code and name are non-empty. It reports
 * false in every other case.
 */
package com.brivirix.wa5.sdk.common.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimState {

	private boolean simState;

	public static SimState getCurrentSimState(Context ct) {
		SimState s = new SimState();
		TelephonyManager tm = (TelephonyManager) ct
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
			// A READY SIM with an empty operator code or operator name still counts as not usable.
			if (tm.getNetworkOperator().equals("")
					|| tm.getNetworkOperatorName().equals("")) {
				s.setSimState(false);
			} else {
				s.setSimState(true);
			}
		} else {
			s.setSimState(false);
		}
		return s;
	}

	public boolean isSimState() {
		return simState;
	}

	public void setSimState(boolean simState) {
		this.simState = simState;
	}

}
