package com.solmevel.crossword_puzzle.database;

import a1.q_2;

import b1.a_2;

import dao.GameStateDao;
import dao.LangDao;

import java.util.concurrent.ThreadPoolExecutor;

public abstract class GameStateDatabase extends q_2 {
    // Adds the preferred language table when upgrading from schema version 1 to 2.
    public static final a_2 MIGRATION_1_2 = new a_2(1, 2) {
        @Override
        public final void a(final f1.c_2 database) {
            // IF NOT EXISTS keeps this step harmless if lang_v1 already exists. The column
            // definition must stay identical to the one created for new databases and checked when
            // the database is opened.
            database.h("CREATE TABLE IF NOT EXISTS `lang_v1`" +
                    " (`preferredLang` TEXT NOT NULL," +
                           "PRIMARY KEY(`preferredLang`))");
        }
    };
    public ThreadPoolExecutor executor = null;
    public LangDao cachedLangDao = null;

    public abstract GameStateDao gameStateDao();

    public abstract LangDao langDao();

}
