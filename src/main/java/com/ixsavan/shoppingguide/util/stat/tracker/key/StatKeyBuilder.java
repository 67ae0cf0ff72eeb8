package com.ixsavan.shoppingguide.util.stat.tracker.key;

public class StatKeyBuilder {

    /** A statistics key: "click" or "page", then the page it came from and the part shown, '/'-joined. */
    public static String build(boolean isClick, String from, String current) {
        StringBuilder key = new StringBuilder(isClick ? "click" : "page");
        for (String part : new String[]{from, current}) {
            // Null or empty parts are skipped with no slash: (false, "index_nine", "1") gives
            // "page/index_nine/1", and (true, null, null) gives "click".
            if (part != null && !part.isEmpty()) {
                key.append('/').append(part);
            }
        }
        return key.toString();
    }
}
