/*
 * An immutable value holding a message's timestamp, its text and whether the user sent it.
 */
package feedback;

/** One message of the feedback conversation. */
public class FeedbackEntry {
    public final long time;
    public final String text;
    public final boolean fromUser;

    public FeedbackEntry(long time, String text, boolean fromUser) {
        this.time = time;
        this.text = text;
        this.fromUser = fromUser;
    }
}
