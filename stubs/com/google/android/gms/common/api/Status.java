package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services sign-in (a sign-in service, not rebuilt here):
 * the outcome of a call, with why it failed.
 */
public class Status
{
    public static final int SUCCESS = 0;
    public static final int SIGN_IN_FAILED = 1;

    public Status(int statusCode, String statusMessage)
    {
        _statusCode = statusCode;
        _statusMessage = statusMessage;
    }

    public boolean isSuccess()
    {
        return _statusCode == SUCCESS;
    }

    @Override
    public String toString()
    {
        return "Status{statusCode=" + _statusCode + ", statusMessage=" + _statusMessage + "}";
    }

    private final int    _statusCode;
    private final String _statusMessage;
}
