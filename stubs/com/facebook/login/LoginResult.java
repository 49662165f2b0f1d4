package com.facebook.login;

import com.facebook.AccessToken;

/**
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here):
 * a successful login.
 */
public class LoginResult
{
    public LoginResult(AccessToken accessToken)
    {
        _accessToken = accessToken;
    }

    public AccessToken getAccessToken()
    {
        return _accessToken;
    }

    private final AccessToken _accessToken;
}
