package app.threading;

import android.os.Looper;

import concurrency.ExecutorBase;

/**
 * Main thread guard singleton class.
 * It provides means of verifying that code is executed on the main thread.
 */
public final class MainThreadGuard extends ExecutorBase {

    /**
     * Singleton instance cache, created lazily via double-checked locking.
     */
    public static volatile MainThreadGuard instance;

    /**
     * Default delegate created together with this instance.
     */
    public DefaultExecutor primaryDelegate;


    /**
     * Active delegate, initially the default one.
     */
    public DefaultExecutor delegate;


    /**
     * Returns current singleton instance.
     * Or tries to instantiate a new one.
     * @return The current singleton instance.
     */
    public static MainThreadGuard getInstance() {

        //If it is already set, return it.
        if(instance != null) return instance;

        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance; volatile makes the reference visible only once it is fully built.
        synchronized (MainThreadGuard.class) {

            //Make sure it was not instantiated by another thread
            if(instance == null) {

                //Try to create an instance
                instance = new MainThreadGuard();
            }
            return instance;
        }
    }

    /**
     * Creates a new instance with the default delegate.
     */
    public MainThreadGuard() {

        // Both fields refer to the same DefaultExecutor until delegate is reassigned.
        primaryDelegate = new DefaultExecutor();
        delegate = primaryDelegate;
    }


    // MARK: - Public API

    /**
     * Verifies whether this thread is the main thread.
     * @return Whether the currently used thread is the main thread.
     */
    public final boolean isOnMainThread() {
        // True only on the thread that owns the main Looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
