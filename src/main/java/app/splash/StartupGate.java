/*
 * Holds the state shared between startup work and the splash UI. AppInitializer sets prepared
 * through markReady, DatabaseLoadTask sets dataLoaded and the loaded objects, and
 * SplashScreenController registers as pendingSplash. The flags and retryCount are read and written
 * under the gate's own lock. The gate attaches content only once both flags are set and
 * LaunchTracker.shouldWait returns false.
 */
package app.splash;

import android.os.Handler;

import androidx.activity.ComponentActivity;

import com.solmevel.crossword_puzzle.database.GameStateDatabase;
import com.solmevel.crossword_puzzle.state.WordStateIndex;
import com.solmevel.crossword_puzzle.tracking.LaunchTracker;
import com.solmevel.crossword_puzzle.words.WordsLoader;

public final class StartupGate {
	public Handler handler = null;
	public int retryCount = 0;
	public String versionLabel = "";
	public WordsLoader wordsLoader = null;
	public GameStateDatabase database = null;
	public WordStateIndex wordIndex = null;
	public boolean prepared = false;
	public boolean dataLoaded = false;
	public SplashScreenController pendingSplash = null;

	// Shows the content once ready, otherwise checks again every 500 ms.
	public static void retryShow(StartupGate gate) {
		boolean retry;
		synchronized (gate) {
			if (gate.prepared && gate.dataLoaded) {
				int count = gate.retryCount;
				gate.retryCount = count + 1;
				// Counts this attempt. Example: with retryCount 2 this makes it 3; if
				// shouldWait(3) is false, showIfReady raises it to 4 and asks again.
				retry = !LaunchTracker.shouldWait(gate.retryCount);
			} else {
				retry = false;
			}
		}
		if (retry) {
			gate.showIfReady();
		} else {
			int delayMs = 500;
			Handler h = gate.handler;
			// Rescheduling stops if no handler was set.
			if (h != null) {
				Runnable runnable = () -> retryShow(gate);
				h.postDelayed(runnable, (long) delayMs);
			}
		}
	}

	public final void markReady() {
		synchronized (this) {
			this.prepared = true;
		}
		this.showIfReady();
	}

	public final void showIfReady() {
		boolean show;
		synchronized (this) {
			if (!this.prepared || !this.dataLoaded) {
				show = false;
			} else {
				int count = this.retryCount + 1;
				this.retryCount = count;
				show = !LaunchTracker.shouldWait(count);
			}
		}
		if (show) {
			SplashScreenController pending;
			synchronized (this) {
				// The pending controller is taken and cleared under one lock, so only one caller
				// attaches it.
				pending = this.pendingSplash;
				this.pendingSplash = null;
			}
			if (pending != null) {
				ComponentActivity act = pending.host.getActivity();
				act.runOnUiThread(new SplashViewAttacher(pending, act, true));
			}
		}
	}
}
