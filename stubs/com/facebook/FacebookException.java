package com.facebook;

/**
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here):
 * the error that a screen answered with.
 */
public class FacebookException extends RuntimeException
{
    public FacebookException(String message)
    {
        super(message);
    }
}
