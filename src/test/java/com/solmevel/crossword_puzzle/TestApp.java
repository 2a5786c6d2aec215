package com.solmevel.crossword_puzzle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.solmevel.crossword_puzzle.services.AppService;
import com.solmevel.crossword_puzzle.state.AppSettings;
import com.solmevel.crossword_puzzle.tracking.LaunchTracker;
import com.solmevel.crossword_puzzle.views.InputButtonsView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import app.alvolia.KeyButton;
import app.splash.StartupGate;

/**
 * The app as the manifest names it, started by the test once its inputs (preferences, database
 * files, locale) are in place. The singletons of an earlier test are dropped first.
 */
public class TestApp extends GlobalApp {
	// Set by a test: the start-up then finds none of the app's assets.
	public static boolean noAssets = false;

	@Override
	public void onCreate() {
	}

	@Override
	public AssetManager getAssets() {
		return noAssets ? Resources.getSystem().getAssets() : super.getAssets();
	}

	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	// Runs a database call on the database's own executor and waits for it.
	public static <T> T onDatabase(StartupGate gate, Callable<T> call) {
		try {
			return gate.database.queryExecutor.submit(call).get();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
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
		// The fade-in and the first layout
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	// Taps the key that shows label and is not in a slot, and lets it land.
	public static void tapKey(InputButtonsView keyboard, String label) {
		for (final KeyButton[] row : keyboard.buttons) {
			for (final KeyButton key : row) {
				if (label.equals(key.label) && key.slot == -1) {
					tap(keyboard, key);
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
					return;
				}
			}
		}
		throw new AssertionError("no free key " + label);
	}

	public static void tap(View view, KeyButton key) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				key.bounds.centerX(), key.bounds.centerY(), 0));
	}

	public static void enter(MainPage page, String answer) {
		final InputButtonsView keyboard = page.findViewById(R.id.input_buttons);
		for (int i = 0; i < answer.length(); ++i) {
			tapKey(keyboard, answer.substring(i, i + 1));
		}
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
