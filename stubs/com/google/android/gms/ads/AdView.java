/* Stand-in for AdMob's banner view: a plain view that loads through AdRequest and logs its lifecycle. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private AdListener listener = new AdListener() {};
	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) { setMinimumHeight(size.height); }
	public void setAdUnitId(String id) { adUnitId = id; }
	public void setAdListener(AdListener l) { listener = l; }

	@Override
	public void setVisibility(int v) {
		super.setVisibility(v);
		Log.i("AdMob", "banner " + (v == VISIBLE ? "visible" : "gone"));
	}

	public void pause() { Log.i("AdMob", "pause banner"); }
	public void resume() { Log.i("AdMob", "resume banner"); }
	public void destroy() { Log.i("AdMob", "destroy banner"); }

	/**
	 * Here the outcome depends only on AdRequest.fill, with no network request as AdMob makes.
	 */
	public void loadAd(AdRequest request) {
		AdRequest.load("banner " + adUnitId, () -> listener.onAdLoaded(),
				() -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
	}
}
