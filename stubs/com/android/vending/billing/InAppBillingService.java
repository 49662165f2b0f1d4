/*
 * Answers the billing calls from a map of owned items that only own() fills, so its purchase
 * screen never buys anything.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Play Store's billing service. It answers unpaid: its purchase screen never makes
 * a purchase, and it owns an item only when a test's own call gives it one.
 */
public class InAppBillingService extends IInAppBillingService.Stub
{
    public static final String BIND = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PURCHASE_SCREEN = "com.android.vending.billing.PURCHASE";
    public static final int    ITEM_NOT_OWNED = 8;

    public InAppBillingService(Context context)
    {
        _context = context;
    }

    public synchronized void own(String purchaseToken, String purchaseData, String signature)
    {
        _owned.put(purchaseToken, new String[] { purchaseData, signature });
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
    {
        Intent screen = new Intent(PURCHASE_SCREEN).putExtra("sku", sku).putExtra("developerPayload", developerPayload);
        Bundle bundle = new Bundle();

        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(_context, 0, screen, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
    {
        ArrayList<String> data = new ArrayList<String>();
        ArrayList<String> signatures = new ArrayList<String>();

        // Every owned item comes back in one answer, whatever the type or continuation token,
        // unlike the Play Store service, which pages its answers with INAPP_CONTINUATION_TOKEN.
        for (String[] item : _owned.values())
        {
            data.add(item[0]);
            signatures.add(item[1]);
        }

        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken)
    {
        return _owned.remove(purchaseToken) == null ? ITEM_NOT_OWNED : 0;
    }

    private final Context               _context;
    private final Map<String, String[]> _owned = new LinkedHashMap<String, String[]>();
}
