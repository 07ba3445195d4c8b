package strings;

public final class StringHelper {
    /** Configuration types of the diagnostics client: 1 none yet, 2 default, 3 custom logging. */
    public static String typeName(int type) {
        return type == 1 ? "NONE" : type == 2 ? "DEFAULT" : type == 3 ? "CUSTOM" : "null";
    }

    public static String withNumber(String text, int number) {
        return text + number;
    }
}
