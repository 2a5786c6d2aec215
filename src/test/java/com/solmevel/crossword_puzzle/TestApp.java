package com.solmevel.crossword_puzzle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solmevel.crossword_puzzle.services.AppService;
import com.solmevel.crossword_puzzle.state.AppSettings;
import com.solmevel.crossword_puzzle.tracking.LaunchTracker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.splash.StartupGate;

/**
 * The app as the manifest names it, started by the test once its inputs (preferences, database
 * files, locale) are in place. The singletons of an earlier test are dropped first.
 */
public class TestApp extends GlobalApp {
	@Override
	public void onCreate() {
	}

	public static TestApp start() {
		AppSettings.instance = null;
		LaunchTracker.instance = null;
		AppService.instance = null;
		final TestApp app = (TestApp) RuntimeEnvironment.getApplication();
		app.callStart();
		return app;
	}

	public void callStart() {
		super.onCreate();
	}

	// Starts the app and MainPage, and waits until the game screen replaces the splash.
	public static MainPage launch() {
		start();
		final MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
		awaitGameScreen(page);
		return page;
	}

	public static void awaitGameScreen(MainPage page) {
		for (int i = 0; i < 200 && page.findViewById(R.id.game_screen) == null; ++i) {
			sleep();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(page.findViewById(R.id.game_screen) != null);
	}

	public static void await(BooleanSupplier condition) {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); ++i) {
			sleep();
		}
		assertTrue(condition.getAsBoolean());
	}

	public static void awaitLoaded(StartupGate gate) {
		await(() -> {
			synchronized (gate) {
				return gate.prepared && gate.dataLoaded;
			}
		});
	}

	public static void sleep() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
