package app.threading;

/** Default executor delegate of MainThreadGuard. */
public class DefaultExecutor {
}
