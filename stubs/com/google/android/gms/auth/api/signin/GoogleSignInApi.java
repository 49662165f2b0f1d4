package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Google Play services sign-in (a sign-in service, not rebuilt here):
 * the sign-in screen answers with the account's id in an "id" extra; the account signed in is
 * offered to the next sign-in screen as "default_account" until sign-out.
 */
public class GoogleSignInApi
{
    public static final String SIGN_IN_SCREEN = "com.google.android.gms.auth.SIGN_IN";

    public Intent getSignInIntent(GoogleApiClient client)
    {
        Intent intent = new Intent(SIGN_IN_SCREEN);

        if (_account != null)
        {
            intent.putExtra("default_account", _account.getId());
        }

        return intent;
    }

    public PendingResult<Status> signOut(GoogleApiClient client)
    {
        _account = null;
        return new PendingResult<Status>(new Status(Status.SUCCESS, "signed out"));
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data)
    {
        String id = data == null ? null : data.getStringExtra("id");

        if (id == null)
        {
            return new GoogleSignInResult(null, new Status(Status.SIGN_IN_FAILED, "no account id in the answer"));
        }

        _account = new GoogleSignInAccount(id);
        return new GoogleSignInResult(_account, new Status(Status.SUCCESS, "signed in"));
    }

    private GoogleSignInAccount _account = null;
}
