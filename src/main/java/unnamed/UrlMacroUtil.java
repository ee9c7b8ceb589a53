package unnamed;

import java.util.Map;

/**
 * Fills the macros of a monitoring URL, such as __TS__ or __OAID__.
 */
public final class UrlMacroUtil {
    private UrlMacroUtil() {
    }

    /**
     * Replaces every occurrence of each macro with its value, taken literally; a null URL or
     * macro map leaves the URL as it is, and a null value counts as "".
     */
    public static String replaceMacros(String url, Map<String, String> macros) {
        if (url == null || macros == null) {
            return url;
        }
        String result = url;
        for (Map.Entry<String, String> macro : macros.entrySet()) {
            if (macro.getKey() == null || macro.getKey().isEmpty()) {
                continue;
            }
            String value = macro.getValue() == null ? "" : macro.getValue();
            result = result.replace(macro.getKey(), value);
        }
        return result;
    }
}
