/*
 * Bridges the Lua side to the Play Store in-app billing service. The constructor binds the
 * service, and its connection callbacks fill or clear the static s_service that buy, query and
 * consume all read. Results go back through PluginActivity.callLuaFunction as
 * "BillingPlugin.<method>|<status>|..." strings, where 0 means success and 1 means failure.
 * initPlugin must run first. Binding is asynchronous, so calls made before the connection arrives
 * report failure at once. A purchase starts in buy and completes in onActivityResult under
 * REQUEST_CODE_BUY.
 */
package com.aldevio.antempire;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

public class BillingPlugin extends Plugin
{
    /**
     * Creates the single instance once and ignores later calls, so the service is bound at most
     * once per process.
     */
    public  static void initPlugin()
    {
        if (s_instance == null)
        {
            s_instance = new BillingPlugin();
        }
    }

    /**
     * Requests a purchase intent for one in-app sku on the UI thread and launches it from the
     * activity, passing payload through to the service. Success is reported later by
     * onActivityResult, not here.
     */
    public static void buy(final String sku, final String payload)
    {
        if (s_service == null)
        {
            PluginActivity.callLuaFunction("BillingPlugin.buy|1");
        }
        else
        {
            PluginActivity.s_instance.runOnUiThread(
            new Runnable()
            {
                public void run()
                {
                    try
                    {
                        // The 3 is the billing API version, and "inapp" selects one-time products
                        // rather than subscriptions.
                        Bundle bundle = s_service.getBuyIntent(3, PluginActivity.s_instance.getPackageName(), sku, "inapp", payload);
                        PendingIntent intent = bundle.getParcelable("BUY_INTENT");

                        // The bundle's response code is not read here; a missing BUY_INTENT alone
                        // is reported as "buy|1|BUY".
                        if (intent == null)
                        {
                            PluginActivity.callLuaFunction("BillingPlugin.buy|1|BUY");
                        }
                        else
                        {
                            PluginActivity.s_instance.startIntentSenderForResult(
                                    intent.getIntentSender(), REQUEST_CODE_BUY, new Intent(), 0, 0, 0);
                        }
                    }
                    catch (RemoteException e)
                    {
                        // Remote and send failures are only printed, and Lua gets no callback for
                        // them.
                        e.printStackTrace();
                    }
                    catch (IntentSender.SendIntentException e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Lists owned in-app purchases on a worker thread and sends one "query|0|data|signature"
     * callback per purchase, pairing the two lists by index. The null continuation token requests
     * from the start of the list, and no further pages are fetched. A non-zero response code, or
     * an empty list, sends no callback at all.
     */
    public static void query()
    {
        if (s_service == null)
        {
            PluginActivity.callLuaFunction("BillingPlugin.query|1");
        }
        else
        {
            (new Thread()
            {
                @Override
                public void run()
                {
                    try
                    {
                        Bundle bundle = s_service.getPurchases(3, PluginActivity.s_instance.getPackageName(), "inapp", null);
                        int response = bundle.getInt("RESPONSE_CODE");

                        if (response == 0)
                        {
                            ArrayList<String> list = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                            ArrayList<String> signatureList = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                            int size = list.size();

                            for (int i = 0; i < size; i++)
                            {
                                String purchaseData = list.get(i);
                                String signature = signatureList.get(i);

                                PluginActivity.callLuaFunction("BillingPlugin.query|0|" + purchaseData + "|" + signature);
                            }
                        }
                    }
                    catch (RemoteException e)
                    {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Consumes a purchase by token on a worker thread so that item can be bought again. The call's
     * return code is not checked, and no callback reports the outcome.
     */
    public static void consume(final String purchaseToken)
    {
        if (s_service == null)
        {
            PluginActivity.callLuaFunction("BillingPlugin.consume|1");
        }
        else
        {
            (new Thread()
            {
                @Override
                public void run()
                {
                    try
                    {
                        s_service.consumePurchase(3, PluginActivity.s_instance.getPackageName(), purchaseToken);
                    }
                    catch (RemoteException e)
                    {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Checks a SHA1withRSA signature over signedData, whose bytes use the platform default
     * charset, against a Base64 X.509 public key. Returns true only when verification passes. A
     * mismatch or any of the four caught exceptions leaves it false.
     */
    public static boolean verify(String key, String signedData, String signature)
    {
        boolean result = false;

        byte[] decodedKey = Base64.decode(key, Base64.DEFAULT);

        try
        {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
            Signature sig = Signature.getInstance("SHA1withRSA");

            sig.initVerify(publicKey);
            sig.update(signedData.getBytes());

            if (sig.verify(Base64.decode(signature, Base64.DEFAULT)))
            {
                result = true;
            }
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        catch (InvalidKeySpecException e)
        {
            e.printStackTrace();
        }
        catch (InvalidKeyException e)
        {
            e.printStackTrace();
        }
        catch (SignatureException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * s_service stays null until onServiceConnected runs and returns to null on disconnect. That
     * is the state the null checks in buy, query and consume test.
     */
    public BillingPlugin()
    {
        _serviceConnection = new ServiceConnection()
        {
            @Override public void onServiceDisconnected(ComponentName name)
            {
                s_service = null;
            }

            @Override public void onServiceConnected(ComponentName name, IBinder service)
            {
                s_service = IInAppBillingService.Stub.asInterface(service);
            }
        };

        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        PluginActivity.s_instance.bindService(serviceIntent, _serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        boolean result = false;

        // Only an OK result with REQUEST_CODE_BUY is claimed; cancels and other codes return false
        // with no callback. A missing RESPONSE_CODE counts as 0, and a non-zero code is still
        // claimed but reported to no one.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_BUY)
        {
            int response = data.getIntExtra("RESPONSE_CODE", 0);

            if (response == 0)
            {
                String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");

                PluginActivity.callLuaFunction("BillingPlugin.buy|0|" + purchaseData + "|" + signature);
            }

            result = true;
        }

        return result;
    }

    @Override
    public void onDestroy()
    {
        // Unbinds only while a service reference is held, which marks a live connection.
        if (s_service != null)
        {
            PluginActivity.s_instance.unbindService(_serviceConnection);
        }
    }

    /**
     * Request code by which onActivityResult recognises the purchase flow's result.
     */
    private static final int            REQUEST_CODE_BUY = 0x14;
    private static BillingPlugin        s_instance = null;
    private static IInAppBillingService s_service = null;
    private ServiceConnection           _serviceConnection = null;
}
