/* Stand-in for AdMob's interstitial: show() logs and the player closes it at once. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
	private AdListener listener = new AdListener() {};
	private String adUnitId;
	private boolean loaded;

	public InterstitialAd(Context context) {}

	public void setAdUnitId(String id) { adUnitId = id; }
	public void setAdListener(AdListener l) { listener = l; }
	public boolean isLoaded() { return loaded; }

	public void loadAd(AdRequest request) {
		AdRequest.load("interstitial " + adUnitId, () -> { loaded = true; listener.onAdLoaded(); },
				() -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
	}

	/**
	 * Only logs and posts onAdClosed, where AdMob shows a full-screen ad for the user.
	 */
	public void show() {
		Log.i("AdMob", "show interstitial " + adUnitId);
		loaded = false;
		new Handler(Looper.getMainLooper()).post(() -> listener.onAdClosed());
	}
}
