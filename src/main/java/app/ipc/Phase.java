package app.ipc;

/**
 * コマンドの進行状態. Progress of the running command: running, result filled in, being
 * cancelled, timed out, or being disconnected.
 */
public enum Phase {
    /**
     * The last three phases are the ways a command stops short of its result.
     */
    RUNNING,
    FILL,
    CANCELING,
    TIMEOUT,
    DISCONNECT
}
