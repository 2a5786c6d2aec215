package dao;

import java.util.List;

import progress.BitSet64;

/**
 * The game_state_v1 table: one row of progress per level.
 */
public interface GameStateDao {
    List<BitSet64> getAll();

    void insert(BitSet64 state);

    void delete(int levelId);
}
