/*
 * Drives the game screen end to end under Robolectric. Each test starts the app through
 * TestApp.launch, which returns once the game screen has replaced the splash, and then acts
 * through three views: the question list, the letter keyboard and the board. It checks the
 * ScanwordState that the board view holds. Taps go through dispatchTouchEvent, and the main looper
 * is then idled or moved forward in time so that clicks and key animations have run before the
 * assertions. Database rows are read on the database's own executor through TestApp.onDatabase.
 */
package com.solmevel.crossword_puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmevel.crossword_puzzle.views.AlvoliaView;
import com.solmevel.crossword_puzzle.views.InputButtonsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import app.alvolia.BoardUtils;
import app.alvolia.KeyButton;
import game.ScanwordState;
import model.CrosswordPuzzle;
import progress.BitSet64;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class, qualifiers = "w360dp-h900dp")
public class GameScreenTest {
	/**
	 * Returns the board view's own state object, so the checks see the same fields the view draws
	 * from.
	 */
	private static ScanwordState state(MainPage page) {
		return ((AlvoliaView) page.findViewById(R.id.alvolia_view)).state;
	}

	/**
	 * getChildAt indexes the laid-out rows, so the row it gets is the question's row only while
	 * the list sits at its top.
	 */
	private static void clickRow(MainPage page, int question) {
		final RecyclerView list = page.findViewById(R.id.question_list);
		list.getChildAt(question).performClick();
	}

	/**
	 * Puts the keyboard's keys into one list, row by row, so a test can count them and remove
	 * letters one at a time.
	 */
	private static List<String> labels(InputButtonsView keyboard) {
		final List<String> labels = new ArrayList<>();
		for (final KeyButton[] row : keyboard.buttons) {
			for (final KeyButton key : row) {
				labels.add(key.label);
			}
		}
		return labels;
	}

