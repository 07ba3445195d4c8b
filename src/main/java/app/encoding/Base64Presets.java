/*
 * Builds the shared STANDARD Base64 codec from a MIME codec that uses the same alphabet and '='
 * padding. It then copies the MIME tables into local arrays and builds a codec whose alphabet
 * swaps '+' for '-' and '/' for '_'.
 */
package app.encoding;

public abstract class Base64Presets {
    public static final Base64Codec STANDARD;

    static {
        // The MIME codec uses a line length of 76, and STANDARD is built from it.
        Base64Codec mime = new Base64Codec("MIME", "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/", true, '=', 76);
        STANDARD = new Base64Codec(mime, true, '=');
        // The 128-entry array holds the decode table indexed by ASCII code, and the 64-entry
        // arrays hold the encode tables. All three are local and are dropped when the block ends.
        int[] asciiToIndex = new int[128];
        char[] indexToChar = new char[64];
        byte[] indexToByte = new byte[64];
        byte[] encodeBytes = mime.encodeBytes;
        System.arraycopy(encodeBytes, 0, indexToByte, 0, encodeBytes.length);
        char[] encodeTable = mime.encodeTable;
        System.arraycopy(encodeTable, 0, indexToChar, 0, encodeTable.length);
        int[] decodeTable = mime.decodeTable;
        System.arraycopy(decodeTable, 0, asciiToIndex, 0, decodeTable.length);
        // indexOf finds each symbol, so only those two alphabet entries change.
        StringBuilder urlAlphabet = new StringBuilder("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/");
        urlAlphabet.setCharAt(urlAlphabet.indexOf("+"), '-');
        urlAlphabet.setCharAt(urlAlphabet.indexOf("/"), '_');
        // the URL-safe variant is built but not kept
        new Base64Codec("MODIFIED-FOR-URL", urlAlphabet.toString(), false, (char) 0, Integer.MAX_VALUE);
    }
}
