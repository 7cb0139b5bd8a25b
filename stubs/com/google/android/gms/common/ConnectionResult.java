/* Stand-in for Google Play services' connection result: only a sign-in failure carries a resolution. */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;

public class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SIGN_IN_REQUIRED = 4;
	public static final int NETWORK_ERROR = 7;
	private final int errorCode;

	public ConnectionResult(int errorCode) {
		this.errorCode = errorCode;
	}

	public boolean hasResolution() { return errorCode == SIGN_IN_REQUIRED; }

	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		Log.i("GooglePlay", "startResolutionForResult " + requestCode);
		// Starts a plain action intent here, whereas Play services sends the result's stored
		// pending intent.
		activity.startActivityForResult(new Intent("com.google.android.gms.SIGN_IN"), requestCode);
	}

	@Override
	public String toString() { return "ConnectionResult{errorCode=" + errorCode + "}"; }
}
