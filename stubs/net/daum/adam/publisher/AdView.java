/* Stand-in for Adam's banner view: once made, it loads one ad on the main looper; ads fill unless a test switches fill off. */
package net.daum.adam.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import net.daum.adam.publisher.impl.AdError;

/**
 * Listeners and client id are read when the posted load runs, so setters called before the looper
 * idles still apply; without fill it calls failed, otherwise will-load then loaded. Interval,
 * click and closed setters are ignored.
 */
public class AdView extends View {
	public static boolean fill = true;

	public interface OnAdClickedListener { void OnAdClicked(); }
	public interface OnAdFailedListener { void OnAdFailed(AdError error, String message); }
	public interface OnAdLoadedListener { void OnAdLoaded(); }
	public interface OnAdWillLoadListener { void OnAdWillLoad(String url); }
	public interface OnAdClosedListener { void OnAdClosed(); }

	private String clientId;
	private OnAdFailedListener failed;
	private OnAdLoadedListener loaded;
	private OnAdWillLoadListener willLoad;

	public AdView(Context context) {
		super(context);
		setMinimumHeight(50);
		new Handler(Looper.getMainLooper()).post(() -> {
			Log.i("Adam", "load banner " + clientId);
			if (!fill) failed.OnAdFailed(AdError.AD_DOWNLOAD_ERROR_NOAD, "no ad");
			else {
				willLoad.OnAdWillLoad("adam://banner/" + clientId);
				loaded.OnAdLoaded();
			}
		});
	}

	public void setClientId(String id) { clientId = id; }
	public void setRequestInterval(int seconds) {}
	public void setOnAdClickedListener(OnAdClickedListener l) {}
	public void setOnAdFailedListener(OnAdFailedListener l) { failed = l; }
	public void setOnAdLoadedListener(OnAdLoadedListener l) { loaded = l; }
	public void setOnAdWillLoadListener(OnAdWillLoadListener l) { willLoad = l; }
	public void setOnAdClosedListener(OnAdClosedListener l) {}

	@Override
	public void setVisibility(int v) {
		super.setVisibility(v);
		Log.i("Adam", "banner " + (v == VISIBLE ? "visible" : "gone"));
	}

	public void pause() { Log.i("Adam", "pause banner"); }
	public void resume() { Log.i("Adam", "resume banner"); }
	public void destroy() { Log.i("Adam", "destroy banner"); }
}
