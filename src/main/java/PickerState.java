/**
 * The colour picker's state, static and shared by the whole application: the red, green and blue
 * last read under the cursor, and the cursor position kept across pickers. Every field starts at 0.
 */
public final class PickerState {

    /**
     * Public, mutable and static, so every picker reads and overwrites the same one set of values.
     */
    public static int red = 0;
    public static int green = 0;
    public static int cursorY;
    public static int cursorX;
    public static int blue = 0;
}
