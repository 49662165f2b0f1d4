package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

/**
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here):
 * opens the share screen with the content's "title", "description", "url" and "image_url" extras.
 */
public class ShareDialog
{
    public static final String SHARE_SCREEN = "com.facebook.SHARE";
    public static final int    REQUEST_CODE = 0xFB1;

    public ShareDialog(Activity activity)
    {
        _activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback)
    {
        callbackManager.registerCallback(REQUEST_CODE, callback, new CallbackManager.Success<Sharer.Result>()
        {
            @Override
            public Sharer.Result read(Intent data)
            {
                // The answer's data is ignored, so the result never carries a post id, unlike the
                // Facebook SDK, whose Sharer.Result reports the posted item's id.
                return new Sharer.Result();
            }
        });
    }

    public void show(ShareLinkContent content)
    {
        Intent intent = new Intent(SHARE_SCREEN)
                .putExtra("title", content.getContentTitle())
                .putExtra("description", content.getContentDescription())
                .putExtra("url", String.valueOf(content.getContentUrl()));

        if (content.getImageUrl() != null)
        {
            intent.putExtra("image_url", content.getImageUrl().toString());
        }

        _activity.startActivityForResult(intent, REQUEST_CODE);
    }

    private final Activity _activity;
}
