/*
 * Tracks which words of a puzzle are solved, as bit i of solved.completedWords for word i, along
 * with a per-word count of letters still missing in pending. fillWord marks one word solved and
 * walks its row and column span. For each board cell that is still null, it calls releaseCell,
 * which lowers the pending count of the words crossing that cell and marks a word solved once its
 * count reaches zero. isComplete is true once the low wordCount bits are all set.
 */
package app.alvolia;

import model.CrosswordPuzzle;
import progress.BitSet64;

public final class BoardState {
    public CrosswordPuzzle puzzle;
    public BitSet64 solved;

    // Per cell (row, column): the two word indices crossing it, negative where there is none
    public int[][][] cellLinks;

    /**
     * Indexed by word id, holding the number of unreleased cells of each word; 30 slots.
     */
    public final int[] pending = new int[30];
    public int cellCount;
    public int wordCount;
    public int letterCount;
    public int cursor;

    public final boolean isComplete() {
        // For wordCount 3 the target is (1L << 3) - 1 = 0b111, so all three word bits must be set.
        return solved.completedWords == (1L << wordCount) - 1;
    }

    public final void fillWord(int wordId, String[][] board) {
        if (BoardUtils.isSet(solved, wordId)) {
            return;
        }

        // Set before the cells are released, so releaseCell skips this word and changes only the
        // counts of the words crossing it.
        solved.completedWords |= 1L << wordId;
        for (int row = puzzle.words[wordId].rowStart; row <= puzzle.words[wordId].rowEnd; ++row) {
            for (int col = puzzle.words[wordId].colStart; col <= puzzle.words[wordId].colEnd; ++col) {
                // Cells that already hold a letter are skipped; only empty cells lower the
                // crossing words' pending counts.
                if (board[row][col] == null) {
                    releaseCell(row, col);
                }
            }
        }
    }

    public final void releaseCell(int row, int col) {
        final int[] neighbors = cellLinks[row][col];
        final int horizontalWord = neighbors[0];
        final int verticalWord = neighbors[1];

        // Solved words are passed over, so their counters are left alone; a count that drops to
        // zero or below marks that word solved.
        if (horizontalWord >= 0 && !BoardUtils.isSet(solved, horizontalWord)
                && --pending[horizontalWord] <= 0) {
            solved.completedWords |= 1L << horizontalWord;
        }
        if (verticalWord >= 0 && !BoardUtils.isSet(solved, verticalWord)
                && --pending[verticalWord] <= 0) {
            solved.completedWords |= 1L << verticalWord;
        }
    }
}
