/*
 * Callback base class that receives a Status value together with an integer message.
 */
package art.library.utils.listeners;

public abstract class TaskListener {
    public enum Status {
        COMPLETED, FAIL, STATUS
    };

    public abstract void status(Status status, int message);
}
