package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Google Play services sign-in (a sign-in service, not rebuilt here):
 * the answer of the sign-in screen.
 */
public class GoogleSignInResult
{
    public GoogleSignInResult(GoogleSignInAccount account, Status status)
    {
        _account = account;
        _status = status;
    }

    public boolean isSuccess()
    {
        return _status.isSuccess();
    }

    public GoogleSignInAccount getSignInAccount()
    {
        return _account;
    }

    public Status getStatus()
    {
        return _status;
    }

    private final GoogleSignInAccount _account;
    private final Status              _status;
}
