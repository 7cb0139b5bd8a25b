/* Stand-in for AdMob's ad request: ads fill unless a test switches fill off. Answers come on the main looper. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class AdRequest {
	public static final int ERROR_CODE_NO_FILL = 3;
	public static boolean fill = true;

	static void load(String what, Runnable loaded, Runnable failed) {
		Log.i("AdMob", "loadAd " + what);
		new Handler(Looper.getMainLooper()).post(fill ? loaded : failed);
	}

	public static final class Builder {
		public AdRequest build() { return new AdRequest(); }
	}
}
