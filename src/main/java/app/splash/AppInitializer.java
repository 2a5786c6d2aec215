/*
 * Runs the startup sequence. It gives the StartupGate a main-thread Handler, creates the launch
 * tracker and copies the previous version label onto the gate. It then queues a DatabaseLoadTask
 * on a one-thread executor, creates the app service, marks the gate prepared and starts the 500 ms
 * retry loop.
 */
package app.splash;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;

import com.solmevel.crossword_puzzle.GlobalApp;
import com.solmevel.crossword_puzzle.services.AppService;
import com.solmevel.crossword_puzzle.state.AppSettings;
import com.solmevel.crossword_puzzle.tracking.LaunchTracker;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AppInitializer implements Runnable {
	public final StartupGate gate;
	public final GlobalApp app;

	public AppInitializer(StartupGate gate, GlobalApp app) {
		this.gate = gate;
		this.app = app;
	}

	@Override
	public final void run() {
		StartupGate gate = this.gate;
		GlobalApp app = this.app;
		gate.getClass();
		// This handler must exist before the postDelayed call at the end, and before retryShow
		// reschedules itself through it.
		gate.handler = new Handler(Looper.getMainLooper());
		long keepAlive = 10L;
		BlockingQueue queue = new LinkedBlockingQueue();
		int maxThreads = 1;
		// Core size 0, max 1 and an unbounded queue mean queued tasks run one at a time on a
		// single thread, which exits after 10 idle minutes. The database later reuses this
		// executor.
		ThreadPoolExecutor executor = new ThreadPoolExecutor(0, maxThreads, keepAlive, TimeUnit.MINUTES, queue);
		AppSettings settings = AppSettings.get(app);
		LaunchTracker tracker;
		synchronized (LaunchTracker.class) {
			if (LaunchTracker.instance == null) {
				LaunchTracker.instance = new LaunchTracker(app, settings);
			}
			tracker = LaunchTracker.instance;
		}
		if (tracker.launchTime < 0) {
			tracker.launchTime = System.currentTimeMillis();
		}
		tracker.onLaunch(app);
		String oldVersion = settings.versionLabel;
		// The old label is saved before it is overwritten and before the load task is queued,
		// because that task compares it to choose which progress to clear.
		gate.versionLabel = oldVersion;
		String newVersion = "4_";
		settings.versionLabel = newVersion;
		SharedPreferences.Editor editor = settings.editor;
		editor.putString("VERSION_LABEL", newVersion);
		editor.apply();
		executor.execute(new DatabaseLoadTask(app, gate, settings, executor, 0));
		try {
			WebSettings.getDefaultUserAgent(app);
		} catch (Exception ignored) {
		}
		if (AppService.instance == null) {
			AppService.instance = new AppService(app, settings);
		}
		gate.markReady();
		long delayMs = 500L;
		gate.handler.postDelayed(() -> StartupGate.retryShow(gate), delayMs);
	}
}
