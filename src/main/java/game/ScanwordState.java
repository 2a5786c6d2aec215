/*
 * Holds one open level. The constructor builds the board's cell-to-word links, counts distinct
 * cells, reveals letters whose progress bits are set, and counts each word's unrevealed cells.
 * open binds the board, keyboard and list to a state, and selectQuestion loads a word's keys and
 * empty slots. Each finished key animation calls onAnimationFinished, which checks full slots
 * against the answer. A wrong answer sets mode 1. A right one writes the letters and progress bits
 * and saves them, and on a completed board it opens the next level.
 */
package game;

import androidx.recyclerview.widget.RecyclerView;

import com.solmevel.crossword_puzzle.state.WordStateIndex;
import com.solmevel.crossword_puzzle.views.AlvoliaView;
import com.solmevel.crossword_puzzle.views.InputButtonsView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import alphabet.LetterTable;
import app.alvolia.BoardState;
import app.alvolia.BoardUtils;
import app.alvolia.QuestionListAdapter;
import model.CrosswordPuzzle;
import progress.BitSet64;

/**
 * One open level: its progress, the letters solved on the board, the selected question and the
 * views that show them.
 */
public final class ScanwordState {
    /**
     * A cell's progress bit is row × 9 + column, so the 72 cells use bits 0 to 71.
     */
    public static final int ROWS = 8;
    public static final int COLUMNS = 9;
    /**
     * keyTokens pads each question's keys up to this count.
     */
    public static final int KEYS = 14;

    public interface Listener {
        void onModeChanged();
    }

    public final WordStateIndex index;
    public final CrosswordPuzzle[] levels;
    public final int levelId;
    public final CrosswordPuzzle puzzle;
    public final BitSet64 progress;
    public final BoardState board = new BoardState();
    // Solved letter tokens by row and column, null where the cell is not revealed
    public final String[][] cells = new String[ROWS][COLUMNS];

    public int selected = -1;
    // 1 while a wrong answer shows red, 0 otherwise
    public int mode = 0;
    public AlvoliaView alvoliaView;
    public InputButtonsView keyboard;
    public RecyclerView list;
    public Listener listener;

    public ScanwordState(WordStateIndex index, CrosswordPuzzle[] levels, int levelId) {
        this.index = index;
        this.levels = levels;
        this.levelId = levelId;
        this.puzzle = levels[levelId];
        // A saved entry is reused as the same object, so the bits set later land in the one
        // WordStateIndex already holds.
        this.progress = index.states[levelId] != null ? index.states[levelId] : new BitSet64(levelId);

        board.puzzle = puzzle;
        board.solved = progress;
        board.wordCount = puzzle.words.length;
        board.cellLinks = new int[ROWS][COLUMNS][];
        for (final int[][] row : board.cellLinks) {
            for (int col = 0; col < COLUMNS; ++col) {
                // Slot 0 is the across word through the cell and slot 1 the down word, with -1 for
                // none.
                row[col] = new int[]{-1, -1};
            }
        }
        for (int w = 0; w < puzzle.words.length; ++w) {
            final CrosswordPuzzle.Word word = puzzle.words[w];
            // A one-cell word has rowStart equal to rowEnd and is therefore treated as across.
            final boolean horizontal = word.rowStart == word.rowEnd;
            int k = 0;
            for (int row = word.rowStart; row <= word.rowEnd; ++row) {
                for (int col = word.colStart; col <= word.colEnd; ++col, ++k) {
                    final int[] links = board.cellLinks[row][col];
                    // Only the first word to reach a cell counts it, so a crossing cell adds 1 to
                    // cellCount, not 2.
                    if (links[0] < 0 && links[1] < 0) {
                        ++board.cellCount;
                    }
                    // A later word in the same direction over the same cell overwrites the earlier
                    // index.
                    links[horizontal ? 0 : 1] = w;
                    // Row 2, column 4 tests bit 2 × 9 + 4 = 22.
                    if (BoardUtils.isSetWide(progress, row * COLUMNS + col)) {
                        // k is the cell's position within the word, so the letter is taken from
                        // the answer at that offset.
                        cells[row][col] = BoardUtils.letterToken(puzzle.answers[w], k);
                    } else {
                        // pending counts per word, so a hidden crossing cell adds to both of its
                        // words.
                        ++board.pending[w];
                    }
                }
            }
        }
    }

