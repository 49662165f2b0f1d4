package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google Play services sign-in (a sign-in service, not rebuilt here):
 * what sign-in asks for; the screen here always answers with the account's id alone.
 */
public class GoogleSignInOptions
{
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static class Builder
    {
        public Builder(GoogleSignInOptions options)
        {
        }

        public Builder requestEmail()
        {
            return this;
        }

        public GoogleSignInOptions build()
        {
            return new GoogleSignInOptions();
        }
    }
}
