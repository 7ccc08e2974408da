package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.SignInState;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for {@code ConfigClient} of play-services-fitness (not served).
 */
public class ConfigClient {

    ConfigClient() {
    }

    /** Forgets every data point and session and revokes the granted permissions. */
    public Task<Void> disableFit() {
        FitStore.clear();
        SignInState.revoke();
        return Tasks.forResult(null);
    }
}
