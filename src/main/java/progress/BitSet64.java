package progress;

/**
 * One level's saved progress, also the row of game_state_v1: bit i of completedWords is question
 * i, and the cell masks hold one bit per board cell (row * 9 + column, see BoardUtils.setBit).
 */
public final class BitSet64 {
    public int id;
    public long completedWords;
    public long lowMask;
    public long highMask;
    public int fillPart;

    public BitSet64(int id) {
        this.id = id;
    }
}
