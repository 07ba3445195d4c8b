/* Stands in for the keyboard host's plug-in SDK (the host app provides it on a device). */
package com.samsung.android.honeyboard.plugins.board;

import java.util.HashMap;
import java.util.Map;

/** What the host asks a board for: the search term, language and country being typed in. */
public class BoardRequestInfo {
    public static final String BOARD_SEARCH_TERM = "board_search_term";
    public static final String BOARD_LANGUAGE_CODE = "board_language_code";
    public static final String BOARD_COUNTRY_CODE = "board_country_code";
    private final Map<String, String> values = new HashMap<>();

    public BoardRequestInfo put(String key, String value) {
        values.put(key, value);
        return this;
    }

    public String getValue(String key) {
        return values.get(key);
    }
}
