/**
 * All fields are static and shared by the whole application. Every field starts at 0.
 */
public final class Counters {

    public static int count = 0;
    public static int index = 0;
    public static int minValue;
    public static int maxValue;
    public static int total = 0;
}
