/* Stand-in for Google Play services' client: connect() answers on the main looper, connected while a player
 * is signed in; a test may set the error that connecting meets instead (SIGN_IN_REQUIRED: no player). */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
	public static int connectionError = ConnectionResult.SUCCESS;
	private static final String TAG = "GooglePlay";

	public interface ConnectionCallbacks {
		void onConnected(android.os.Bundle connectionHint);
		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	private final ConnectionCallbacks callbacks;
	private final OnConnectionFailedListener failed;
	private boolean connected;

	private GoogleApiClient(Builder b) {
		callbacks = b.callbacks;
		failed = b.failed;
	}

	public boolean isConnected() { return connected; }

	public void connect() {
		Log.i(TAG, "connect");
		final int error = connectionError;
		// The outcome comes from the static connectionError, with no real connection to Play
		// services.
		new Handler(Looper.getMainLooper()).post(() -> {
			if (error == ConnectionResult.SUCCESS) {
				connected = true;
				Log.i(TAG, "onConnected");
				callbacks.onConnected(null);
			} else failed.onConnectionFailed(new ConnectionResult(error));
		});
	}

	public void disconnect() {
		Log.i(TAG, "disconnect");
		connected = false;
	}

	public static final class Builder {
		private ConnectionCallbacks callbacks;
		private OnConnectionFailedListener failed;

		public Builder(Context context) {}

		public Builder addConnectionCallbacks(ConnectionCallbacks c) { callbacks = c; return this; }
		public Builder addOnConnectionFailedListener(OnConnectionFailedListener l) { failed = l; return this; }
		/**
		 * API and scope are ignored here; the real builder records them for the connection to
		 * request.
		 */
		public Builder addApi(Api api) { return this; }
		public Builder addScope(Scope scope) { return this; }

		public GoogleApiClient build() {
			Log.i(TAG, "build");
			return new GoogleApiClient(this);
		}
	}
}
