package com.aldevio.antempire;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

import java.util.ArrayList;

/**
 * Base of the game's activity: hands plugin results to Lua and forwards the activity's lifecycle
 * and results to every registered plugin.
 */
public class PluginActivity extends Activity
{
    /**
     * Every result reaches Lua through this one global function, as "Plugin.method|code|data…".
     */
    public static void callLuaFunction(String value)
    {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(LUA_FUNCTION, value);
    }

    /**
     * Plugins live as long as the process, so they stay registered across activity instances.
     */
    public static void addPlugin(IPluginListener plugin)
    {
        // There is no duplicate check, so a plugin added twice gets every callback twice.
        s_plugins.add(plugin);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This is set on every onCreate, so it points at the newest activity. It is not cleared on
        // destroy.
        s_instance = this;
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // Plugins run after the framework's own handling, in the order they registered.
        for (IPluginListener plugin : s_plugins)
        {
            plugin.onPause();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        for (IPluginListener plugin : s_plugins)
        {
            plugin.onResume();
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        for (IPluginListener plugin : s_plugins)
        {
            plugin.onStart();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        for (IPluginListener plugin : s_plugins)
        {
            plugin.onStop();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle state)
    {
        super.onSaveInstanceState(state);

        for (IPluginListener plugin : s_plugins)
        {
            plugin.onSaveInstanceState(state);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Plugins are told before super.onDestroy, unlike the other callbacks, so the activity is
        // not yet destroyed when they run.
        for (IPluginListener plugin : s_plugins)
        {
            plugin.onDestroy();
        }

        super.onDestroy();
    }

    /**
     * Offers the result to each plugin in turn; the first one that returns true has claimed it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A plugin that returns true stops the loop, so later plugins never see that result. A
        // plugin must claim only request codes it started.
        for (IPluginListener plugin : s_plugins)
        {
            if (plugin.onActivityResult(requestCode, resultCode, data))
            {
                break;
            }
        }
    }

    public static final String                    LUA_FUNCTION = "onPluginResult";
    public static PluginActivity                  s_instance = null;
    private static final ArrayList<IPluginListener> s_plugins = new ArrayList<IPluginListener>();
}
