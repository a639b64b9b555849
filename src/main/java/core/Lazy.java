package core;

import java.io.Serializable;

import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class Lazy<T> implements Serializable {
   public volatile Object _value;
   public Function0<? extends T> initializer;
   public final Object lock;

   public Lazy(Function0<? extends T> initializer) {
      this.initializer = initializer;
      // UNINITIALIZED_VALUE marks "not computed"; a computed null is stored as is and never reruns the
      // initializer.
      this._value = UNINITIALIZED_VALUE.INSTANCE;
      this.lock = this;
   }

   public final T getValue() {
      Object value = this._value;
      UNINITIALIZED_VALUE uninitialized = UNINITIALIZED_VALUE.INSTANCE;
      // A single volatile read is the fast path once the value is set.
      if(value != uninitialized) {
         return (T)value;
      }

      // Checked again under the lock so the initializer runs only once
      Object result;
      synchronized(this.lock) {
         result = this._value;
         if(result == uninitialized) {
            Function0<? extends T> init = this.initializer;
            Intrinsics.checkNotNull(init);
            result = init.invoke();
            this._value = result;
            // The initializer is dropped after its one run so it can be collected.
            this.initializer = null;
         }
      }

      return (T)result;
   }

   public String toString() {
      String text;
      // Checked first so toString never forces initialization.
      if(this._value != UNINITIALIZED_VALUE.INSTANCE) {
         text = String.valueOf(this.getValue());
      } else {
         text = "Lazy value not initialized yet.";
      }

      return text;
   }
}
