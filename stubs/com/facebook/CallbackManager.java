package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here):
 * hands each screen's answer to the callback registered for its request code. An answer is
 * RESULT_OK with an "error" extra for an error, RESULT_OK without one for success, else a cancel.
 */
public final class CallbackManager
{
    public static class Factory
    {
        public static CallbackManager create()
        {
            return new CallbackManager();
        }
    }

    /**
     * Turns a successful answer into the callback's result.
     */
    public interface Success<RESULT>
    {
        RESULT read(Intent data);
    }

    public <RESULT> void registerCallback(int requestCode, FacebookCallback<RESULT> callback, Success<RESULT> success)
    {
        _callbacks.put(requestCode, new Object[] { callback, success });
    }

    /**
     * Returns whether a callback was registered for the request code.
     */
    @SuppressWarnings("unchecked")
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Object[] entry = _callbacks.get(requestCode);

        if (entry == null)
        {
            return false;
        }

        FacebookCallback<Object> callback = (FacebookCallback<Object>)entry[0];

        if (resultCode != Activity.RESULT_OK)
        {
            callback.onCancel();
            return true;
        }

        Object result;

        try
        {
            if (data == null || data.getStringExtra("error") != null)
            {
                throw new FacebookException(data == null ? "no answer" : data.getStringExtra("error"));
            }

            result = ((Success<Object>)entry[1]).read(data);
        }
        catch (FacebookException e)
        {
            callback.onError(e);
            return true;
        }

        callback.onSuccess(result);
        return true;
    }

    private final Map<Integer, Object[]> _callbacks = new HashMap<Integer, Object[]>();
}
