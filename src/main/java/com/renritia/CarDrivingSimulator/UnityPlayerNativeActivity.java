/*
 * Hosts the Unity player in a NativeActivity, lays ad banners over the bottom of its view, and
 * signs in to Google Play Games at startup. Lifecycle calls reach the ads first and then the
 * player, and input events are passed into the player. The other public methods forward to the Ad
 * and GooglePlay objects, and ad calls are skipped while ad is null.
 */
package com.renritia.CarDrivingSimulator;

import android.app.NativeActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerNativeActivity extends NativeActivity {
	protected UnityPlayer mUnityPlayer;

	private Ad ad;
	private GooglePlay _googlePlay;
	
	// Setup activity layout
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this runs first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		// Passing null gives back the surface that NativeActivity took, so the player's view can
		// draw into the window.
		getWindow().takeSurface(null);
		getWindow().setFormat(PixelFormat.RGBX_8888);

		mUnityPlayer = new UnityPlayer(this);
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Needs mUnityPlayer to be built already, because its view becomes the base of the layout.
		setAd();
		
		_googlePlay = new GooglePlay(this);
		signIn();
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	private void setAd() {
		String country = getResources().getConfiguration().locale.getCountry();
		String language = getResources().getConfiguration().locale.getDisplayLanguage();
		boolean isKorea = false;
		
		// Either test is enough, so a Korean-language locale in another country, such as ko_US,
		// still turns on Korea mode.
		if(country.equals("KR") || language.equals("한국어"))
			isKorea = true;
		
		RelativeLayout.LayoutParams adViewLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		adViewLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		// The frame stacks its children in the order they are added, so the banner layer added
		// after the player view draws on top of it.
		FrameLayout adFrame = new FrameLayout(this);

		View playerView = mUnityPlayer.getView();
		adFrame.addView(playerView);
		setContentView(adFrame);

		RelativeLayout layerView = new RelativeLayout(this);
		adFrame.addView(layerView);


		ad = new Ad(this, isKorea);
		// Both banners share the bottom-aligned params, so in Korea mode the Adam banner sits in
		// the same spot as the AdMob one.
		layerView.addView(ad.getMobView(), adViewLayout);
		if(isKorea)
			layerView.addView(ad.getAdamView(), adViewLayout);
	}
	
	public void displayInterstitial() {
		// Passing false means closing this interstitial does not finish the activity.
		if(ad != null)
			ad.displayInterstitial(false);
	}
	
	public void bannerVisible(boolean v) {
		if(ad != null)
			ad.setVisibility(v);
	}
	
	public void signIn() {
		_googlePlay.signIn();
	}
	
	public void signOut() {
		_googlePlay.signOut();
	}
	
	public void submitScore(int score) {
		// Always stage 0; the leaderboard that is chosen does not depend on it.
		_googlePlay.submitScore(0, score);
	}
	
	public void unlockAchievement(int i) {
		_googlePlay.unlockAchievement(i);
	}
	
	public void viewLeaderboard() {
		_googlePlay.viewLeaderboard();
	}
	
	public void viewLeaderboardID(int stage) {
		_googlePlay.viewLeaderboard(stage);
	}
	
	public void viewAchievement() {
		_googlePlay.viewAchievement();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		// Only a successful resolution retries sign-in; results from the leaderboard and
		// achievement screens are ignored.
		if (requestCode == GooglePlay.REQUEST_CODE_RESOLVE_ERR && responseCode == RESULT_OK)
			signIn();
	}
	
	@Override
	protected void onDestroy() {
		if(ad != null)
			ad.destroy();
		
		mUnityPlayer.quit();
		super.onDestroy();
	}
	
	// Pause Unity
	@Override
	protected void onPause() {
		if(ad != null)
			ad.pause();
		
		super.onPause();
		mUnityPlayer.pause();
	}

	// Resume Unity
	@Override
	protected void onResume() {
		if(ad != null)
			ad.resume();
		
		super.onResume();
		mUnityPlayer.resume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override
	public boolean dispatchKeyEvent (KeyEvent event) {
		// Multi-key events go straight to the player; other events take the normal path to
		// onKeyDown and onKeyUp below.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override public boolean onKeyUp(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onTouchEvent (MotionEvent event) { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }

}
