package com.solmevel.crossword_puzzle.database;

import a1.d_2;
import a1.j_2;
import a1.r_2;

import android.content.Context;

import dao.GameStateDao;
import dao.GameStateDao_Impl;
import dao.LangDao;
import dao.LangDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import m5.f_2;

public final class GameStateDatabase_Impl extends GameStateDatabase {
    /**
     * volatile so the unlocked first read in gameStateDao()/langDao() sees a fully constructed
     * instance.
     */
    public volatile GameStateDao_Impl _gameStateDao;

    public volatile LangDao_Impl _langDao;

    @Override
    public final e1.c_2 e(final d_2 configuration) {
        final r_2 _openCallback = new r_2(configuration, new r_2.a_2(2) {
                      @Override
            public final void a(final f1.c_2 db) {
                // levelId is the only primary key, so each level has at most one row. All five
                // columns are NOT NULL integers, and g() expects exactly these.
                db.h("CREATE TABLE IF NOT EXISTS `game_state_v1` (`levelId` INTEGER NOT NULL, `questionMask` INTEGER NOT NULL, `lowCellMask` INTEGER NOT NULL, `highCellMask` INTEGER NOT NULL, `fillPart` INTEGER NOT NULL, PRIMARY KEY(`levelId`))");
                db.h("CREATE TABLE IF NOT EXISTS `lang_v1` (`preferredLang` TEXT NOT NULL, PRIMARY KEY(`preferredLang`))");
                db.h("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This literal must match the first hash string passed at the end of this
                // constructor. INSERT OR REPLACE with a fixed id keeps room_master_table to a
                // single row.
                db.h("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '61b8cf298fdcc941b99077c4c942a868')");
            }
                     @Override
            public final void b(final f1.c_2 db) {
                // Both tables are dropped, so every saved level state and the language choice are
                // lost.
                db.h("DROP TABLE IF EXISTS `game_state_v1`");
                db.h("DROP TABLE IF EXISTS `lang_v1`");
                // f may be null, so it is checked first. getClass() throws if any element is null.
                if (GameStateDatabase_Impl.this.f != null) {
                    final int _size = GameStateDatabase_Impl.this.f.size();
                    for (int _i = 0; _i < _size; _i++) {
                        GameStateDatabase_Impl.this.f.get(_i).getClass();
                    }
                }
            }
                             @Override
            public final void c(final f1.c_2 db) {
                if (GameStateDatabase_Impl.this.f != null) {
                    final int _size = GameStateDatabase_Impl.this.f.size();
                    for (int _i = 0; _i < _size; _i++) {
                        GameStateDatabase_Impl.this.f.get(_i).getClass();
                    }
                }
            }
            @Override
            public final void d(final f1.c_2 db) {
                // The database is stored in a before l(db) and the entries of f run, so both see
                // it already set.
                GameStateDatabase_Impl.this.a = db;
                GameStateDatabase_Impl.this.l(db);
                if (GameStateDatabase_Impl.this.f != null) {
                    final int _size = GameStateDatabase_Impl.this.f.size();
                    for (int _i = 0; _i < _size; _i++) {
                        GameStateDatabase_Impl.this.f.get(_i).a(db);
                    }
                }
            }
            @Override
            public final void e() {
            }
            @Override
            public final void f(final f1.c_2 db) {
                d.d_2.b(db);
            }
                         // Compares the tables found in the database with the expected schema.
                         @Override
            public final r_2.b_2 g(final f1.c_2 db) {
                // Each entry must mirror the CREATE TABLE in a(). Only levelId gets 1 as its first
                // argument, and it is also the only primary key column there.
                final HashMap<String, c1.a_2.a_3> _columnsGameStateEntity = new HashMap<String, c1.a_2.a_3>(5);
                _columnsGameStateEntity.put("levelId", new c1.a_2.a_3(1, 1, "levelId", "INTEGER", null, true));
                _columnsGameStateEntity.put("questionMask", new c1.a_2.a_3(0, 1, "questionMask", "INTEGER", null, true));
                _columnsGameStateEntity.put("lowCellMask", new c1.a_2.a_3(0, 1, "lowCellMask", "INTEGER", null, true));
                _columnsGameStateEntity.put("highCellMask", new c1.a_2.a_3(0, 1, "highCellMask", "INTEGER", null, true));
                _columnsGameStateEntity.put("fillPart", new c1.a_2.a_3(0, 1, "fillPart", "INTEGER", null, true));
                final HashSet _foreignKeysGameStateEntity = new HashSet<>(0);
                final HashSet _indicesGameStateEntity = new HashSet<>(0);
                final c1.a_2 _infoGameStateEntity = new c1.a_2("game_state_v1", _columnsGameStateEntity, _foreignKeysGameStateEntity, _indicesGameStateEntity);
                final c1.a_2 _existingGameStateEntity = c1.a_2.a(db, "game_state_v1");
                // Returns at the first mismatching table, so lang_v1 goes unchecked when
                // game_state_v1 differs. The message shows the expected and found schemas.
                if (!_infoGameStateEntity.equals(_existingGameStateEntity)) {
                    return new r_2.b_2("game_state_v1(com.solmevel.crossword_puzzle.database.GameStateEntity).\n"
                            + " Expected:\n" + _infoGameStateEntity + "\n"
                            + " Found:\n" + _existingGameStateEntity, false);
                }
                final HashMap<String, c1.a_2.a_3> _columnsLangEntity = new HashMap<String, c1.a_2.a_3>(1);
                _columnsLangEntity.put("preferredLang", new c1.a_2.a_3(1, 1, "preferredLang", "TEXT",
                        null, true));
                final HashSet _foreignKeysLangEntity = new HashSet<>(0);
                final HashSet _indicesLangEntity = new HashSet<>(0);
                final c1.a_2 _infoLangEntity = new c1.a_2("lang_v1", _columnsLangEntity, _foreignKeysLangEntity, _indicesLangEntity);
                final c1.a_2 _existingLangEntity = c1.a_2.a(db, "lang_v1");
                if (!_infoLangEntity.equals(_existingLangEntity)) {
                    return new r_2.b_2("lang_v1(com.solmevel.crossword_puzzle.database.LangEntity).\n"
                            + " Expected:\n" + _infoLangEntity + "\n"
                            + " Found:\n" + _existingLangEntity, false);
                }
                // Reached only when both tables match.
                return new r_2.b_2(null, true);
            }
        }, "61b8cf298fdcc941b99077c4c942a868", "ac8f35f4ece884fdf4b9d7ee0785b85a");
        Context context = configuration.a;
        f_2.f("context", context);
        e1.c_2.b_2 _sqliteConfig = new e1.c_2.b_2(context, configuration.b, _openCallback, false);
        return configuration.c.b(_sqliteConfig);
    }

    @Override
    public final j_2 d() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Names the same two tables created in a(). Shadow-table and view maps are empty.
        return new j_2(this, _shadowTablesMap, _viewTables, "game_state_v1", "lang_v1");
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> i() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Both DAO classes map to empty lists.
        _typeConvertersMap.put(LangDao.class, Collections.emptyList());
        _typeConvertersMap.put(GameStateDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final Set<Class<Object>> h() {
        final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final List<b1.a_2> f(
            final LinkedHashMap autoMigrationSpecsMap) {
        // The list is empty and fixed-size, since Arrays.asList over a zero-length array rejects
        // add.
        final List<b1.a_2> _autoMigrations = Arrays.asList(new b1.a_2[0]);
        return _autoMigrations;
    }

    @Override
    public final LangDao langDao() {
        // Double-checked locking. Once set, the fast path takes no lock. The second null test
        // under the lock stops two threads from each creating a DAO.
        if (_langDao != null) {
            return _langDao;
        } else {
            synchronized (this) {
                if (_langDao == null) {
                    _langDao = new LangDao_Impl(this);
                }
                return _langDao;
            }
        }
    }

    @Override
    public final GameStateDao gameStateDao() {
        // Same double-checked pattern as langDao(), relying on the volatile field.
        if (_gameStateDao != null) {
            return _gameStateDao;
        } else {
            synchronized (this) {
                if (_gameStateDao == null) {
                    _gameStateDao = new GameStateDao_Impl(this);
                }
                return _gameStateDao;
            }
        }
    }
}
