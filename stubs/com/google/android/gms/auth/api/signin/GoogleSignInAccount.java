package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google Play services sign-in (a sign-in service, not rebuilt here):
 * the account signed in.
 */
public class GoogleSignInAccount
{
    public GoogleSignInAccount(String id)
    {
        _id = id;
    }

    public String getId()
    {
        return _id;
    }

    private final String _id;
}
