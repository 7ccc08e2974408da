package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for {@code GoogleSignIn} of play-services-auth (not served). Plain sign-in: there is no
 * account until permissions were requested, and a request is granted at once. The result of the
 * consent screen is then handed back to the activity by its caller (onActivityResult with the
 * request code), as the real consent screen would.
 */
public final class GoogleSignIn {

    /** Action of the consent screen started for the result. */
    public static final String ACTION_REQUEST_PERMISSIONS = "com.google.android.gms.auth.api.signin.REQUEST_PERMISSIONS";

    private GoogleSignIn() {
    }

    /** The signed-in account, or null before any permission was granted. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return SignInState.account();
    }

    /** The signed-in account, or a default account that holds no permission. */
    public static GoogleSignInAccount getAccountForExtension(Context context, GoogleSignInOptionsExtension extension) {
        GoogleSignInAccount account = SignInState.account();
        return account != null ? account : GoogleSignInAccount.createDefault();
    }

    public static boolean hasPermissions(GoogleSignInAccount account, GoogleSignInOptionsExtension extension) {
        return SignInState.isGranted(account, extension.getImpliedScopes());
    }

    /** Grants the extension's scopes (signing in if needed) and starts the consent screen for the result. */
    public static void requestPermissions(Activity activity, int requestCode, GoogleSignInAccount account, GoogleSignInOptionsExtension extension) {
        // Grants at once; the real consent screen lets the user decline.
        SignInState.grant(extension.getImpliedScopes());
        activity.startActivityForResult(new Intent(ACTION_REQUEST_PERMISSIONS), requestCode);
    }
}
