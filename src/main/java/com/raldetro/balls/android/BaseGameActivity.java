/*
 * Each lifecycle call reaches the superclass first and the helper second. onStart, onStop,
 * onActivityResult, isSignedIn and getApiClient use mHelper directly, so they count on onCreate
 * having built it through getGameHelper.
 */
package com.raldetro.balls.android;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Game activity with Play Games sign-in: builds the GameHelper in onCreate and hands it the
 * activity's start, stop and results. Subclasses hear of the sign-in through the listener methods.
 */
public abstract class BaseGameActivity extends AdGameActivity implements GameHelper.GameHelperListener {

  protected GameHelper mHelper;

  protected int mRequestedClients = GameHelper.CLIENT_GAMES;

  protected boolean mDebugLog = false;

  /**
   * Builds the helper on the first call only, from the values mRequestedClients and mDebugLog hold
   * at that moment, so a subclass has to set them before onCreate runs; later calls return the
   * same helper.
   */
  public GameHelper getGameHelper() {
    if (mHelper == null) {
      mHelper = new GameHelper(this, mRequestedClients);
      mHelper.enableDebugLog(mDebugLog);
    }
    return mHelper;
  }

  @Override
  public void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    getGameHelper().setup(this);
  }

  @Override
  protected void onStart() {
    super.onStart();
    mHelper.onStart(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    mHelper.onStop();
  }

  @Override
  protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
    super.onActivityResult(requestCode, responseCode, intent);
    mHelper.onActivityResult(requestCode, responseCode, intent);
  }

  protected boolean isSignedIn() {
    return mHelper.isSignedIn();
  }

  protected GoogleApiClient getApiClient() {
    return mHelper.getApiClient();
  }
}
