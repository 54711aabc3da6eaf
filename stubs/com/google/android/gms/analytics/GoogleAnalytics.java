/*
 * Stand-in for Google Analytics (stubs/, see README): no service is reached; trackers keep and log
 * what they are sent.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
  private static GoogleAnalytics instance;

  private GoogleAnalytics() {
  }

  public static synchronized GoogleAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new GoogleAnalytics();
    }
    return instance;
  }

  public Tracker newTracker(String trackingId) {
    return new Tracker(trackingId);
  }
}
