package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services sign-in (a sign-in service, not rebuilt here):
 * an API that a client is built with, taking options of type O.
 */
public final class Api<O>
{
}
