/*
 * Checks GooglePlugin's login and logout while the activity is connected, and the NOT_CONNECTED
 * answer after the activity stops.
 */
package com.aldevio.antempire;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GooglePluginTest extends HostTest
{
    @Test
    public void loginAndLogoutWhileConnected() throws Exception
    {
        assertEquals(lua(), run("GooglePlugin.initPlugin", "GooglePlugin.login"));
        // Login starts its screen with request code 0x1E.
        assertEquals(0x1E, _host._requestCode);
        assertEquals(lua("GooglePlugin.login|0|g1"), run("result -1 id=g1"));
        // A cancelled screen gives RESULT_FAIL along with the status text.
        assertEquals(lua("GooglePlugin.login|1|RESULT_FAIL|Status{statusCode=1, statusMessage=no account id in the answer}"),
                run("GooglePlugin.login", "result 0"));
        assertEquals(lua("GooglePlugin.logout|0"), run("GooglePlugin.logout"));
    }

    @Test
    public void nothingButNotConnectedAfterStopUntilRestart() throws Exception
    {
        // After stop, login answers NOT_CONNECTED, while logout sends Lua nothing.
        assertEquals(lua("GooglePlugin.login|1|NOT_CONNECTED"), run("GooglePlugin.initPlugin", "activity pause", "activity stop", "GooglePlugin.login", "GooglePlugin.logout"));
        // After restart and resume, login sends nothing and opens its screen again.
        assertEquals(lua(), run("activity restart", "activity resume", "GooglePlugin.login"));
        assertEquals(0x1E, _host._requestCode);
    }
}
