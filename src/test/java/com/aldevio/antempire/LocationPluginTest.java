package com.aldevio.antempire;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Checks which fix getLocation reports, and that without a fix the next fix is sent once.
 */
public class LocationPluginTest extends HostTest
{
    @Test
    public void lastGpsFixThenNetworkFix() throws Exception
    {
        // With only a network fix, that fix is reported.
        assertEquals(lua("LocationPlugin.getLocation|0|1.5|2.5"), run("location network 1.5 2.5", "LocationPlugin.getLocation"));
        // A GPS fix is preferred over the network fix; coordinates print as doubles, so 3 becomes
        // 3.0.
        assertEquals(lua("LocationPlugin.getLocation|0|3.0|4.0"), run("location gps 3 4", "LocationPlugin.getLocation"));
    }

    @Test
    public void withoutAFixTheNextOneIsReportedOnce() throws Exception
    {
        // With both providers off, code 1 is sent at once.
        assertEquals(lua("LocationPlugin.getLocation|1"), run("provider gps off", "provider network off", "LocationPlugin.getLocation"));
        // With GPS on but no fix yet, nothing is sent until one arrives.
        assertEquals(lua(), run("provider gps on", "LocationPlugin.getLocation"));
        // Only the first fix after the request is sent; the second one sends nothing.
        assertEquals(lua("LocationPlugin.getLocation|0|1.0|2.0"), run("location gps 1 2", "location gps 5 6"));
    }

    @Test
    public void openSettingShowsLocationSettings() throws Exception
    {
        run("LocationPlugin.openSetting");
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", _host._screen.getAction());
    }
}
