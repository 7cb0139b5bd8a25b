/*
 * Manages a Google API client for Plus and Games sign-in, then posts leaderboard scores, unlocks
 * achievements and opens their screens through the hosting activity. signIn builds the client once
 * and then connects. If a failed connection has a resolution, it starts a resolution activity
 * under REQUEST_CODE_RESOLVE_ERR, and the activity answers an OK result by calling signIn again.
 * Every other method acts only while the client is connected. signIn must have run first, because
 * the client is null until then.
 */
package com.renritia.CarDrivingSimulator;

import android.app.Activity;
import android.content.IntentSender;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;

public class GooglePlay {
	//onActivityResult REQUEST_CODES
	public static final int[] REQUEST_CODES = {1000, 1100};
	
	public static final int REQUEST_CODE_RESOLVE_ERR = 9000;

	private GoogleApiClient _apiClient;
	
	private Activity _activity;
	private Resources _resources;

	public GooglePlay (Activity activity) {
		this._activity = activity;
		this._resources = _activity.getResources();
	}
	
	public void signIn() {
		// The client is built only once; later calls reuse it and just connect it again.
		if(_apiClient == null) {
			_apiClient = new GoogleApiClient.Builder(_activity)
				.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
					@Override
					public void onConnected(Bundle bundle) {
					}
	
					@Override
					public void onConnectionSuspended(int i) {
						// A suspended connection is reconnected right away.
						_apiClient.connect();
					}
				}).addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
					@Override
					public void onConnectionFailed(ConnectionResult connectionResult) {
						Log.i("DEBUG", connectionResult.toString());
						if (connectionResult.hasResolution()) {
							try {
								connectionResult.startResolutionForResult(_activity, GooglePlay.REQUEST_CODE_RESOLVE_ERR);
							} catch (IntentSender.SendIntentException e) {
								// If the resolution intent cannot be sent, a plain reconnect is
								// tried instead.
								_apiClient.connect();
							}
						}
					}
				}).addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
				.addApi(Games.API).addScope(Games.SCOPE_GAMES)
				.build();
		}
		_apiClient.connect();
	}
	
	public void signOut() {
		if(_apiClient.isConnected())
			_apiClient.disconnect();
	}
	
	private String getLeaderboardID(int stage) {
		// Every stage maps to the same distance leaderboard.
		return _resources.getString(R.string.leaderboard_driving_distance);
	}
	
	public void submitScore(int stage, int score) {
		if(_apiClient.isConnected())
			Games.Leaderboards.submitScore(_apiClient, getLeaderboardID(stage), score);
	}
	
	public void unlockAchievement(int i) {
		if(_apiClient.isConnected()) {
			// Indices 0 to 4 select an achievement; any other value leaves resId at -1 when it
			// reaches getString.
			int resId = -1;
			switch(i) {
			case 0: resId = R.string.achievement_acquired_car_10; break;
			case 1: resId = R.string.achievement_acquired_car_20; break;
			case 2: resId = R.string.achievement_acquired_car_25; break;
			case 3: resId = R.string.achievement_200km_mileage; break;
			case 4: resId = R.string.achievement_500km_mileage; break;
			}
			
			Games.Achievements.unlock(_apiClient, _resources.getString(resId));
		}
	}
	
	public void viewLeaderboard() {
		if(_apiClient.isConnected())
			_activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(_apiClient), REQUEST_CODES[0]);
	}
	
	public void viewLeaderboard(int stage) {
		if(_apiClient.isConnected())
			_activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(_apiClient, getLeaderboardID(stage)), REQUEST_CODES[0]);
	}
	
	public void viewAchievement() {
		if(_apiClient.isConnected())
			_activity.startActivityForResult(Games.Achievements.getAchievementsIntent(_apiClient), REQUEST_CODES[1]);
	}
}
