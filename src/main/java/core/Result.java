package core;

import java.io.Serializable;

import lang.Checks;

public final class Result<T> implements Serializable {
   public static final Throwable exceptionOrNull(Object value) {
      // Only a Failure yields its exception; any other value, including null, gives null.
      return value instanceof Failure?((Failure)value).exception:null;
   }

   public static final class Failure implements Serializable {
      public final Throwable exception;

      public Failure(Throwable exception) {
         Checks.checkParam(exception, "exception");
         this.exception = exception;
      }

      public boolean equals(Object other) {
         boolean same;
         // A Failure equals only another Failure holding an equal exception.
         if(other instanceof Failure && Checks.same(this.exception, ((Failure)other).exception)) {
            same = true;
         } else {
            same = false;
         }

         return same;
      }

      public int hashCode() {
         return this.exception.hashCode();
      }

      public String toString() {
         StringBuilder builder = new StringBuilder("Failure(");
         builder.append(this.exception);
         builder.append(')');
         return builder.toString();
      }
   }
}
