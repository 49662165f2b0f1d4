package com.facebook.share;

/**
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here):
 * what a share reports.
 */
public interface Sharer
{
    class Result
    {
    }
}
