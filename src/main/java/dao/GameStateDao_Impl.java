/*
 * Maps BitSet64 progress onto game_state_v1 rows with raw SQL through the RoomDatabase. getAll
 * reads every row into a new list, insert writes one level's row, and delete removes it. The
 * columns questionMask, lowCellMask and highCellMask hold completedWords, lowMask and highMask.
 */
package dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

import progress.BitSet64;

public final class GameStateDao_Impl implements GameStateDao {
    public final RoomDatabase __db;

    public GameStateDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public final List<BitSet64> getAll() {
        final ArrayList<BitSet64> result = new ArrayList<>();
        // The cursor is closed by try-with-resources even if a getter throws. The column indexes 0
        // to 4 follow the SELECT order.
        try (Cursor cursor = __db.query("SELECT `levelId`, `questionMask`, `lowCellMask`, `highCellMask`, `fillPart` FROM `game_state_v1`", null)) {
            while (cursor.moveToNext()) {
                final BitSet64 state = new BitSet64(cursor.getInt(0));
                state.completedWords = cursor.getLong(1);
                state.lowMask = cursor.getLong(2);
                state.highMask = cursor.getLong(3);
                state.fillPart = cursor.getInt(4);
                result.add(state);
            }
        }
        return result;
    }

    @Override
    public final void insert(BitSet64 state) {
        // INSERT OR REPLACE keyed on levelId means saving the same level again overwrites its row,
        // so each level keeps at most one row.
        __db.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT OR REPLACE INTO `game_state_v1` (`levelId`, `questionMask`, `lowCellMask`, `highCellMask`, `fillPart`) VALUES (?, ?, ?, ?, ?)",
                new Object[]{state.id, state.completedWords, state.lowMask, state.highMask, state.fillPart});
    }

    @Override
    public final void delete(int levelId) {
        // Deleting a level that has no row changes nothing and raises no error.
        __db.getOpenHelper().getWritableDatabase().execSQL(
                "DELETE FROM `game_state_v1` WHERE `levelId` = ?", new Object[]{levelId});
    }
}
