package com.facebook.share.model;

import android.net.Uri;

/**
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here):
 * the link that a share posts.
 */
public final class ShareLinkContent
{
    public static class Builder
    {
        public Builder setContentTitle(String title)
        {
            _content._title = title;
            return this;
        }

        public Builder setContentDescription(String description)
        {
            _content._description = description;
            return this;
        }

        public Builder setContentUrl(Uri url)
        {
            _content._url = url;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl)
        {
            _content._imageUrl = imageUrl;
            return this;
        }

        public ShareLinkContent build()
        {
            // Returns the one object the builder fills, so later setters change it; the Facebook
            // SDK builds a new object on each call.
            return _content;
        }

        private final ShareLinkContent _content = new ShareLinkContent();
    }

    public String getContentTitle()
    {
        return _title;
    }

    public String getContentDescription()
    {
        return _description;
    }

    public Uri getContentUrl()
    {
        return _url;
    }

    public Uri getImageUrl()
    {
        return _imageUrl;
    }

    private String _title;
    private String _description;
    private Uri    _url;
    private Uri    _imageUrl;
}
