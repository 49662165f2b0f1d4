/*
 * Handles Google sign-in for the Lua side through one shared GoogleApiClient that requests the
 * user's email. initPlugin must run before login or logout, because the client is null until the
 * constructor builds and connects it. The client reconnects on start and after a suspension,
 * disconnects on stop, and launches one resolution at a time for resolvable failures. Sign-in and
 * resolution both finish in onActivityResult, told apart by request code. Outcomes go to Lua as
 * "GooglePlugin.login|0|id" or "login|1|reason".
 */
package com.aldevio.antempire;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public class GooglePlugin extends Plugin implements GoogleApiClient.ConnectionCallbacks,
                                                    GoogleApiClient.OnConnectionFailedListener
{
    public static void initPlugin()
    {
        if (s_instance == null)
        {
            s_instance = new GooglePlugin();
        }
    }

    /**
     * Needs a connected client; otherwise it fails at once with NOT_CONNECTED instead of waiting.
     */
    public static void login()
    {
        if (s_google.isConnected())
        {
            Intent intent = Auth.GoogleSignInApi.getSignInIntent(s_google);
            PluginActivity.s_instance.startActivityForResult(intent, RC_SIGN_IN);
        }
        else
        {
            PluginActivity.callLuaFunction("GooglePlugin.login|1|NOT_CONNECTED");
        }
    }

    /**
     * Sends "logout|0" once sign-out completes; while the client is not connected nothing is sent.
     */
    public static void logout()
    {
        if (s_google.isConnected())
        {
            Auth.GoogleSignInApi.signOut(s_google).setResultCallback(
            new ResultCallback<Status>()
            {
                @Override
                public void onResult(@NonNull Status status)
                {
                    PluginActivity.callLuaFunction("GooglePlugin.logout|0");
                }
            });
        }
    }

    public GooglePlugin()
    {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        s_google = new GoogleApiClient.Builder(PluginActivity.s_instance)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        s_google.connect();
    }

    @Override
    public void onStart()
    {
        s_google.connect();
    }

    @Override
    public void onStop()
    {
        if (s_google != null && s_google.isConnected())
        {
            s_google.disconnect();
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A finished resolution clears the guard. On RESULT_OK a new connect starts unless one is
        // already in progress or done.
        if (requestCode == REQUEST_RESOLVE_ERROR)
        {
            _resolvingError = false;

            if (resultCode == Activity.RESULT_OK)
            {
                if (!s_google.isConnecting() && !s_google.isConnected())
                {
                    s_google.connect();
                }
            }

        }
        else if (requestCode == RC_SIGN_IN)
        {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            if (result.isSuccess())
            {
                GoogleSignInAccount acct = result.getSignInAccount();

                if (acct != null)
                {
                    PluginActivity.callLuaFunction("GooglePlugin.login|0|" + acct.getId());
                }
                else
                {
                    PluginActivity.callLuaFunction("GooglePlugin.login|1|ACCOUNT_EMPTY");
                }

                // Clearing the default account and reconnecting makes the next login prompt for an
                // account again.
                s_google.clearDefaultAccountAndReconnect();
            }
            else
            {
                PluginActivity.callLuaFunction("GooglePlugin.login|1|RESULT_FAIL|" + result.getStatus());
            }
        }

        // Returns the base class result for every request code, including the two handled above.
        return super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle)
    {
        System.out.println("Google connected");
    }

    @Override
    public void onConnectionSuspended(int i)
    {
        System.out.println("Google suspended");
        // Reconnects straight away after a suspension.
        s_google.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult)
    {
        System.out.println("Google connect failed," + connectionResult);
        // _resolvingError stops a second failure from launching another resolution while one is
        // showing. Failures without a resolution are only printed.
        if (!_resolvingError && connectionResult.hasResolution())
        {
            _resolvingError = true;

            try
            {
                connectionResult.startResolutionForResult(
                        PluginActivity.s_instance, REQUEST_RESOLVE_ERROR);
                System.out.println("Google start resolution");
            }
            catch (IntentSender.SendIntentException e)
            {
                // If the resolution cannot be started, a plain reconnect is tried instead.
                s_google.connect();
            }
        }
    }

    private static final int            RC_SIGN_IN = 0x1E;
    private static final int            REQUEST_RESOLVE_ERROR = 0x1F;
    private static GooglePlugin         s_instance = null;
    private static GoogleApiClient      s_google = null;
    private static boolean              loginStatus = false;
    private boolean                     _resolvingError = false;
}
