package app.alvolia;

/**
 * Up to nine letter tokens by position. Text longer than nine characters overruns the array.
 */
public final class LetterBuffer {
    public final Object letters = new String[9];
    public final Object buffer = new StringBuilder();
    public int filled;
    public int cursor;

    {
        ((StringBuilder) buffer).ensureCapacity(9);
    }

    public final void setLetter(String token, int index) {
        ((String[]) letters)[index] = token;
        --filled;
    }

    public final void clearLetter(int index) {
        ((String[]) letters)[index] = null;
        ++filled;
    }

    /**
     * Resets filled to zero and fills only empty slots, keeping tokens already placed.
     */
    public final void fillLetters(String text) {
        filled = 0;
        for (int i = 0; i < text.length(); ++i) {
            if (((String[]) letters)[i] == null) {
                ((String[]) letters)[i] = BoardUtils.letterToken(text, i);
            }
        }
    }
}
