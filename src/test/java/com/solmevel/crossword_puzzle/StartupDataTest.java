/*
 * Checks what start-up reads and writes. It covers the choice of the US or UK word data (from
 * preferences, the lang_v1 row, the locale or the SIM country) and which saved levels land in
 * wordIndex.states. It also covers the version reset, the migration of a version 1 database and a
 * start with no assets. Each test prepares preferences and the game_state_v1 database, then starts
 * the app and waits until the gate is prepared and loaded. The two data sets are told apart by
 * whether the first level's answers contain COLOUR or COLOR.
 */
package com.solmevel.crossword_puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.TelephonyManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.solmevel.crossword_puzzle.database.GameStateDatabase;
import com.solmevel.crossword_puzzle.state.LangVariantRecord;
import com.solmevel.crossword_puzzle.state.ProgressReset;
import com.solmevel.crossword_puzzle.state.SaveLangVariantTask;
import com.solmevel.crossword_puzzle.words.AlvoliaData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

import app.splash.StartupGate;
import model.CrosswordPuzzle;
import progress.BitSet64;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class, qualifiers = "w360dp-h900dp")
public class StartupDataTest {
	private static StartupGate startAndWait() {
		final StartupGate gate = TestApp.start().startupGate;
		TestApp.awaitLoaded(gate);
		return gate;
	}

	private static List<String> firstAnswers(StartupGate gate) {
		return Arrays.asList(((AlvoliaData) gate.wordsLoader.decoder.data).words[0].answers);
	}

	/**
	 * Null stands for no lang row in the database.
	 */
	private static String storedVariant(StartupGate gate) {
		final LangVariantRecord record = TestApp.onDatabase(gate, () -> gate.database.langDao().load());
		return record == null ? null : record.variant;
	}

	// A database as an earlier run of the app leaves it, with one saved level and a variant.
	private static void storeProgress(BitSet64 state, String variant) {
		// Room with main-thread queries lets the test write at once, before start-up runs. Closing
		// the database afterwards lets start-up open the file itself. A null variant leaves the
		// database without a lang row.
		final Context app = RuntimeEnvironment.getApplication();
		final GameStateDatabase db = Room.databaseBuilder(app, GameStateDatabase.class, "game_state_v1")
				.allowMainThreadQueries().build();
		db.gameStateDao().insert(state);
		if (variant != null) {
			new SaveLangVariantTask(db, variant).run();
		}
		db.close();
	}

	/**
	 * Bit i of questions is question i, so 1L marks question 0 and 3L marks questions 0 and 1. The
	 * fixed lowMask lets a test see that the cell masks are restored too.
	 */
	private static BitSet64 progress(int id, long questions) {
		final BitSet64 state = new BitSet64(id);
		state.completedWords = questions;
		state.lowMask = 0x3FL;
		return state;
	}

	@Test
	@Config(qualifiers = "en-rGB")
	public void britishLocaleGivesUkDataAndSavesTheVariantWithoutLoadingStates() {
		// With en-rGB and no stored variant, start-up picks UK and writes it to the LANG_VARIANT
		// preference and to the lang row. The level 1 row saved beforehand is not loaded, and the
		// game list gets one row per question.
		storeProgress(progress(1, 1L), null);
		final StartupGate gate = startAndWait();
		assertEquals("UK", TestApp.prefs().getString("LANG_VARIANT", ""));
		assertEquals("UK", storedVariant(gate));
		assertTrue(firstAnswers(gate).contains("COLOUR"));
		assertNull(gate.wordIndex.states[1]);
		final MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
		TestApp.awaitGameScreen(page);
		final RecyclerView list = page.findViewById(R.id.question_list);
		assertEquals(firstAnswers(gate).size(), list.getAdapter().getItemCount());
	}

	@Test
	@Config(qualifiers = "en-rUS")
	public void britishSimCountryGivesUk() {
		// The locale alone is US, but a SIM country of gb turns the choice to UK.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("gb");
		final StartupGate gate = startAndWait();
		assertEquals("UK", TestApp.prefs().getString("LANG_VARIANT", ""));
		assertTrue(firstAnswers(gate).contains("COLOUR"));
	}

	@Test
	@Config(qualifiers = "en")
	public void bareLanguageGivesUs() {
		// A language with no region gives US.
		final StartupGate gate = startAndWait();
		assertEquals("US", TestApp.prefs().getString("LANG_VARIANT", ""));
		assertEquals("US", storedVariant(gate));
		assertTrue(firstAnswers(gate).contains("COLOR"));
	}