	/**
	 * Taps the centre of a cell: with cellSize 40, row 2 and column 3 give x = 140 and y = 100.
	 * The up event comes 10 ms after the down, and idling the looper then runs whatever handling
	 * the view posted.
	 */
	private static void tapBoard(AlvoliaView board, int row, int col) {
		final float x = (col + 0.5f) * board.cellSize;
		final float y = (row + 0.5f) * board.cellSize;
		final long now = SystemClock.uptimeMillis();
		board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Clicking row 1 selects question 1 and spreads its answer's letters among 14 keys.
	 */
	@Test
	public void questionRowSelectsItsAnswerOnTheKeyboard() {
		final MainPage page = TestApp.launch();
		clickRow(page, 1);
		final ScanwordState state = state(page);
		final String answer = state.puzzle.answers[1];
		assertEquals(1, state.selected);
		final InputButtonsView keyboard = page.findViewById(R.id.input_buttons);
		final List<String> keys = labels(keyboard);
		assertEquals(14, keys.size());
		// List.remove drops one match per call, so an answer with two equal letters needs two such
		// keys.
		for (final char letter : answer.toCharArray()) {
			assertTrue(keys.remove(String.valueOf(letter)));
		}
		// One free slot and one line per letter of the answer.
		assertEquals(answer.length(), keyboard.slotPool.freeCount);
		assertEquals(answer.length(), keyboard.lineCount);
	}

	@Test
	public void keysMoveToTheFirstFreeSlotAndBackAndTheRightAnswerFillsTheWord() {
		final MainPage page = TestApp.launch();
		clickRow(page, 0);
		final ScanwordState state = state(page);
		final String answer = state.puzzle.answers[0];
		final InputButtonsView keyboard = page.findViewById(R.id.input_buttons);
		KeyButton key = null;
		for (final KeyButton[] row : keyboard.buttons) {
			for (final KeyButton candidate : row) {
				if (key == null && candidate.label.equals(answer.substring(0, 1))) {
					key = candidate;
				}
			}
		}
		// The tapped key is the first one in row order whose label is the answer's first letter;
		// it takes slot 0 at once, while it is still moving.
		TestApp.tap(keyboard, key);
		assertTrue(key.animating);
		assertEquals(0, key.slot);
		// A moving key ignores taps.
		TestApp.tap(keyboard, key);
		assertEquals(0, key.slot);
		// After 500 ms the key has landed and its bounds equal slot 0's bounds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertFalse(key.animating);
		assertEquals(keyboard.slotBounds[0], key.bounds);
		// A resize keeps a slotted key on its moved slot.
		keyboard.measure(View.MeasureSpec.makeMeasureSpec(keyboard.viewWidth - 60, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(keyboard.viewHeight, View.MeasureSpec.EXACTLY));
		// The measure above made the keyboard 60 px narrower, and the slotted key must still sit
		// on slot 0's bounds after it.
		assertEquals(keyboard.slotBounds[0], key.bounds);
		TestApp.tap(keyboard, key);
		assertEquals(-1, key.slot);
		assertEquals(answer.length(), keyboard.slotPool.freeCount);
		// The wait lets the returning key finish moving; enter would otherwise tap it while it
		// still ignores taps.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

		TestApp.enter(page, answer);
		final CrosswordPuzzle.Word word = state.puzzle.words[0];
		// Cells hold one-letter strings, and only the word's end cell (rowEnd, colEnd) is checked
		// against the answer's last letter.
		assertEquals(answer.substring(answer.length() - 1), state.cells[word.rowEnd][word.colEnd]);
		assertTrue(BoardUtils.isSet(state.progress, 0));
		final RecyclerView list = page.findViewById(R.id.question_list);
		final TextView text = list.getChildAt(0).findViewById(R.id.list_question);
		assertTrue((text.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		// Exactly one row is expected, for the one level touched, and its question bits must match
		// the state's.
		final List<BitSet64> rows = TestApp.onDatabase(page.controller.app.startupGate,
				() -> page.controller.app.startupGate.database.cachedGameStateDao.getAll());
		assertEquals(1, rows.size());
		assertEquals(state.progress.completedWords, rows.get(0).completedWords);
	}

	/**
	 * Reversing the answer gives a word of the same letters, so every key it needs is on the
	 * keyboard.
	 */
	@Test
	public void wrongAnswerShowsRedAndReturnsTheKeysUntilTheNextTap() {
		final MainPage page = TestApp.launch();
		clickRow(page, 0);
		final ScanwordState state = state(page);
		final String answer = state.puzzle.answers[0];
		final InputButtonsView keyboard = page.findViewById(R.id.input_buttons);
		final String wrong = new StringBuilder(answer).reverse().toString();
		// A palindrome would reverse into the answer itself, and that case is ruled out here.
		assertNotEquals(answer, wrong);
		TestApp.enter(page, wrong);
		// After the wrong word the state is in mode 1, bit 0 stays clear, and every key is back
		// out of its slot with all slots free.
		assertEquals(1, state.mode);
		assertFalse(BoardUtils.isSet(state.progress, 0));
		assertEquals(answer.length(), keyboard.slotPool.freeCount);
		for (final KeyButton[] row : keyboard.buttons) {
			for (final KeyButton key : row) {
				assertEquals(-1, key.slot);
			}
		}
		// The next key tap returns the state to mode 0.
		TestApp.tapKey(keyboard, answer.substring(0, 1));
		assertEquals(0, state.mode);
	}

	/**
	 * Tapping the end cell of word 2 selects word 2.
	 */
	@Test
	public void boardTapSelectsTheWordUnderItAndDrawsIt() {
		final MainPage page = TestApp.launch();
		final ScanwordState state = state(page);
		final AlvoliaView board = page.findViewById(R.id.alvolia_view);
		final CrosswordPuzzle.Word word = state.puzzle.words[2];
		tapBoard(board, word.rowEnd, word.colEnd);
		assertEquals(2, state.selected);
		// A cell of no word
		int emptyRow = 0;
		int emptyCol = 0;
		// Walks the board row by row to the first cell whose two cellLinks entries are both
		// negative, meaning no word runs through it. The walk needs at least one such cell on the
		// board.
		while (state.board.cellLinks[emptyRow][emptyCol][0] >= 0 || state.board.cellLinks[emptyRow][emptyCol][1] >= 0) {
			if (++emptyCol == ScanwordState.COLUMNS) {
				emptyCol = 0;
				++emptyRow;
			}
		}
		tapBoard(board, emptyRow, emptyCol);
		assertEquals(2, state.selected);

		// With word 0 solved and word 2 selected, every text drawn on the shadow canvas is
		// recorded.
		clickRow(page, 0);
		TestApp.enter(page, state.puzzle.answers[0]);
		clickRow(page, 2);
		final Bitmap bitmap = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(bitmap);
		board.draw(canvas);
		// Letters of cells that two words share are drawn with each word.
		final Set<String> letters = new TreeSet<>();
		for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); ++i) {
			letters.add(shadowOf(canvas).getDrawnTextEvent(i).text);
		}
		// The set of drawn strings must equal the set of answer 0's letters, so only solved
		// letters are drawn; split("") gives one string per character.
		assertEquals(new TreeSet<>(Arrays.asList(state.puzzle.answers[0].split(""))), letters);
		// The shadow bitmap's description lists what was drawn into it, and it must name the
		// orange_cell drawing.
		assertTrue(shadowOf(bitmap).getDescription().contains("orange_cell"));
	}

	/**
	 * Solves each still unsolved question of the first level, which must open level 1. One answer
	 * of level 1 is then entered.
	 */
	@Test
	public void finishedLevelOpensTheNextAndRestartResumesIt() {
		MainPage page = TestApp.launch();
		final CrosswordPuzzle first = state(page).puzzle;
		for (int q = 0; q < first.answers.length; ++q) {
			if (!BoardUtils.isSet(state(page).progress, q)) {
				clickRow(page, q);
				TestApp.enter(page, first.answers[q]);
			}
		}
		assertEquals(1, state(page).levelId);
		clickRow(page, 0);
		TestApp.enter(page, state(page).puzzle.answers[0]);
		final ScanwordState before = state(page);
		// Waits for an empty call on the database executor before the app is started again.
		TestApp.onDatabase(page.controller.app.startupGate, () -> null);

		page = TestApp.launch();
		final ScanwordState after = state(page);
		assertEquals(1, after.levelId);
		assertTrue(BoardUtils.isSet(after.progress, 0));
		for (int row = 0; row < ScanwordState.ROWS; ++row) {
			// Arrays.asList compares the two rows element by element with equals, so the
			// relaunched state must have equal cell strings.
			assertEquals(Arrays.asList(before.cells[row]), Arrays.asList(after.cells[row]));
		}
	}
}
