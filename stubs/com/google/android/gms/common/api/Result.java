/*
 * Stand-in for Google Play services' result (stubs/, see README).
 */
package com.google.android.gms.common.api;

public interface Result {
  Status getStatus();
}
