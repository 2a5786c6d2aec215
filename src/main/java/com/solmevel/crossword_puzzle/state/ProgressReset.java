package com.solmevel.crossword_puzzle.state;

import app.splash.StartupGate;

/**
 * Version resets: the levels whose content changed since the stored version lose their saved
 * progress. Runs on the startup executor, inside the data load.
 */
public final class ProgressReset {
    public static void clearLevels(StartupGate gate, int[] levelIds) {
        for (final int id : levelIds) {
            // Ids beyond this data's levels have nothing to reset.
            if (id < gate.wordIndex.states.length) {
                gate.wordIndex.states[id] = null;
                gate.database.cachedGameStateDao.delete(id);
            }
        }
    }
}
