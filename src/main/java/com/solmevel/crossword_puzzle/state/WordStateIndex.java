package com.solmevel.crossword_puzzle.state;

import com.solmevel.crossword_puzzle.database.GameStateDatabase;

import progress.BitSet64;

/**
 * Saved progress by level id, null for a level never played.
 */
public final class WordStateIndex {
    public final GameStateDatabase database;
    public final BitSet64[] states;

    public WordStateIndex(GameStateDatabase database, int maxWords) {
        this.database = database;
        this.states = new BitSet64[maxWords + 1];
    }

    // The row is written on the database's executor, since Room refuses the main thread.
    public final void save(final BitSet64 state) {
        states[state.id] = state;
        database.queryExecutor.execute(() -> database.cachedGameStateDao.insert(state));
    }
}
