package com.facebook.appevents;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here):
 * app events go to Facebook's servers, which are not here, so nothing is logged.
 */
public class AppEventsLogger
{
    public static void activateApp(Context context)
    {
    }

    public static void deactivateApp(Context context)
    {
    }
}
