/*
 * Stand-in for Google Mobile Ads' banner size (stubs/, see README).
 */
package com.google.android.gms.ads;

public final class AdSize {
  /** Full screen width, height chosen by the screen. */
  public static final AdSize SMART_BANNER = new AdSize("SMART_BANNER");

  private final String name;

  private AdSize(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
