/*
 * Reads and replaces the single row of lang_v1 that holds the language variant. load returns the
 * first row's variant, or null when the table is empty. save clears the table and inserts the new
 * row inside one transaction.
 */
package dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.solmevel.crossword_puzzle.state.LangVariantRecord;

public final class LangDao_Impl implements LangDao {
    public final RoomDatabase __db;

    public LangDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public final LangVariantRecord load() {
        try (Cursor cursor = __db.query("SELECT `preferredLang` FROM `lang_v1` LIMIT 1", null)) {
            // moveToFirst is false on an empty table, so load returns null rather than a record.
            return cursor.moveToFirst() ? new LangVariantRecord(cursor.getString(0)) : null;
        }
    }

    // The variant is the primary key, so the old row is deleted rather than overwritten.
    @Override
    public final void save(LangVariantRecord record) {
        final SupportSQLiteDatabase db = __db.getOpenHelper().getWritableDatabase();
        // If the insert throws, endTransaction runs without the success mark, the delete is rolled
        // back, and the old row survives.
        __db.beginTransaction();
        try {
            db.execSQL("DELETE FROM `lang_v1`");
            db.execSQL("INSERT INTO `lang_v1` (`preferredLang`) VALUES (?)", new Object[]{record.variant});
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
