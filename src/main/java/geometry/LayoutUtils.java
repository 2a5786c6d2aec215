package geometry;

public final class LayoutUtils {
    /**
     * Start of the cell at index in a row of cells of the given size and gap (the two may be
     * passed the other way round: the pitch is the same).
     */
    public static float cellStart(float size, float gap, int index, float start) {
        return start + index * (size + gap);
    }
}
