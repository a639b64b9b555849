package events;

/** Event source holding the handler marker type. */
public interface EventSource {
    /** Marker for event handlers. */
    interface Handler {
    }
}
