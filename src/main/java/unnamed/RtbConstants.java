package unnamed;

/**
 * Two one-element string arrays, each holding the single value "RTB".
 */
public interface RtbConstants {
    String[] RTB_SOURCES = new String[]{ "RTB" };
    String[] RTB_SOURCE_NAMES = new String[]{ "RTB" };
}
