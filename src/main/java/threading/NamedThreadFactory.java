package threading;

import java.util.concurrent.ThreadFactory;

import lang.Checks;

public final class NamedThreadFactory implements ThreadFactory {
   public final boolean daemon;
   public final String name;

   public NamedThreadFactory(String name, boolean daemon) {
      this.name = name;
      this.daemon = daemon;
   }

   /**
    * Every thread from this factory gets the same name and daemon flag.
    */
   public Thread newThread(Runnable runnable) {
      String name = this.name;
      boolean daemon = this.daemon;
      Checks.checkParam(name, "$name");
      Thread thread = new Thread(runnable, name);
      thread.setDaemon(daemon);
      return thread;
   }
}
