package com.solmevel.crossword_puzzle.words;

import model.CrosswordPuzzle;

/**
 * The levels of one language variant, by level id.
 */
public final class AlvoliaData {
    public CrosswordPuzzle[] words = new CrosswordPuzzle[0];
}
