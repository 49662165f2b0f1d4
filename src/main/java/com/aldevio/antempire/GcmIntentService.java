/*
 * Base GCM intent service that reports registration, unregistration and errors to Lua as
 * "GcmPlugin.register|0|id", "register|1|error" and "unregister|0|id". Message handling is left to
 * subclasses.
 */
package com.aldevio.antempire;

import android.content.Context;

import com.google.android.gcm.GCMBaseIntentService;

public abstract class GcmIntentService extends GCMBaseIntentService
{
    @Override
    protected String[] getSenderIds(Context context)
    {
        // Reads the sender id from preferences on first use and caches it. While none is stored
        // the slot stays null and is read again on the next call.
        if (_senderIds[0] == null)
        {
            _senderIds[0] = GcmPlugin.getSenderId(context);
        }

        return _senderIds;
    }

    @Override
    protected void onError(Context context, String errorId)
    {
        PluginActivity.callLuaFunction("GcmPlugin.register|1|" + errorId);
    }

    @Override
    protected void onRegistered(Context context, String registrationId)
    {
        PluginActivity.callLuaFunction("GcmPlugin.register|0|" + registrationId);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId)
    {
        PluginActivity.callLuaFunction("GcmPlugin.unregister|0|" + registrationId);
    }

    private String[] _senderIds = new String[1];
}
