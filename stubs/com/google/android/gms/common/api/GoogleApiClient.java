package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for Google Play services sign-in (a sign-in service, not rebuilt here):
 * the client connects at once and never fails to, calling its callbacks' onConnected.
 */
public class GoogleApiClient
{
    public interface ConnectionCallbacks
    {
        void onConnected(Bundle bundle);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener
    {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder
    {
        public Builder(Context context)
        {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks)
        {
            // Keeps only the last callbacks given; the Play services builder adds each one.
            _client._callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener)
        {
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options)
        {
            return this;
        }

        public GoogleApiClient build()
        {
            return _client;
        }

        private final GoogleApiClient _client = new GoogleApiClient();
    }

    /**
     * Connects at once and calls onConnected inside connect(); the Play services client connects
     * asynchronously and calls back later.
     */
    public void connect()
    {
        _connected = true;

        if (_callbacks != null)
        {
            _callbacks.onConnected(null);
        }
    }

    public void disconnect()
    {
        _connected = false;
    }

    public boolean isConnected()
    {
        return _connected;
    }

    public boolean isConnecting()
    {
        return false;
    }

    public void clearDefaultAccountAndReconnect()
    {
        Auth.GoogleSignInApi.signOut(this);
        disconnect();
        connect();
    }

    private ConnectionCallbacks _callbacks = null;
    private boolean             _connected = false;
}
