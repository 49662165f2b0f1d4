/*
 * Reports the device location to Lua as "LocationPlugin.getLocation|0|latitude|longitude", or
 * "getLocation|1" when no provider is enabled. getLocation runs on the UI thread and prefers a
 * last known fix, first from GPS and then from the network. Only when both are missing does it
 * register a one-shot listener. openSetting sends the user to the system location settings.
 */
package com.aldevio.antempire;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

public class LocationPlugin
{
    public static void getLocation()
    {
        PluginActivity.s_instance.runOnUiThread(
        new Runnable()
        {
            public void run()
            {
                LocationManager locationManager = (LocationManager)PluginActivity.s_instance.getSystemService(Context.LOCATION_SERVICE);
                // A cached fix is reported at once, however old it is.
                Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                if (location == null)
                {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }

                if (location != null)
                {
                    updateLocation(location);
                }
                else
                {
                    boolean canGetLocation = false;
                    LocationPluginListener listener = new LocationPluginListener();

                    // Listens on every enabled provider with one listener, which removes itself
                    // from all of them after the first fix.
                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                    {
                        // Requests updates at most every 1000 ms with no minimum distance, so the
                        // first fix from either provider is delivered as soon as it exists.
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, listener);
                        canGetLocation = true;
                    }

                    if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
                    {
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, listener);
                        canGetLocation = true;
                    }

                    // When no provider is enabled nothing was registered, so failure is reported
                    // now. If a provider is on but never delivers a fix, no callback is sent.
                    if (!canGetLocation)
                    {
                        PluginActivity.callLuaFunction("LocationPlugin.getLocation|1");
                    }
                }
            }
        });
    }

    public static void openSetting()
    {
        PluginActivity.s_instance.runOnUiThread(
        new Runnable()
        {
            public void run()
            {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                PluginActivity.s_instance.startActivity(intent);
            }
        });
    }

    private static void updateLocation(Location location)
    {
        // Uses Java's default double-to-string form, for example "getLocation|0|52.5|13.4".
        PluginActivity.callLuaFunction("LocationPlugin.getLocation|0|"
                + location.getLatitude()
                + "|"
                + location.getLongitude());
    }

    private static class LocationPluginListener implements LocationListener
    {
        @Override
        public void onLocationChanged(Location location)
        {
            // A null location is ignored, and the listener stays registered.
            if (location != null)
            {
                updateLocation(location);
                LocationManager locationManager = (LocationManager)PluginActivity.s_instance.getSystemService(Context.LOCATION_SERVICE);
                locationManager.removeUpdates(this);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras)
        {
        }

        @Override
        public void onProviderEnabled(String provider)
        {
        }

        @Override
        public void onProviderDisabled(String provider)
        {
        }
    }

}
