package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

/**
 * Stand-in for Google Play services sign-in (a sign-in service, not rebuilt here):
 * why a connection failed, with the screen that may resolve it; the stand-in's client never fails.
 */
public class ConnectionResult
{
    public ConnectionResult(int errorCode, PendingIntent resolution)
    {
        _errorCode = errorCode;
        _resolution = resolution;
    }

    public boolean hasResolution()
    {
        return _resolution != null;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException
    {
        // No resolution throws here; the real method just returns.
        activity.startIntentSenderForResult(_resolution.getIntentSender(), requestCode, null, 0, 0, 0);
    }

    @Override
    public String toString()
    {
        return "ConnectionResult{errorCode=" + _errorCode + "}";
    }

    private final int           _errorCode;
    private final PendingIntent _resolution;
}
