package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here):
 * it keeps the app id that the login screen is opened for.
 */
public final class FacebookSdk
{
    public static void setApplicationId(String applicationId)
    {
        s_applicationId = applicationId;
    }

    public static String getApplicationId()
    {
        return s_applicationId;
    }

    /**
     * Nothing is loaded here: the stand-in has no settings or servers to reach.
     */
    public static void sdkInitialize(Context context)
    {
    }

    private static String s_applicationId = null;
}
