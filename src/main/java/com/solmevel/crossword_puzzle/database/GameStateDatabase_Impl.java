/*
 * Implements the Room database declared in GameStateDatabase for schema version 2, with the
 * game_state_v1 and lang_v1 tables. Room calls createOpenHelper() to get a helper whose delegate
 * creates, drops, opens and validates the schema, and calls createInvalidationTracker() to watch
 * the same two tables. The table names and column definitions must agree across createAllTables(),
 * onValidateSchema(), createInvalidationTracker() and clearAllTables(). DAO objects are built on
 * first request and then reused, one of each per database instance.
 */
package com.solmevel.crossword_puzzle.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import android.content.Context;

import dao.GameStateDao;
import dao.GameStateDao_Impl;
import dao.LangDao;
import dao.LangDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class GameStateDatabase_Impl extends GameStateDatabase {
    /**
     * Holds the DAO once gameStateDao() has built it. Being volatile, it lets that method's
     * unlocked first check see a fully built object.
     */
    public volatile GameStateDao_Impl _gameStateDao;

    public volatile LangDao_Impl _langDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // The 2 is the schema version and matches the target of MIGRATION_1_2. The first hash
        // string passed after the delegate must equal the one written to room_master_table in
        // createAllTables(), because RoomOpenHelper compares it with the stored value when it
        // opens the database.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
                      @Override
            public final void createAllTables(final SupportSQLiteDatabase db) {
                // levelId is the only primary key, so each level has at most one row. All five
                // columns are NOT NULL integers, and onValidateSchema() expects exactly these.
                db.execSQL("CREATE TABLE IF NOT EXISTS `game_state_v1` (`levelId` INTEGER NOT NULL, `questionMask` INTEGER NOT NULL, `lowCellMask` INTEGER NOT NULL, `highCellMask` INTEGER NOT NULL, `fillPart` INTEGER NOT NULL, PRIMARY KEY(`levelId`))");
                // The column and key match the SQL in MIGRATION_1_2, so a fresh version 2 database
                // and one migrated from version 1 get the same lang_v1 table.
                db.execSQL("CREATE TABLE IF NOT EXISTS `lang_v1` (`preferredLang` TEXT NOT NULL, PRIMARY KEY(`preferredLang`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps a single identity row, even if this
                // runs again.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '61b8cf298fdcc941b99077c4c942a868')");
            }
                     @Override
            public final void dropAllTables(final SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `game_state_v1`");
                db.execSQL("DROP TABLE IF EXISTS `lang_v1`");
                // mCallbacks may be null, so it is checked first. getClass() throws if any element is null.
                if (GameStateDatabase_Impl.this.mCallbacks != null) {
                    final int _size = GameStateDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        GameStateDatabase_Impl.this.mCallbacks.get(_i).getClass();
                    }
                }
            }
                             @Override
            public final void onCreate(final SupportSQLiteDatabase db) {
                // As in dropAllTables(), each callback is only touched with getClass(). Unlike
                // onOpen(), no callback method is called here.
                if (GameStateDatabase_Impl.this.mCallbacks != null) {
                    final int _size = GameStateDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        GameStateDatabase_Impl.this.mCallbacks.get(_i).getClass();
                    }
                }
            }
            @Override
            public final void onOpen(final SupportSQLiteDatabase db) {
                // The database is stored in mDatabase before the tracker and the callbacks run, so both see
                // it already set.
                GameStateDatabase_Impl.this.mDatabase = db;
                // Starts change tracking for the tables named in createInvalidationTracker(),
                // using the database that was just opened.
                GameStateDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (GameStateDatabase_Impl.this.mCallbacks != null) {
                    final int _size = GameStateDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        GameStateDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
                    }
                }
            }
            @Override
            public final void onPostMigrate(final SupportSQLiteDatabase db) {
            }
            @Override
            public final void onPreMigrate(final SupportSQLiteDatabase db) {
                // Removes Room's full-text-search sync triggers before any migration runs.
                // onPostMigrate() does nothing afterwards.
                DBUtil.dropFtsSyncTriggers(db);
            }
                         // Compares the tables found in the database with the expected schema.
                         @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
                // Each entry must mirror the CREATE TABLE in createAllTables(). Only levelId has primary key
                // position 1, and it is also the only primary key column there.
                final HashMap<String, TableInfo.Column> _columnsGameStateEntity = new HashMap<String, TableInfo.Column>(5);
                // In each Column, true matches NOT NULL and the next number is the position in the
                // primary key. For example, levelId has 1 and the other four columns have 0,
                // meaning they are not part of the key.
                _columnsGameStateEntity.put("levelId", new TableInfo.Column("levelId", "INTEGER", true, 1, null, 1));
                _columnsGameStateEntity.put("questionMask", new TableInfo.Column("questionMask", "INTEGER", true, 0, null, 1));
                _columnsGameStateEntity.put("lowCellMask", new TableInfo.Column("lowCellMask", "INTEGER", true, 0, null, 1));
                _columnsGameStateEntity.put("highCellMask", new TableInfo.Column("highCellMask", "INTEGER", true, 0, null, 1));
                _columnsGameStateEntity.put("fillPart", new TableInfo.Column("fillPart", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysGameStateEntity = new HashSet<>(0);
                final HashSet _indicesGameStateEntity = new HashSet<>(0);
                final TableInfo _infoGameStateEntity = new TableInfo("game_state_v1", _columnsGameStateEntity, _foreignKeysGameStateEntity, _indicesGameStateEntity);
                // Reads the columns, foreign keys and indices that the open database really has.
                // The expected set has no foreign keys or indices, so any extra index makes the
                // comparison fail.
                final TableInfo _existingGameStateEntity = TableInfo.read(db, "game_state_v1");
                // The first mismatch returns at once, so if game_state_v1 differs, lang_v1 is
                // never checked. The message shows the expected and the found table.
                if (!_infoGameStateEntity.equals(_existingGameStateEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "game_state_v1(com.solmevel.crossword_puzzle.database.GameStateEntity).\n"
                            + " Expected:\n" + _infoGameStateEntity + "\n"
                            + " Found:\n" + _existingGameStateEntity);
                }
                final HashMap<String, TableInfo.Column> _columnsLangEntity = new HashMap<String, TableInfo.Column>(1);
                _columnsLangEntity.put("preferredLang", new TableInfo.Column("preferredLang", "TEXT", true, 1, null, 1));
                final HashSet _foreignKeysLangEntity = new HashSet<>(0);
                final HashSet _indicesLangEntity = new HashSet<>(0);
                final TableInfo _infoLangEntity = new TableInfo("lang_v1", _columnsLangEntity, _foreignKeysLangEntity, _indicesLangEntity);
                final TableInfo _existingLangEntity = TableInfo.read(db, "lang_v1");
                if (!_infoLangEntity.equals(_existingLangEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "lang_v1(com.solmevel.crossword_puzzle.database.LangEntity).\n"
                            + " Expected:\n" + _infoLangEntity + "\n"
                            + " Found:\n" + _existingLangEntity);
                }
                // Reached only when both tables match their expected form.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "61b8cf298fdcc941b99077c4c942a868", "ac8f35f4ece884fdf4b9d7ee0785b85a");
        Context context = configuration.context;
        // Throws NullPointerException if the configuration carries no context, before any helper
        // is built.
        Intrinsics.checkNotNullParameter(context, "context");
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(context, configuration.name, _openCallback, false, false);
        // The factory from the configuration builds the actual SQLite helper, which calls back
        // into the delegate above.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Names the same two tables created in createAllTables(). Shadow-table and view maps are empty.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "game_state_v1", "lang_v1");
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Both DAOs are listed with empty lists, meaning neither needs a type converter.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(LangDao.class, Collections.emptyList());
        _typeConvertersMap.put(GameStateDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // An empty set, as no automatic migration needs a spec class.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final List<Migration> getAutoMigrations(
            final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // An empty list, so any version change must go through a manual Migration such as
        // MIGRATION_1_2.
        final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
        return _autoMigrations;
    }

    @Override
    public final void clearAllTables() {
        // Both tables are emptied in one transaction, so no half-cleared state is ever seen.
        final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        // The transaction opens before the deletes. If either DELETE throws,
        // setTransactionSuccessful() is skipped and endTransaction() in finally rolls both back.
        beginTransaction();
        try {
            _db.execSQL("DELETE FROM `game_state_v1`");
            _db.execSQL("DELETE FROM `lang_v1`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public final LangDao langDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists. The second
        // null check inside the lock stops two threads that both saw null from each building a
        // LangDao_Impl.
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
        // Follows the same double-checked pattern as langDao(), locking on this database object,
        // so only one GameStateDao_Impl is ever created and returned.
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
