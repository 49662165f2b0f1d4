/*
 * Wraps the Facebook SDK for the Lua side. initPlugin sets the app id and builds the single
 * instance, whose constructor initialises the SDK, creates the callback manager and registers the
 * login callback. Login and share outcomes arrive through that callback manager, so they depend on
 * activity results reaching this plugin's onActivityResult. Results are sent as
 * "FacebookPlugin.<method>|<status>|..." strings, with 0 for success, 1 for error and 2 for
 * cancel.
 */
package com.aldevio.antempire;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.util.Base64;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FacebookPlugin extends Plugin
{
    /**
     * The app id is set before the constructor calls sdkInitialize so that initialisation sees it.
     * Repeat calls are ignored, even ones with a different id.
     */
    public static void initPlugin(String appId)
    {
        if (s_instance == null)
        {
            FacebookSdk.setApplicationId(appId);
            s_instance = new FacebookPlugin();
        }
    }

    /**
     * Sends "login|0|userId|token" for the given access token.
     */
    private static void updateLogin(AccessToken token)
    {
        PluginActivity.callLuaFunction("FacebookPlugin.login|0|" + token.getUserId() + "|" + token.getToken());
    }

    /**
     * An existing current token is reported without showing any UI. Otherwise the login flow
     * starts on the UI thread with no extra read permissions, and the constructor's callback
     * reports the outcome.
     */
    public static void login()
    {
        AccessToken token = AccessToken.getCurrentAccessToken();

        if (token != null)
        {
            updateLogin(token);
        }
        else
        {
            PluginActivity.s_instance.runOnUiThread(
            new Runnable()
            {
                public void run()
                {
                    LoginManager.getInstance().logInWithReadPermissions(PluginActivity.s_instance, null);
                }
            });
        }
    }

    /**
     * No callback is sent for logout.
     */
    public static void logout()
    {
        LoginManager.getInstance().logOut();
    }

    /**
     * Returns the Base64 SHA-1 digest of the first signing certificate; the DEFAULT flags end the
     * string with a newline. Returns null when the package lookup or the digest fails, or when
     * there are no signatures.
     */
    public static String getKeyHash()
    {
        String result = null;

        try
        {
            PackageInfo info = PluginActivity.s_instance.getPackageManager().getPackageInfo(PluginActivity.s_instance.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;

            if (0 < signatures.length)
            {
                Signature sign = signatures[0];
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(sign.toByteArray());
                result = Base64.encodeToString(md.digest(), Base64.DEFAULT);
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * An empty imageUrl leaves the image out, but imageUrl must not be null. The dialog and its
     * callback are created on the first call and registered on the instance's callback manager, so
     * initPlugin must already have run.
     */
    public static void share(final String title, final String description, final String url, final String imageUrl)
    {
        if (s_shareDialog == null)
        {
            s_shareDialog = new ShareDialog(PluginActivity.s_instance);
            s_shareDialog.registerCallback(s_instance._callbackManager, new FacebookCallback<Sharer.Result>()
            {
                @Override
                public void onSuccess(Sharer.Result result)
                {
                    PluginActivity.callLuaFunction("FacebookPlugin.share|0");
                }

                public void onError(FacebookException error)
                {
                    PluginActivity.callLuaFunction("FacebookPlugin.share|1");
                }

                public void onCancel()
                {
                    PluginActivity.callLuaFunction("FacebookPlugin.share|2");
                }
            });
        }

        PluginActivity.s_instance.runOnUiThread(
        new Runnable()
        {
            public void run()
            {
                ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
                builder.setContentTitle(title);
                builder.setContentDescription(description);
                builder.setContentUrl(Uri.parse(url));

                if (!imageUrl.isEmpty())
                {
                    builder.setImageUrl(Uri.parse(imageUrl));
                }

                ShareLinkContent content = builder.build();
                s_shareDialog.show(content);
            }
        });
    }

    /**
     * Calling onResume here logs app activation as soon as the plugin exists, not only on the next
     * resume.
     */
    public FacebookPlugin()
    {
        FacebookSdk.sdkInitialize(PluginActivity.s_instance);

        _callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(_callbackManager, new FacebookCallback<LoginResult>()
        {
            @Override public void onSuccess(LoginResult result)
            {
                updateLogin(result.getAccessToken());
            }

            public void onError(FacebookException error)
            {
                PluginActivity.callLuaFunction("FacebookPlugin.login|1");
            }

            public void onCancel()
            {
                PluginActivity.callLuaFunction("FacebookPlugin.login|2");
            }
        });

        onResume();
    }

    @Override
    public void onResume()
    {
        AppEventsLogger.activateApp(PluginActivity.s_instance);
    }

    @Override
    public void onPause()
    {
        AppEventsLogger.deactivateApp(PluginActivity.s_instance);
    }

    /**
     * Every result goes to the callback manager, whose return value says whether it belonged to a
     * login or share request.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        return _callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private static FacebookPlugin   s_instance = null;
    private static ShareDialog      s_shareDialog = null;
    private CallbackManager         _callbackManager = null;
}
