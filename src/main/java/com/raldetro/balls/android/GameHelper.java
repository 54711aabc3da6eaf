/*
 * The client is built in setup, with this object as both its connection callback and its failure
 * listener. Each outcome goes straight to the listener given there: onConnected to
 * onSignInSucceeded and onConnectionFailed to onSignInFailed. Signed in means the client exists
 * and is connected. onStop disconnects only then, and connect calls the client only when it is
 * not.
 */
package com.raldetro.balls.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Signs the player in to Play Games through a GoogleApiClient and tells its listener how it went.
 * setup must come before onStart; with connectOnStart the helper connects whenever the activity
 * starts, otherwise only when connect is called.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {

  private static final String TAG = "GameHelper";

  /** The Play Games client, the only one this helper builds. */
  public static final int CLIENT_GAMES = 0x01;

  public interface GameHelperListener {
    void onSignInFailed();

    void onSignInSucceeded();
  }

  private final Activity mActivity;
  private final int mRequestedClients;
  private GoogleApiClient mGoogleApiClient;
  private GameHelperListener mListener;
  private boolean mConnectOnStart = true;
  private boolean mDebugLog = false;

  public GameHelper(Activity activity, int clientsToUse) {
    mActivity = activity;
    mRequestedClients = clientsToUse;
  }

  public void setConnectOnStart(boolean connectOnStart) {
    mConnectOnStart = connectOnStart;
  }

  public void enableDebugLog(boolean enabled) {
    mDebugLog = enabled;
  }

  /**
   * Until this runs the client is null, so isSignedIn is false and connect would throw on the null
   * client; the listener set here is the one every later callback reaches.
   */
  public void setup(GameHelperListener listener) {
    mListener = listener;
    debugLog("setup, clients " + mRequestedClients);
    mGoogleApiClient = new GoogleApiClient.Builder(mActivity, this, this).build();
  }

  public void onStart(Activity activity) {
    if (mConnectOnStart) {
      debugLog("connecting on start");
      connect();
    }
  }

  public void onStop() {
    if (isSignedIn()) {
      debugLog("disconnecting on stop");
      mGoogleApiClient.disconnect();
    }
  }

  public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    debugLog("onActivityResult " + requestCode + ", response " + responseCode);
  }

  /**
   * Does nothing while the client is connected; otherwise the result arrives later, in onConnected
   * or onConnectionFailed.
   */
  public void connect() {
    if (!isSignedIn()) {
      mGoogleApiClient.connect();
    }
  }

  public boolean isSignedIn() {
    return mGoogleApiClient != null && mGoogleApiClient.isConnected();
  }

  public GoogleApiClient getApiClient() {
    return mGoogleApiClient;
  }

  @Override
  public void onConnected(Bundle connectionHint) {
    debugLog("connected");
    mListener.onSignInSucceeded();
  }

  @Override
  public void onConnectionFailed(ConnectionResult result) {
    // Logged whatever the debug setting, unlike the messages that go through debugLog.
    Log.w(TAG, "sign-in failed, error " + result.getErrorCode());
    mListener.onSignInFailed();
  }

  /**
   * Writes only after enableDebugLog(true), at debug level under the GameHelper tag.
   */
  private void debugLog(String message) {
    if (mDebugLog) {
      Log.d(TAG, message);
    }
  }
}
