/*
 * Static helpers for bit masks and letter grids. isSet tests one bit of completedWords. isSetWide
 * and setBit split a bit index across lowMask (0-59) and highMask (60 and up). countSameNeighbors
 * compares a cell with its neighbours in a row-major grid seven cells wide. letterToken maps an
 * uppercase character to an entry of the letter table.
 */
package app.alvolia;

import alphabet.LetterTable;
import progress.BitSet64;

public final class BoardUtils {
    public static boolean isSet(final BitSet64 set, final int bit) {
        // Bit 3 tests completedWords & 8.
        return (set.completedWords & 1L << bit) != 0;
    }

    // Bits below 60 live in the low mask, the rest in the high mask
    public static boolean isSetWide(final BitSet64 set, final int bit) {
        if (bit < 60) {
            return (set.lowMask & 1L << bit) != 0;
        }
        // Bit 65 reads bit 5 of highMask.
        return (set.highMask & 1L << bit - 60) != 0;
    }

    public static void setBit(BitSet64 set, int bit) {
        if (bit < 60) {
            set.lowMask |= 1L << bit;
        } else {
            set.highMask |= 1L << bit - 60;
        }
    }

    // Counts equal letters above, below, left and right in rows of 7
    public static int countSameNeighbors(int index, String[] letters) {
        int count = 0;
        // The up and down neighbours are seven cells away; each comparison is bounds-checked
        // against the array.
        if (index - 7 >= 0 && letters[index].equals(letters[index - 7])) {
            ++count;
        }
        if (index + 7 < letters.length && letters[index].equals(letters[index + 7])) {
            ++count;
        }
        if (index != 0 && index != 7 && letters[index].equals(letters[index - 1])) {
            ++count;
        }
        // After this step, letters[index - 1] is the original cell and letters[index] is its right
        // neighbour; index 7 here means original cell 6, the end of the first row.
        index += 1;
        if (index != 7 && index != letters.length && letters[index - 1].equals(letters[index])) {
            ++count;
        }
        return count;
    }

    public static String letterToken (String original, int index) {
        // 'A' maps to tokens[0] and 'C' to tokens[2]; only the character at index in original is
        // used.
        return LetterTable.tokens[original.charAt(index) - 'A'];
    }
}
