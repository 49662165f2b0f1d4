/*
 * Concrete activity whose behaviour comes entirely from PluginActivity; onCreate adds nothing.
 */
package com.aldevio.antempire;

import android.os.Bundle;

public class MainActivity extends PluginActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
