package com.google.android.gms.fitness;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for {@code FitnessOptions} of play-services-fitness (not served): the data types and
 * accesses to ask the user for, one scope each.
 */
public final class FitnessOptions implements GoogleSignInOptionsExtension {

    public static final int ACCESS_READ = 0;
    public static final int ACCESS_WRITE = 1;

    private final List<Scope> scopes;

    private FitnessOptions(Builder builder) {
        this.scopes = new ArrayList<>(builder.scopes);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getExtensionType() {
        return GoogleSignInOptionsExtension.FITNESS;
    }

    @Override
    public List<Scope> getImpliedScopes() {
        return new ArrayList<>(scopes);
    }

    @Override
    public Bundle toBundle() {
        return new Bundle();
    }

    public static final class Builder {
        private final Set<Scope> scopes = new LinkedHashSet<>();

        public Builder addDataType(DataType dataType, int access) {
            // The scope string is the data type name with .read or .write added, while the
            // library's scopes are Google Fit OAuth scope URLs, one per data category.
            scopes.add(new Scope(dataType.getName() + (access == ACCESS_WRITE ? ".write" : ".read")));
            return this;
        }

        public Builder accessActivitySessions(int access) {
            return addDataType(DataType.TYPE_ACTIVITY_SEGMENT, access);
        }

        public Builder accessSleepSessions(int access) {
            return addDataType(DataType.TYPE_SLEEP_SEGMENT, access);
        }

        public FitnessOptions build() {
            return new FitnessOptions(this);
        }
    }
}
