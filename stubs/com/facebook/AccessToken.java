package com.facebook;

/**
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here):
 * the token of the user logged in, kept until logout.
 */
public final class AccessToken
{
    public AccessToken(String token, String userId)
    {
        _token = token;
        _userId = userId;
    }

    public static AccessToken getCurrentAccessToken()
    {
        return s_current;
    }

    public static void setCurrentAccessToken(AccessToken token)
    {
        // This is held in memory only, unlike the SDK, which also saves the token across launches.
        s_current = token;
    }

    public String getUserId()
    {
        return _userId;
    }

    public String getToken()
    {
        return _token;
    }

    private static AccessToken s_current = null;
    private final String       _token;
    private final String       _userId;
}
