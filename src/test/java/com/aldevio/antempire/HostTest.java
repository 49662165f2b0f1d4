package com.aldevio.antempire;

import com.facebook.AccessToken;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts each test as a new process: MainActivity launched by the console's host, whose lines the
 * tests play as Lua and the host would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest
{
    @Before
    public void launch() throws Exception
    {
        // Clears the instance each plugin keeps, along with the bound billing service, the share
        // dialog, the GCM notification counter and the plugin list PluginActivity forwards to.
        // Without this, a plugin from an earlier test would still get lifecycle calls and results.
        for (Class<?> plugin : new Class<?>[] { BillingPlugin.class, FacebookPlugin.class, GooglePlugin.class })
        {
            ReflectionHelpers.setStaticField(plugin, "s_instance", null);
        }

        ReflectionHelpers.setStaticField(BillingPlugin.class, "s_service", null);
        ReflectionHelpers.setStaticField(FacebookPlugin.class, "s_shareDialog", null);
        ReflectionHelpers.setStaticField(MyGcmService.class, "nid", 0);
        ReflectionHelpers.<List<?>>getStaticField(PluginActivity.class, "s_plugins").clear();
        AccessToken.setCurrentAccessToken(null);
        Cocos2dxLuaJavaBridge.s_received.clear();
        _host.launch();
    }

    /**
     * Runs the console lines and returns what reached Lua meanwhile.
     */
    protected List<String> run(String... lines) throws Exception
    {
        // _screen is cleared so a test sees only a screen started by these lines, or null.
        _host._screen = null;

        for (String line : lines)
        {
            _host.execute(line);
        }

        // A copy is returned before clearing, so each run() reports only what its own lines sent.
        List<String> sent = new ArrayList<String>(Cocos2dxLuaJavaBridge.s_received);
        Cocos2dxLuaJavaBridge.s_received.clear();
        return sent;
    }

    protected static List<String> lua(String... values)
    {
        return Arrays.asList(values);
    }

    protected final Console _host = new Console();
}
