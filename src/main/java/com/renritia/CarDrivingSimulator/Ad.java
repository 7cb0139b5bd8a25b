package com.renritia.CarDrivingSimulator;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import net.daum.adam.publisher.AdInterstitial;
import net.daum.adam.publisher.impl.AdError;

/**
 * Shows an AdMob banner and interstitial, and when isKorea is set, Adam ones as well. The first
 * Adam banner that loads takes over from the AdMob banner.
 */
public class Ad {
	private String ID_ADMOB = "ca-app-pub-0000000000000000/0000000000";
	private String ID_INTERSTITIAL_ADMOB = "ca-app-pub-0000000000000000/1111111111";

	private String ID_ADAM = "DAN-ADAM_CLIENT_ID";
	private String ID_INTERSTITIAL_ADAM = "DAN-ADAM_INTERSTITIAL_ID";

	private boolean _isQuit;
	private boolean _isKorea;
	
	private AdView adViewMOB;

	private static final String LOGTAG = "BannerTypeJava";
	private net.daum.adam.publisher.AdView adViewADAM;

	private boolean viewFlag = true;
	private Handler handler = new Handler();

	private InterstitialAd interstitial;

	private AdInterstitial mAdInterstitial;
	
	private AdView mobTemp;

	public Ad(final Activity activity, boolean isKorea) {
		this._isKorea = isKorea;
		if(isKorea) {
			adViewADAM = new net.daum.adam.publisher.AdView(activity);
			// ClientID 를 설정합니다.
			adViewADAM.setClientId(ID_ADAM);
			
			// 광고 요청 주기를 설정합니다.
			adViewADAM.setRequestInterval(12);
			
			// 광고를 클릭했을 경우에 해당되는 이벤트를 받습니다. 
			adViewADAM.setOnAdClickedListener(new net.daum.adam.publisher.AdView.OnAdClickedListener() {
				// 광고를 클릭시 호출됩니다.
				public void OnAdClicked() {
					Log.i(LOGTAG, "광고를 클릭했습니다.");
				}
			});
			
			// 광고를 요청해서 받았으나 에러가 발생한 경우 해당 이벤트를 받습니다.
			adViewADAM.setOnAdFailedListener(new net.daum.adam.publisher.AdView.OnAdFailedListener() {
				// 광고가 정상적으로 처리되지 않을 경우 호출됩니다. 
				// message - 에러 메세지가 넘어옵니다.
				public void OnAdFailed(AdError error, String message) {
					Log.w(LOGTAG, message);
				}
			});
			
			// 광고가 정상적으로 로딩된 경우 해당 이벤트를 받습니다.
			// 처음 로딩될 때 AdMob 배너를 숨깁니다.
			adViewADAM.setOnAdLoadedListener(new net.daum.adam.publisher.AdView.OnAdLoadedListener() {
				// This is per listener, so only the first Adam load hides the AdMob banner.
				private boolean isView;

				// 광고가 정상적으로 수행된 경우 호출됩니다.
				public void OnAdLoaded() {
					Log.i(LOGTAG, "광고가 정상적으로 로딩되었습니다.");
					if(!isView) {
						isView = true;
						
						// Moves the AdMob banner to mobTemp and clears adViewMOB. Visibility
						// toggles and its own onAdLoaded then leave it hidden, while destroy,
						// pause and resume still reach it through mobTemp.
						adViewMOB.setVisibility(View.GONE);
						mobTemp = adViewMOB;
						adViewMOB = null;
					}
					
				}
			});
			
			// 광고를 불러 오는 중에 이벤트를 받습니다.
			adViewADAM.setOnAdWillLoadListener(new net.daum.adam.publisher.AdView.OnAdWillLoadListener() {
				// 광고를 불러오는 중 입니다. url 이 넘어옵니다.
				public void OnAdWillLoad(String url) {
					Log.i(LOGTAG, "광고를 불러옵니다. : " + url);
				}
			});
			
			adViewADAM.setOnAdClosedListener(new net.daum.adam.publisher.AdView.OnAdClosedListener() {
				// 광고창을 닫았을 때 호출됩니다.
				@Override
				public void OnAdClosed() {
					Log.i(LOGTAG, "광고를 닫았습니다.");
				}
			});
			adViewADAM.setVisibility(View.VISIBLE);
		}
		
		// The AdMob banner is built in both modes. In Korea mode it shows until the first Adam
		// banner loads.
		adViewMOB = new AdView(activity);
		adViewMOB.setAdSize(AdSize.BANNER);
		adViewMOB.setAdUnitId(ID_ADMOB);
		
		// Load ads into Banner Views
		adViewMOB.loadAd(new AdRequest.Builder().build());
		adViewMOB.setVisibility(View.VISIBLE);
		adViewMOB.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// adViewMOB is null once the Adam banner has replaced it.
				if (adViewMOB != null) {
					// Setting GONE and then restoring the saved value keeps whatever visibility
					// the caller last chose.
					int visibleType = adViewMOB.getVisibility();
					adViewMOB.setVisibility(View.GONE);
					adViewMOB.setVisibility(visibleType);
				}
			}
		});

		// The ID field is a non-null constant that is never reassigned, so this block always runs.
		if (ID_INTERSTITIAL_ADMOB != null) {
			if(isKorea) {
				mAdInterstitial = new AdInterstitial(activity);
				// ClientID 를 설정합니다.
				mAdInterstitial.setClientId(ID_INTERSTITIAL_ADAM);
				// 광고를 요청하여, 정상적으로 완료되었을 경우 호출되는 이벤트를 받습니다.
				mAdInterstitial.setOnAdLoadedListener(new net.daum.adam.publisher.AdView.OnAdLoadedListener() {
					// 광고가 정상적으로 수행된 경우 호출됩니다.
					public void OnAdLoaded() {
						Log.i("InterstitialTab", "광고가 로딩되었습니다.");
					}
				});
				// 광고를 요청하여, 에러가 발생하였을 때 호출되는 이벤트 입니다.
				// AdMob 전면광고가 준비되어 있으면 대신 보여줍니다.
				mAdInterstitial.setOnAdFailedListener(new net.daum.adam.publisher.AdView.OnAdFailedListener() {
					// 광고가 정상적으로 처리되지 않을 경우 호출됩니다.
					// message - 에러 메세지가 넘어옵니다.
					public void OnAdFailed(AdError error, String message) {
						Log.i("InterstitialTab", "아담 전면 실패.");
						// On an Adam failure, the AdMob interstitial is shown only if it has
						// already loaded. Otherwise nothing is shown, and a new one is requested.
						if(interstitial.isLoaded())
							interstitial.show();
						else
							interstitial.loadAd(new AdRequest.Builder().build());
					}
				});
				// 전면광고를 닫았을 때, 호출되는 이벤트를 받습니다.
				mAdInterstitial.setOnAdClosedListener(new net.daum.adam.publisher.AdView.OnAdClosedListener() {
					// 광고창을 닫았을 때 호출됩니다.
					public void OnAdClosed() {
						Log.i("InterstitialTab", "광고를 닫았습니다. ");
						// Finishes the activity only when displayInterstitial was called with
						// isQuit true.
						if(_isQuit) activity.finish();
					}
				});
			}
			
			// Loaded in both modes. In Korea mode it serves only as the fallback for Adam
			// failures.
			interstitial = new InterstitialAd(activity);
			interstitial.setAdUnitId(ID_INTERSTITIAL_ADMOB);
			// Load ads into Interstitial Ads
			interstitial.loadAd(new AdRequest.Builder().build());

			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					// With quit pending, a failed load still finishes the activity, so exit does
					// not wait on an ad.
					if(_isQuit) activity.finish();
				}
				
				@Override
				public void onAdClosed() {
					if(_isQuit) activity.finish();
					else interstitial.loadAd(new AdRequest.Builder().build());
				}
			});
		}
	}

	/**
	 * Once a quit has been requested, further calls do nothing. Korea mode requests an Adam
	 * interstitial on every call. Otherwise, the AdMob interstitial is shown only if it has
	 * loaded, and else a new one is requested.
	 */
	public void displayInterstitial(boolean isQuit) {
		if(!this._isQuit) {
			this._isQuit = isQuit;
			if(_isKorea) {
				mAdInterstitial.loadAd();
			} else if (interstitial.isLoaded()) {
				interstitial.show();
			} else {
				interstitial.loadAd(new AdRequest.Builder().build());
			}
		}
	}

	public net.daum.adam.publisher.AdView getAdamView() {
		return adViewADAM;
	}

	public AdView getMobView() {
		return adViewMOB;
	}

	/**
	 * Only one of adViewMOB and mobTemp holds the AdMob banner at a time.
	 */
	public void destroy() {
		if(adViewMOB != null) adViewMOB.destroy();
		else if(mobTemp != null) mobTemp.destroy();
		if(adViewADAM != null) adViewADAM.destroy();
		if(mAdInterstitial != null) mAdInterstitial = null;
	}

	public void pause() {
		if(adViewMOB != null) adViewMOB.pause();
		else if(mobTemp != null) mobTemp.pause();
		if(adViewADAM != null) adViewADAM.pause();
	}

	public void resume() {
		if(adViewMOB != null) adViewMOB.resume();
		else if(mobTemp != null) mobTemp.resume();
		if(adViewADAM != null) adViewADAM.resume();
	}

	public void setVisibility(boolean v) {
		// Acts only on a change from the last requested state. viewFlag starts true, so
		// setVisibility(true) does nothing until a false has come first.
		if ((v) ? !viewFlag : viewFlag) {
			viewFlag = v;

			AdThread at = new AdThread();
			at.v = v;
			at.start();
		}
	}

	/**
	 * Posts to the handler, which belongs to the thread that built this Ad. Built in onCreate,
	 * that is the UI thread, so the views are changed there.
	 */
	private class AdThread extends Thread {
		public boolean v;

		public void run() {
			handler.post(new Runnable() {
				public void run() {
					if (v) {
						if (adViewMOB != null) adViewMOB.setVisibility(View.VISIBLE);
						if (adViewADAM != null) adViewADAM.setVisibility(View.VISIBLE);
					} else {
						if (adViewMOB != null) adViewMOB.setVisibility(View.GONE);
						if (adViewADAM != null) adViewADAM.setVisibility(View.GONE);
					}
				}
			});
		}
	}
}
