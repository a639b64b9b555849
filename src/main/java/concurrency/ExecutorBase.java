package concurrency;

/** Base type of executors. */
public abstract class ExecutorBase {
}
