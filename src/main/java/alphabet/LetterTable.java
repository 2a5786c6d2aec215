package alphabet;

public final class LetterTable {
    // Key and cell labels by letter, 'A' at index 0
    public static final String[] tokens = {
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
    };
}
