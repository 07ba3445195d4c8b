package app.codes;

/**
 * What a key of a CodeMapParser pattern is, by the delimiter that closes it: code closes a key
 * with nested segments, altCode one without.
 */
public enum CodeType {
    PRIVATE(':', ','),
    REGISTRY('!', '?');

    public final char code;
    public final char altCode;

    CodeType(char code, char altCode) {
        this.code = code;
        this.altCode = altCode;
    }
}
