/*
 * Stand-in for Google Play services' pending result (stubs/, see README): the result is known
 * already, so the callback is answered at once.
 */
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {
  private final R result;

  public PendingResult(R result) {
    this.result = result;
  }

  public void setResultCallback(ResultCallback<R> callback) {
    callback.onResult(result);
  }
}
