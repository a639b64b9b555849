package core;

/**
 * A NullPointerException subtype, so existing NullPointerException handlers also catch it.
 */
public final class MissingValueException extends NullPointerException {
   public MissingValueException() {
   }

   public MissingValueException(String message) {
      super(message);
   }
}
