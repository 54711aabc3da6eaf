/*
 * Stand-in for Google Play services' API client (stubs/, see README): there is no account to
 * choose and no Google Play services app here, so connecting succeeds at once.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
  public interface ConnectionCallbacks {
    void onConnected(Bundle connectionHint);
  }

  public interface OnConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
  }

  private final ConnectionCallbacks callbacks;
  private boolean connected;

  private GoogleApiClient(ConnectionCallbacks callbacks) {
    this.callbacks = callbacks;
  }

  public void connect() {
    connected = true;
    callbacks.onConnected(null);
  }

  public void disconnect() {
    connected = false;
  }

  public boolean isConnected() {
    return connected;
  }

  public static final class Builder {
    private final ConnectionCallbacks callbacks;

    /**
     * The context and the failure listener are ignored, so onConnectionFailed is never called; the
     * real builder uses both.
     */
    public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
      this.callbacks = callbacks;
    }

    public GoogleApiClient build() {
      return new GoogleApiClient(callbacks);
    }
  }
}
