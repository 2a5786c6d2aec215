package com.solmevel.crossword_puzzle.words;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * Big-endian reads of the shades files: ints, bytes and modified UTF-8 strings.
 */
public final class BinaryInput extends DataInputStream {
    public BinaryInput(InputStream in) {
        super(in);
    }
}
