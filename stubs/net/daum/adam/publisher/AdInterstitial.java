/* Stand-in for Adam's interstitial: loadAd() shows one, which the player closes at once, unless a test switches fill off. */
package net.daum.adam.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import net.daum.adam.publisher.impl.AdError;

/**
 * loadAd posts to the main looper, which calls the failed listener when AdView.fill is off,
 * otherwise loaded then closed at once.
 */
public class AdInterstitial {
	private String clientId;
	private AdView.OnAdLoadedListener loaded;
	private AdView.OnAdFailedListener failed;
	private AdView.OnAdClosedListener closed;

	public AdInterstitial(Context context) {}

	public void setClientId(String id) { clientId = id; }
	public void setOnAdLoadedListener(AdView.OnAdLoadedListener l) { loaded = l; }
	public void setOnAdFailedListener(AdView.OnAdFailedListener l) { failed = l; }
	public void setOnAdClosedListener(AdView.OnAdClosedListener l) { closed = l; }

	public void loadAd() {
		Log.i("Adam", "load interstitial " + clientId);
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!AdView.fill) failed.OnAdFailed(AdError.AD_DOWNLOAD_ERROR_NOAD, "no ad");
			else {
				loaded.OnAdLoaded();
				closed.OnAdClosed();
			}
		});
	}
}
