/*
 * Sets up GCM registration and keeps the sender id and the intent service class name in private
 * shared preferences, where the GCM receiver and service can read them later without this class.
 * register stores the id and starts MyGcmService. It then either starts a registration or reports
 * the id GCMRegistrar already holds, and new registration results arrive through GcmIntentService.
 */
package com.aldevio.antempire;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gcm.GCMRegistrar;

public class GcmPlugin
{
    public static void register(String senderId)
    {
        setSenderId(senderId);
        PluginActivity.s_instance.startService(new Intent(PluginActivity.s_instance, MyGcmService.class));
        GCMRegistrar.checkDevice(PluginActivity.s_instance);
        String regId = GCMRegistrar.getRegistrationId(PluginActivity.s_instance);

        // An empty id means none is stored, so a registration starts; otherwise the stored id is
        // reported immediately.
        if (regId.equals(""))
        {
            GCMRegistrar.register(PluginActivity.s_instance, senderId);
        }
        else
        {
            PluginActivity.callLuaFunction("GcmPlugin.register|0|" + regId);
        }
    }

    private static void setSenderId(String senderId)
    {
        SharedPreferences pref = PluginActivity.s_instance.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putString(SENDER_ID, senderId);
        // commit writes synchronously, so the sender id is stored before register starts the
        // service that reads it.
        editor.commit();
    }

    protected static String getSenderId(Context context)
    {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);

        return pref.getString(SENDER_ID, null);
    }

    public static void setGcmIntentServiceClassName(String name)
    {
        SharedPreferences pref = PluginActivity.s_instance.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putString(GCM_INTENT_SERVICE_CLASS_NAME, name);
        editor.commit();
    }

    protected static String getGcmIntentServiceClassName(Context context)
    {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String className = pref.getString(GCM_INTENT_SERVICE_CLASS_NAME, null);

        // Throws when setGcmIntentServiceClassName was never called, because the receiver cannot
        // pick a service without the name.
        if (className == null)
        {
            throw new IllegalStateException("GcmIntentServiceClassName not set");
        }

        return className;
    }

    public static final String PREFERENCES = "ox.zjh.libplugingcm";
    public static final String SENDER_ID = "sender_id";
    public static final String GCM_INTENT_SERVICE_CLASS_NAME = "gcm_intent_service_class_name";
}
