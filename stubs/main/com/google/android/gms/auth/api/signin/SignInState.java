package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Part of the play-services-auth stand-in: the one signed-in account of the device and the scopes
 * granted to it. ConfigClient.disableFit revokes them.
 */
public final class SignInState {

    private static GoogleSignInAccount account;
    private static final Set<Scope> granted = new HashSet<>();

    private SignInState() {
    }

    static synchronized GoogleSignInAccount account() {
        return account;
    }

    static synchronized void grant(Collection<Scope> scopes) {
        if (account == null) {
            account = GoogleSignInAccount.createDefault();
        }
        granted.addAll(scopes);
    }

    /** True for the signed-in account when it holds all the scopes. */
    public static synchronized boolean isGranted(GoogleSignInAccount candidate, Collection<Scope> scopes) {
        return candidate != null && candidate == account && granted.containsAll(scopes);
    }

    /** Signs out: forgets the account and its scopes. */
    public static synchronized void revoke() {
        account = null;
        granted.clear();
    }
}
