/*
 * Gives GCMBroadcastReceiver the intent service class stored by GcmPlugin, and throws if none was
 * stored.
 */
package com.aldevio.antempire;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class GcmReceiver extends GCMBroadcastReceiver
{
    @Override
    protected String getGCMIntentServiceClassName(Context context)
    {
        return GcmPlugin.getGcmIntentServiceClassName(context);
    }
}
