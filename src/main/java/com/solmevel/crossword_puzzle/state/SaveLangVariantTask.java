/*
 * Wraps one language write as a Runnable so it can be queued. run passes a new LangVariantRecord
 * to LangDao.save, which swaps the single lang_v1 row in one transaction.
 */
package com.solmevel.crossword_puzzle.state;

import com.solmevel.crossword_puzzle.database.GameStateDatabase;

/**
 * Runs on the database's executor: replaces the stored language variant.
 */
public final class SaveLangVariantTask implements Runnable {
    public final GameStateDatabase db;
    public final String variant;

    public SaveLangVariantTask(GameStateDatabase db, String variant) {
        this.db = db;
        this.variant = variant;
    }

    @Override
    public final void run() {
        db.langDao().save(new LangVariantRecord(variant));
    }
}
