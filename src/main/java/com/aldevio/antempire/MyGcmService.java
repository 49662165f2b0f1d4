/*
 * Shows each incoming GCM message as a notification built from its tick, title and text extras.
 */
package com.aldevio.antempire;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class MyGcmService extends GcmIntentService
{
    @Override
    protected void onMessage(Context context, Intent intent)
    {
        Bundle bundle = intent.getExtras();
        String tick = bundle.getString("tick");
        String title = bundle.getString("title");
        String text = bundle.getString("text");

        // The static counter is pre-incremented, so the values passed are 1, 2, 3 and so on for
        // the life of the process.
        PluginUtils.showNotification(context, R.mipmap.ic_launcher, tick, title, text, 0, ++nid);
    }

    private static int nid = 0;
}
