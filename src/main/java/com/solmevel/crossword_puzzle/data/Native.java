package com.solmevel.crossword_puzzle.data;

public class Native {

    // Loads the native library that implements process().
    static {
        // Runs once at class initialization, so the library is loaded before any process() call.
        System.loadLibrary("nativel");
    }

    public static native void process(byte[] content, int level, int cellCount, int seed);

}
