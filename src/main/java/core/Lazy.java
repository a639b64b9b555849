package core;

import java.io.Serializable;

import y3.e_2;

public final class Lazy<T> implements Serializable {
   public volatile Object _value;
   public l6.a_2<? extends T> initializer;
   public final Object lock;

   public Lazy(l6.a_2 initializer) {
      this.initializer = initializer;
      // r.c.J marks "not computed"; a computed null is stored as is and never reruns the
      // initializer.
      this._value = r.c.J;
      this.lock = this;
   }

   public final T getValue() {
      Object value = this._value;
      r.c uninitialized = r.c.J;
      // A single volatile read is the fast path once the value is set.
      if(value != uninitialized) {
         return (T)value;
      }

      // Checked again under the lock so the initializer runs only once
      Object result;
      synchronized(this.lock) {
         result = this._value;
         if(result == uninitialized) {
            l6.a_2<? extends T> init = this.initializer;
            e_2.h(init);
            result = init.b();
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
      if(this._value != r.c.J) {
         text = String.valueOf(this.getValue());
      } else {
         text = "Lazy value not initialized yet.";
      }

      return text;
   }
}
