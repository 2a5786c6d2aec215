/*
 * Lifecycle observer holding a LifecycleTracker that matches only ON_START and ON_STOP events.
 * Both branches only dereference the tracker, so every other event passes through with no effect.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

public final class StartStopObserver implements LifecycleEventObserver {
	public final LifecycleTracker controller;

	public StartStopObserver(LifecycleTracker controller) {
		this.controller = controller;
	}

	@Override
	public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
		LifecycleTracker ctrl = this.controller;
		// Throws on any event if the tracker field is null.
		Intrinsics.checkNotNullParameter(ctrl, "this$0");
		if (event == Lifecycle.Event.ON_START) {
			ctrl.getClass();
		} else if (event == Lifecycle.Event.ON_STOP) {
			ctrl.getClass();
		}
	}
}
