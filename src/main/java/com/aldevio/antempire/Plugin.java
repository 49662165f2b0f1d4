package com.aldevio.antempire;

import android.content.Intent;
import android.os.Bundle;

/**
 * Base of the plugins that Lua creates: registers itself with PluginActivity so the lifecycle and
 * activity results reach it, and ignores what a subclass does not override.
 */
public abstract class Plugin implements IPluginListener
{
    public Plugin()
    {
        // Every instance joins PluginActivity's list here; nothing in that class removes a plugin,
        // so each one created keeps receiving callbacks.
        PluginActivity.addPlugin(this);
    }

    @Override
    public void onPause()
    {
    }

    @Override
    public void onResume()
    {
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onStop()
    {
    }

    @Override
    public void onSaveInstanceState(Bundle state)
    {
    }

    @Override
    public void onDestroy()
    {
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Returning false leaves the result to the next plugin in the list.
        return false;
    }
}
