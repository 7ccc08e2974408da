package com.google.android.gms.fitness.result;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Session;

import java.util.List;

/**
 * Stand-in for {@code SessionReadResponse} of play-services-fitness (not served).
 */
public final class SessionReadResponse {

    private final Status status;
    private final List<Session> sessions;

    public SessionReadResponse(Status status, List<Session> sessions) {
        this.status = status;
        this.sessions = sessions;
    }

    public Status getStatus() {
        return status;
    }

    public List<Session> getSessions() {
        return sessions;
    }
}
