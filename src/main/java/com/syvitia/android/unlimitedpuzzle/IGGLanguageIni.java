/*
 * Holds a fixed table from language postfix to a game id and secret key pair, filled once when the
 * class loads; GetLanguage looks up the postfix and falls back to the "default" row.
 */
package com.syvitia.android.unlimitedpuzzle;

import java.util.HashMap;
import java.util.Map;

/**
 * Game id and secret key per language postfix. A postfix without its own entry gets the default
 * one.
 */
public class IGGLanguageIni {
    /**
     * Each value is {gameId, secretKey}; AccountJobsTest compares the init message with element 0
     * of the default row.
     */
    private static final Map<String, String[]> languages = new HashMap<String, String[]>();

    static {
        languages.put("default", new String[]{"YOUR_GAME_ID", "YOUR_SECRET_KEY"});
        languages.put("cn", new String[]{"YOUR_GAME_ID_CN", "YOUR_SECRET_KEY_CN"});
        languages.put("tw", new String[]{"YOUR_GAME_ID_TW", "YOUR_SECRET_KEY_TW"});
        languages.put("jp", new String[]{"YOUR_GAME_ID_JP", "YOUR_SECRET_KEY_JP"});
        languages.put("vn", new String[]{"YOUR_GAME_ID_VN", "YOUR_SECRET_KEY_VN"});
        languages.put("tr", new String[]{"YOUR_GAME_ID_TR", "YOUR_SECRET_KEY_TR"});
        languages.put("kr", new String[]{"YOUR_GAME_ID_KR", "YOUR_SECRET_KEY_KR"});
        languages.put("id", new String[]{"YOUR_GAME_ID_ID", "YOUR_SECRET_KEY_ID"});
    }

    /**
     * Returns {gameId, secretKey} for the language postfix.
     */
    public static String[] GetLanguage(String lang) {
        String[] values = languages.get(lang);
        // Lookups are exact and case-sensitive: "jp" finds its own row, while "JP", "en" or null
        // fall back to "default", since HashMap accepts null as a key.
        if (values == null) {
            values = languages.get("default");
        }
        // The stored array itself is returned, not a copy, so a caller that writes into it changes
        // every later lookup of that postfix.
        return values;
    }
}
