package com.braretix.history.utils;

import android.content.Context;

/**
 * Tells whether the device has a network connection, through the check Constant already makes.
 */
public class ConnectionDetector {

	private Context moContext;

	public ConnectionDetector(Context context) {
		this.moContext = context;
	}

	public boolean isConnected() {
		return Constant.isNetworkAvailable(this.moContext);
	}
}