	@Test
	@Config(qualifiers = "en-rGB")
	public void storedVariantIsUsedAsItIsAndStatesAreLoaded() {
		// Preferences first: a US player in Britain keeps US data.
		TestApp.prefs().edit().putString("LANG_VARIANT", "US").commit();
		// The preference says US and the lang row says UK. Level 2 is saved with questions 0 and 1
		// and the mask.
		storeProgress(progress(2, 3L), "UK");
		StartupGate gate = startAndWait();
		assertTrue(firstAnswers(gate).contains("COLOR"));
		// The preference wins, and level 2 loads with its question bits and mask.
		assertEquals(3L, gate.wordIndex.states[2].completedWords);
		assertEquals(0x3FL, gate.wordIndex.states[2].lowMask);

		// Without it, the lang_v1 row.
		TestApp.prefs().edit().clear().commit();
		// With the preferences cleared, the lang row's UK is used. The preference stays empty
		// rather than being filled from the row, and level 2 still loads.
		gate = startAndWait();
		assertTrue(firstAnswers(gate).contains("COLOUR"));
		assertEquals("", TestApp.prefs().getString("LANG_VARIANT", ""));
		assertEquals(3L, gate.wordIndex.states[2].completedWords);
	}

	@Test
	public void versionResetClearsListedLevelsAndSkipsIdsBeyondTheData() {
		// The stored version label 3_ differs from the current 4_, so start-up runs its reset and
		// then stores 4_.
		TestApp.prefs().edit().putString("LANG_VARIANT", "US").putString("VERSION_LABEL", "3_").commit();
		storeProgress(progress(0, 1L), null);
		final StartupGate gate = startAndWait();
		// Shipped data has three levels, so the US list (237) leaves level 0 as it is.
		assertEquals(1L, gate.wordIndex.states[0].completedWords);
		assertEquals("4_", TestApp.prefs().getString("VERSION_LABEL", ""));

		// Level 1 is saved, and then levels 0 and 99 are cleared. Level 0 leaves memory and the
		// database, and 99, which lies beyond the data, causes no error. Level 1 stays, as the
		// only row.
		gate.wordIndex.states[1] = progress(1, 1L);
		TestApp.onDatabase(gate, () -> {
			gate.database.cachedGameStateDao.insert(gate.wordIndex.states[1]);
			ProgressReset.clearLevels(gate, new int[]{0, 99});
			return null;
		});
		assertNull(gate.wordIndex.states[0]);
		assertEquals(1L, gate.wordIndex.states[1].completedWords);
		final List<BitSet64> rows = TestApp.onDatabase(gate, () -> gate.database.cachedGameStateDao.getAll());
		assertEquals(1, rows.size());
		assertEquals(1, rows.get(0).id);
	}

	@Test
	public void versionOneDatabaseMigratesKeepingItsRows() {
		final Context app = RuntimeEnvironment.getApplication();
		// The databases directory may not exist yet, and openOrCreateDatabase needs it.
		app.getDatabasePath("game_state_v1").getParentFile().mkdirs();
		final SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("game_state_v1"), null);
		// A version 1 schema with the old column names, holding one row: level 1, questionMask 5,
		// lowCellMask 7.
		old.execSQL("CREATE TABLE `game_state_v1` (`levelId` INTEGER NOT NULL, `questionMask` INTEGER NOT NULL, `lowCellMask` INTEGER NOT NULL, `highCellMask` INTEGER NOT NULL, `fillPart` INTEGER NOT NULL, PRIMARY KEY(`levelId`))");
		old.execSQL("INSERT INTO `game_state_v1` VALUES (1, 5, 7, 0, 0)");
		old.setVersion(1);
		old.close();
		TestApp.prefs().edit().putString("LANG_VARIANT", "US").commit();

		final StartupGate gate = startAndWait();
		// After migration the row reads back as completedWords 5 and lowMask 7. There is no lang
		// row at first, but one can then be saved, and the database reports version 2.
		assertEquals(5L, gate.wordIndex.states[1].completedWords);
		assertEquals(7L, gate.wordIndex.states[1].lowMask);
		assertNull(storedVariant(gate));
		TestApp.onDatabase(gate, () -> {
			new SaveLangVariantTask(gate.database, "UK").run();
			return null;
		});
		assertEquals("UK", storedVariant(gate));
		assertEquals(2, TestApp.onDatabase(gate, () -> gate.database.getOpenHelper().getReadableDatabase().getVersion()).intValue());
	}

	@Test
	public void unreadableShadesFileIsLoggedAndStartCompletesWithNoLevels() {
		// With noAssets set, TestApp returns the system AssetManager, so the word file is not
		// found. Start-up logs the failure under AssetsDB and finishes with zero levels. The game
		// screen still appears, and its list has no adapter. The finally block clears the static
		// flag so later tests see the assets.
		TestApp.noAssets = true;
		try {
			final StartupGate gate = startAndWait();
			assertEquals(0, ((AlvoliaData) gate.wordsLoader.decoder.data).words.length);
			assertTrue(ShadowLog.getLogsForTag("AssetsDB").stream()
					.anyMatch(log -> log.msg.equals("Scanwords cannot load")));
			final MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
			TestApp.awaitGameScreen(page);
			final RecyclerView list = page.findViewById(R.id.question_list);
			assertNull(list.getAdapter());
		} finally {
			TestApp.noAssets = false;
		}
	}
}
