/*
 * Stand-in for a Google Analytics tracker (stubs/, see README): it keeps each hit it is sent, with
 * the screen name set at the time, and logs it.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
  private static final String TAG = "Tracker";

  private final String trackingId;
  private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
  private String screenName;

  Tracker(String trackingId) {
    this.trackingId = trackingId;
  }

  public void setScreenName(String screenName) {
    this.screenName = screenName;
  }

  public void send(Map<String, String> params) {
    Map<String, String> hit = new HashMap<String, String>(params);
    hit.put("screenName", screenName);
    hits.add(hit);
    Log.d(TAG, trackingId + " hit " + hits.size() + ": " + hit);
  }
}
