package geometry;

public final class LayoutUtils {
    /**
     * Start of the cell at index in a row of cells of size a with gaps of b (or the reverse: the
     * pitch is the same).
     */
    public static float cellStart(float a, float b, int index, float start) {
        return start + index * (a + b);
    }
}
