package model;

/**
 * One level: word i is the span of answers[i] on the 8 x 9 board, asked by questions[i].
 */
public final class CrosswordPuzzle {
    public static final class Word {
        public int rowStart;
        public int colStart;
        public int rowEnd;
        public int colEnd;
    }

    public Word[] words;
    public String[] answers;
    public String[] questions;

    // The data keeps line breaks of the printed clue; the list shows it on one line.
    public static String formatQuestion(String question) {
        return question.replace('\n', ' ').trim();
    }
}