    /**
     * Builds the level's state and shows it in the views, passing over finished levels up to the
     * last one.
     */
    public static ScanwordState open(WordStateIndex index, CrosswordPuzzle[] levels, int levelId,
                                     AlvoliaView boardView, InputButtonsView keyboard,
                                     RecyclerView list, Listener listener) {
        ScanwordState state = new ScanwordState(index, levels, levelId);
        // Stops at the last level even if it is complete too, so some level is always opened.
        while (state.board.isComplete() && state.levelId + 1 < levels.length) {
            state = new ScanwordState(index, levels, state.levelId + 1);
        }
        state.alvoliaView = boardView;
        state.keyboard = keyboard;
        state.list = list;
        state.listener = listener;
        boardView.state = state;
        keyboard.state = state;
        final QuestionListAdapter adapter = new QuestionListAdapter(state.puzzle, list.getContext());
        adapter.state = state;
        list.setAdapter(adapter);
        // The new level starts with no question selected, no keys and no slots.
        state.hideKeys();
        return state;
    }

    public final void selectQuestion(int question, boolean scrollList) {
        selected = question;
        final String answer = puzzle.answers[question];
        keyboard.setLabels(keyTokens(question));
        Arrays.fill(keyboard.slotPool.letters, null);
        keyboard.slotPool.freeCount = answer.length();
        // All slots start empty, and freeCount equals the answer's length until keys fill them.
        keyboard.setSlotCount(answer.length());
        refresh();
        if (scrollList) {
            // List positions match question indexes.
            list.scrollToPosition(question);
        }
    }

    // The keys that sit in slots go back to the keyboard.
    public final void clearSelection() {
        keyboard.resetButtons();
        keyboard.invalidate();
    }

    /**
     * A key landed in a slot. Once no slot is free, the slots are checked against the answer.
     */
    public final void onAnimationFinished() {
        // Nothing is checked until every slot is filled, or when no question is selected.
        if (selected < 0 || keyboard.slotPool.freeCount != 0) {
            return;
        }
        final String answer = puzzle.answers[selected];
        final String[] letters = keyboard.slotPool.letters;
        boolean right = true;
        for (int i = 0; i < answer.length(); ++i) {
            // An empty slot holds null, which never equals a token, so it counts as wrong.
            right &= BoardUtils.letterToken(answer, i).equals(letters[i]);
        }
        if (!right) {
            // Mode 1 stays until the next key animation starts, because KeyButton.animate sets it
            // back to 0.
            mode = 1;
            listener.onModeChanged();
            clearSelection();
            return;
        }

        board.fillWord(selected, cells);
        final CrosswordPuzzle.Word word = puzzle.words[selected];
        int k = 0;
        for (int row = word.rowStart; row <= word.rowEnd; ++row) {
            for (int col = word.colStart; col <= word.colEnd; ++col, ++k) {
                cells[row][col] = BoardUtils.letterToken(answer, k);
                // Every cell of the word gets its bit, including crossing cells that were already
                // set.
                BoardUtils.setBit(progress, row * COLUMNS + col);
            }
        }
        // Stores the progress in the index and queues the database write off the main thread.
        index.save(progress);
        hideKeys();
        if (board.isComplete() && levelId + 1 < levels.length) {
            // The new state takes over the views, so this one no longer receives their calls.
            open(index, levels, levelId + 1, alvoliaView, keyboard, list, listener);
        }
    }

    // No question selected: no keys and no slots.
    public final void hideKeys() {
        selected = -1;
        keyboard.resetButtons();
        // Every label is empty, and KeyButton treats an empty label as hidden once its visibility
        // is updated.
        final String[] blank = new String[KEYS];
        Arrays.fill(blank, "");
        keyboard.setLabels(blank);
        keyboard.setSlotCount(0);
        refresh();
    }

    public final void refresh() {
        keyboard.invalidate();
        alvoliaView.invalidate();
        list.getAdapter().notifyDataSetChanged();
    }

    /**
     * The answer's letters and random others, shuffled; the same for a level and question on every
     * run.
     */
    public final String[] keyTokens(int question) {
        final String answer = puzzle.answers[question];
        // The seed depends only on level and question. Level 3, question 5 gives 3 × 64 + 5 = 197,
        // and each question below 64 in a level gets its own seed.
        final Random random = new Random(levelId * 64L + question);
        final ArrayList<String> tokens = new ArrayList<>();
        for (int i = 0; i < answer.length(); ++i) {
            tokens.add(BoardUtils.letterToken(answer, i));
        }
        // An answer of 14 or more letters gets no random letters.
        while (tokens.size() < KEYS) {
            tokens.add(LetterTable.tokens[random.nextInt(LetterTable.tokens.length)]);
        }
        // The shuffle uses the same seeded Random, so the key order repeats on every run too.
        Collections.shuffle(tokens, random);
        return tokens.toArray(new String[0]);
    }
}
