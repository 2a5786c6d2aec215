package app.lifecycle;

/**
 * Receives the activity's start and stop through StartStopObserver; it does nothing with them.
 */
public final class LifecycleTracker {
}
