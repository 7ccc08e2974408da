/*
 * Groups sleep sessions in three places: one single session, a list of sessions and a list of
 * pending sessions. Each session is a start and end time held in the nested SleepSession class.
 * The setters keep the lists they are given by reference and do not copy them, so later changes
 * the caller makes to a list are seen here.
 */
package health.model;

import java.util.Date;
import java.util.List;

public class SleepData {
    public SleepSession session;

    public List<SleepSession> sessions;

    public List<SleepSession> pendingSessions;

    public List<SleepSession> getPendingSessions() {
        return pendingSessions;
    }

    public List<SleepSession> getSessions() {
        return sessions;
    }

    public SleepSession getSession() {
        return session;
    }

    public void setPendingSessions(final List<SleepSession> pendingSessions) {
        this.pendingSessions = pendingSessions;
    }

    public void setSessions(final List<SleepSession> sessions) {
        this.sessions = sessions;
    }

    public void setSession(final SleepSession session) {
        this.session = session;
    }

    /**
     * A static nested class, so a session can be created and used without any enclosing SleepData.
     */
    public static class SleepSession {
        public Date start;
        public Date end;

        public Date getEnd() {
            return end;
        }

        public Date getStart() {
            return start;
        }

        public void setEnd(final Date end) {
            this.end = end;
        }

        public void setStart(final Date start) {
            this.start = start;
        }
    }
}
