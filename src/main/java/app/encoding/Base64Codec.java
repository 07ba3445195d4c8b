package app.encoding;

import java.util.Arrays;

/**
 * One Base64 alphabet: its encode tables, the decode table of ASCII (-1 for other characters) and
 * how padding and line breaks are written.
 */
public final class Base64Codec {
    public final String name;
    public final byte[] encodeBytes = new byte[64];
    public final char[] encodeTable = new char[64];
    public final int[] decodeTable = new int[128];
    public final boolean usesPadding;
    public final char paddingChar;
    public final int maxLineLength;

    public Base64Codec(String name, String alphabet, boolean usesPadding, char paddingChar, int maxLineLength) {
        this.name = name;
        this.usesPadding = usesPadding;
        this.paddingChar = paddingChar;
        this.maxLineLength = maxLineLength;
        Arrays.fill(decodeTable, -1);
        for (int i = 0; i < 64; i++) {
            encodeTable[i] = alphabet.charAt(i);
            encodeBytes[i] = (byte) encodeTable[i];
            decodeTable[encodeTable[i]] = i;
        }
        if (usesPadding) {
            decodeTable[paddingChar] = -2;
        }
    }

    /** The alphabet of base without line breaks. */
    public Base64Codec(Base64Codec base, boolean usesPadding, char paddingChar) {
        this(base.name, new String(base.encodeTable), usesPadding, paddingChar, Integer.MAX_VALUE);
    }
}
