/*
 * Stand-in for Google Mobile Ads' banner view (stubs/, see README): there is no ad network here, so
 * every request ends in onAdFailedToLoad. It logs what the activity asks of it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

public class AdView extends ViewGroup {
  private static final String TAG = "AdView";

  private AdListener adListener;

  public AdView(Context context) {
    super(context);
  }

  /**
   * Only logs, so the size is not kept, whereas the real AdView stores it and lets it be set only
   * once.
   */
  public void setAdSize(AdSize adSize) {
    Log.d(TAG, "setAdSize " + adSize);
  }

  public void setAdUnitId(String adUnitId) {
    Log.d(TAG, "setAdUnitId " + adUnitId);
  }

  public void setAdListener(AdListener listener) {
    adListener = listener;
  }

  public void loadAd(AdRequest request) {
    Log.d(TAG, "loadAd");
    // Answered on the main thread, as a network reply would be.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (adListener != null) {
          adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        }
      }
    });
  }

  public void pause() {
    Log.d(TAG, "pause");
  }

  public void resume() {
    Log.d(TAG, "resume");
  }

  public void destroy() {
    Log.d(TAG, "destroy");
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // no ad content to lay out
  }
}
