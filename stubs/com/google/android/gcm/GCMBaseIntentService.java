package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the GCM client library (not served by any registry; the push service is not rebuilt):
 * turns a REGISTRATION answer into onRegistered, onError or onUnregistered, keeping the id, and a
 * RECEIVE message into onMessage.
 */
public abstract class GCMBaseIntentService extends IntentService
{
    public static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    public static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    protected GCMBaseIntentService()
    {
        super("GCMIntentService");
    }

    protected abstract String[] getSenderIds(Context context);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    @Override
    protected final void onHandleIntent(Intent intent)
    {
        // Every RECEIVE goes to onMessage here; the GCM library sends "deleted_messages" notices
        // to onDeletedMessages instead.
        if (RECEIVE.equals(intent.getAction()))
        {
            onMessage(this, intent);
        }
        else if (REGISTRATION.equals(intent.getAction()))
        {
            String registered = intent.getStringExtra("registration_id");
            String error = intent.getStringExtra("error");
            String unregistered = intent.getStringExtra("unregistered");

            if (error != null)
            {
                // Errors go straight to onError here; the GCM library first retries
                // SERVICE_NOT_AVAILABLE with backoff.
                onError(this, error);
            }
            else if (unregistered != null)
            {
                String registrationId = GCMRegistrar.getRegistrationId(this);
                GCMRegistrar.setRegistrationId(this, "");
                onUnregistered(this, registrationId);
            }
            else if (registered != null)
            {
                GCMRegistrar.setRegistrationId(this, registered);
                onRegistered(this, registered);
            }
        }
    }
}
