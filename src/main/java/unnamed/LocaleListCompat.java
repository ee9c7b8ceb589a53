package unnamed;

import android.os.LocaleList;

/**
 * An ordered list of locales, most preferred first, over the platform's {@link LocaleList}.
 */
public final class LocaleListCompat {
    private static final LocaleListCompat EMPTY = new LocaleListCompat(LocaleList.getEmptyLocaleList());

    private final LocaleList localeList;

    private LocaleListCompat(LocaleList localeList) {
        this.localeList = localeList;
    }

    /**
     * @return the list holding the locales of localeList
     */
    public static LocaleListCompat wrap(LocaleList localeList) {
        return new LocaleListCompat(localeList == null ? LocaleList.getEmptyLocaleList() : localeList);
    }

    /**
     * @return the list of the locales named in list, a comma-separated list of language tags
     */
    public static LocaleListCompat forLanguageTags(String list) {
        if (list == null || list.isEmpty()) {
            return getEmptyLocaleList();
        }
        return wrap(LocaleList.forLanguageTags(list));
    }

    public static LocaleListCompat getEmptyLocaleList() {
        return EMPTY;
    }

    /**
     * @return the platform list
     */
    public LocaleList unwrap() {
        return localeList;
    }

    /**
     * @return the language tags of the locales, comma-separated
     */
    public String toLanguageTags() {
        return localeList.toLanguageTags();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LocaleListCompat && localeList.equals(((LocaleListCompat) other).localeList);
    }

    @Override
    public int hashCode() {
        return localeList.hashCode();
    }

    @Override
    public String toString() {
        return localeList.toString();
    }
}
