package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Stand-in for the Play Store's billing service interface: the calls that BillingPlugin makes.
 */
public interface IInAppBillingService
{
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService
    {
        /**
         * Null while unbound; the service's own binder otherwise.
         */
        public static IInAppBillingService asInterface(IBinder binder)
        {
            // Any binder that is not itself this interface gives null, unlike the generated AIDL
            // Stub, which wraps a remote binder in a proxy.
            return binder instanceof IInAppBillingService ? (IInAppBillingService)binder : null;
        }
    }
}
