package com.solmevel.crossword_puzzle.state;

/**
 * The one row of lang_v1: the language variant, "UK" or "US".
 */
public final class LangVariantRecord {
    public final String variant;

    public LangVariantRecord(String variant) {
        this.variant = variant;
    }
}
