package app.frame;

public final class RahmenConstants {
    /** The photo-frame update event's number. */
    public static int eventId;
}
