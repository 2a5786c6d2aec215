/*
 * Follows a cold start. The application is started while the test holds the LaunchTracker class
 * lock, so MainPage is built and shows its splash first. The test then waits until the gate is
 * prepared, has loaded its data and has a pending poll. The splash must survive one idle of the
 * looper and give way to the game screen only after 500 ms more. Last come the stored settings,
 * the tracker, the database and the first level's questions in the list.
 */
package com.solmevel.crossword_puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmevel.crossword_puzzle.state.AppSettings;
import com.solmevel.crossword_puzzle.tracking.LaunchTracker;
import com.solmevel.crossword_puzzle.words.AlvoliaData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.splash.StartupGate;
import model.CrosswordPuzzle;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class, qualifiers = "w360dp-h900dp")
public class StartTest {
	@Test
	public void splashGivesWayToTheFirstLevelAfterTheNextPoll() {
		final TestApp app;
		final MainPage page;
		// Start-up takes this lock first, so it waits until the page is up.
		synchronized (LaunchTracker.class) {
			app = TestApp.start();
			page = Robolectric.buildActivity(MainPage.class).setup().get();
			assertNotNull(page.findViewById(R.id.splashscreen_app_icon));
			assertNull(page.findViewById(R.id.game_screen));
		}

		final StartupGate gate = app.startupGate;
		TestApp.awaitLoaded(gate);
		// The poll that start-up posts last
		TestApp.await(() -> gate.handler != null && gate.handler.hasMessagesOrCallbacks());
		// Idling runs only what is due now, not the delayed poll.
		shadowOf(Looper.getMainLooper()).idle();
		// Ready, but the splash stays up until the poll 500 ms after start-up.
		assertNotNull(page.findViewById(R.id.splashscreen_app_icon));
		assertNull(page.findViewById(R.id.game_screen));

		// Moving the clock 500 ms runs the poll, which swaps the splash for the game screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertNull(page.findViewById(R.id.splashscreen_app_icon));
		assertNotNull(page.findViewById(R.id.game_screen));

		final AppSettings settings = AppSettings.get(app);
		assertEquals("4_", settings.versionLabel);
		// A first start in a clean test environment counts one launch.
		assertEquals(1, settings.launchCount);
		assertNotNull(LaunchTracker.instance);
		assertNotNull(gate.database);
		final CrosswordPuzzle first = ((AlvoliaData) gate.wordsLoader.decoder.data).words[0];
		final RecyclerView list = page.findViewById(R.id.question_list);
		assertEquals(first.questions.length, list.getAdapter().getItemCount());
		final TextView row = list.getChildAt(0).findViewById(R.id.list_question);
		// The row text must be the first question with its line breaks turned into spaces and the
		// ends trimmed.
		assertEquals(CrosswordPuzzle.formatQuestion(first.questions[0]), row.getText().toString());
	}
}
