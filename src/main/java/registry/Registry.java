package registry;

/** Registry holding the callback marker type. */
public interface Registry {
    /** Marker for registry callbacks. */
    interface Callback {
    }
}
