/*
 * Holds up to nine letter tokens along with a count of free slots that setLetter lowers and
 * clearLetter raises by one per call.
 */
package app.alvolia;

public final class LetterBuffer {
    public final String[] letters = new String[9];
    public final StringBuilder buffer = new StringBuilder();
    public int freeCount;
    public int cursor;

    {
        // Room for nine characters, one per letter slot.
        buffer.ensureCapacity(9);
    }

    public final void setLetter(String token, int index) {
        letters[index] = token;
        --freeCount;
    }

    public final void clearLetter(int index) {
        letters[index] = null;
        ++freeCount;
    }

    /**
     * Resets freeCount to zero and fills only empty slots, keeping tokens already placed.
     */
    public final void fillLetters(String text) {
        freeCount = 0;
        for (int i = 0; i < text.length(); ++i) {
            if (letters[i] == null) {
                // Only empty slots take the token for character i of text; placed tokens keep
                // their value.
                letters[i] = BoardUtils.letterToken(text, i);
            }
        }
    }
}
