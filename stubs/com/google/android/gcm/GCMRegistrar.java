package com.google.android.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Stand-in for the GCM client library (not served by any registry; the push service is not rebuilt):
 * keeps the registration id and sends registration requests to the GCM service on the device.
 */
public final class GCMRegistrar
{
    public static final String REGISTER = "com.google.android.c2dm.intent.REGISTER";
    public static final String GSF_PACKAGE = "com.google.android.gsf";

    /**
     * Every device here can take GCM messages: there is nothing to refuse.
     */
    public static void checkDevice(Context context)
    {
    }

    /**
     * Returns "" until the GCM service has answered with an id.
     */
    public static String getRegistrationId(Context context)
    {
        // Unlike the real registrar, the id is kept across app version changes.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(REGISTRATION_ID, "");
    }

    static void setRegistrationId(Context context, String registrationId)
    {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(REGISTRATION_ID, registrationId).commit();
    }

    /**
     * The answer comes back as a REGISTRATION broadcast to this app.
     */
    public static void register(Context context, String... senderIds)
    {
        Intent intent = new Intent(REGISTER).setPackage(GSF_PACKAGE)
                .putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE))
                .putExtra("sender", TextUtils.join(",", senderIds));
        context.startService(intent);
    }

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String REGISTRATION_ID = "regId";
}
