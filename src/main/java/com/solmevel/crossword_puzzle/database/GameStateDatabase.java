/*
 * Declares the abstract Room database that holds saved game state and the preferred language, with
 * one accessor for each of its two DAOs. It also holds a migration from schema version 1 to 2 that
 * only creates the language table. Because that SQL uses IF NOT EXISTS, running it where the table
 * already exists changes nothing.
 */
package com.solmevel.crossword_puzzle.database;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import dao.GameStateDao;
import dao.LangDao;

import java.util.concurrent.ThreadPoolExecutor;

public abstract class GameStateDatabase extends RoomDatabase {
    // Adds the preferred language table when upgrading from schema version 1 to 2.
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public final void migrate(final SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `lang_v1`" +
                    " (`preferredLang` TEXT NOT NULL," +
                           "PRIMARY KEY(`preferredLang`))");
        }
    };
    public ThreadPoolExecutor queryExecutor = null;
    public GameStateDao cachedGameStateDao = null;

    public abstract GameStateDao gameStateDao();

    public abstract LangDao langDao();

}
