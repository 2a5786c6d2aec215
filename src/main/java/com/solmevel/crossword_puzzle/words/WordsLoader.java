/*
 * Holds the asset manager and a Decoder. The decoder turns a BinaryInput in the layout described
 * on it into an AlvoliaData of CrosswordPuzzle levels. MainPage later reads that result from
 * decoder.data.
 */
package com.solmevel.crossword_puzzle.words;

import android.content.res.AssetManager;

import java.io.IOException;

import model.CrosswordPuzzle;

public final class WordsLoader {
    public final AssetManager assetManager;
    public final Decoder decoder = new Decoder();

    public WordsLoader(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    /**
     * Reads a shades file: int level count; per level int word count; per word UTF question, UTF
     * answer, bytes rowStart, colStart, rowEnd, colEnd. data stays empty until a whole file is read.
     */
    public static final class Decoder {
        public Object data = new AlvoliaData();

        public void read(BinaryInput in) throws IOException {
            // The leading count sizes the level array. A negative count throws
            // NegativeArraySizeException before anything is stored.
            final CrosswordPuzzle[] levels = new CrosswordPuzzle[in.readInt()];
            for (int level = 0; level < levels.length; ++level) {
                final int count = in.readInt();
                final CrosswordPuzzle puzzle = new CrosswordPuzzle();
                // Questions, answers and word positions are parallel arrays indexed by the word's
                // position in the file.
                puzzle.words = new CrosswordPuzzle.Word[count];
                puzzle.answers = new String[count];
                puzzle.questions = new String[count];
                for (int i = 0; i < count; ++i) {
                    puzzle.questions[i] = in.readUTF();
                    puzzle.answers[i] = in.readUTF();
                    final CrosswordPuzzle.Word word = new CrosswordPuzzle.Word();
                    // readByte is signed, giving -128 to 127, which covers board rows 0 to 7 and
                    // columns 0 to 8.
                    word.rowStart = in.readByte();
                    word.colStart = in.readByte();
                    word.rowEnd = in.readByte();
                    word.colEnd = in.readByte();
                    puzzle.words[i] = word;
                }
                levels[level] = puzzle;
            }
            final AlvoliaData result = new AlvoliaData();
            result.words = levels;
            // Assigned only after every level is read. An IOException partway through, such as an
            // early end of file, leaves the previous data in place.
            data = result;
        }
    }
}
