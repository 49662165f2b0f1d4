package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services sign-in (a sign-in service, not rebuilt here):
 * a call's result, handed to its callback; calls here finish at once.
 */
public class PendingResult<R>
{
    public PendingResult(R result)
    {
        _result = result;
    }

    public void setResultCallback(ResultCallback<R> callback)
    {
        callback.onResult(_result);
    }

    private final R _result;
}
