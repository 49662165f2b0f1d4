package com.aldevio.antempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Shadows;

/**
 * Checks that PluginActivity knows the launched activity and forwards lifecycle calls and results
 * to the plugins Lua created.
 */
public class PluginActivityTest extends HostTest
{
    @Test
    public void lifecycleAndResultsReachThePluginsLuaCreated() throws Exception
    {
        assertSame(_host._controller.get(), PluginActivity.s_instance);
        // Pause and stop reach GooglePlugin, which then answers NOT_CONNECTED.
        run("GooglePlugin.initPlugin", "BillingPlugin.initPlugin", "activity pause", "activity stop");
        assertEquals(lua("GooglePlugin.login|1|NOT_CONNECTED"), run("GooglePlugin.login"));

        // GooglePlugin is offered the buy result first and does not claim it; BillingPlugin does.
        Intent paid = new Intent().putExtra("INAPP_PURCHASE_DATA", "d").putExtra("INAPP_DATA_SIGNATURE", "s");
        // Delivered straight to the activity with the buy request code, not through the console's
        // result line.
        Shadows.shadowOf(_host._controller.get()).callOnActivityResult(0x14, Activity.RESULT_OK, paid);
        assertEquals(lua("BillingPlugin.buy|0|d|s"), run());
    }
}
