package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here):
 * opens the login screen, whose successful answer carries "user_id" and "token" extras and
 * becomes the current AccessToken.
 */
public class LoginManager
{
    public static final String LOGIN_SCREEN = "com.facebook.LOGIN";
    public static final int    REQUEST_CODE = 0xFB0;

    public static LoginManager getInstance()
    {
        return s_instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback)
    {
        callbackManager.registerCallback(REQUEST_CODE, callback, new CallbackManager.Success<LoginResult>()
        {
            @Override
            public LoginResult read(Intent data)
            {
                if (data.getStringExtra("token") == null)
                {
                    throw new FacebookException("no token in the answer");
                }

                AccessToken token = new AccessToken(data.getStringExtra("token"), data.getStringExtra("user_id"));
                AccessToken.setCurrentAccessToken(token);
                return new LoginResult(token);
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions)
    {
        // Starts an implicit intent for LOGIN_SCREEN, unlike the Facebook SDK, which opens its own
        // login activity.
        Intent intent = new Intent(LOGIN_SCREEN).putExtra("app_id", FacebookSdk.getApplicationId());

        if (permissions != null)
        {
            intent.putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
        }

        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut()
    {
        // The Facebook SDK's logOut also clears the current Profile; this stub clears only the
        // token.
        AccessToken.setCurrentAccessToken(null);
    }

    private static final LoginManager s_instance = new LoginManager();
}
