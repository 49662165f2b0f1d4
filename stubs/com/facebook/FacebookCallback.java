package com.facebook;

/**
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here):
 * what a login or share screen's answer is handed to.
 */
public interface FacebookCallback<RESULT>
{
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
