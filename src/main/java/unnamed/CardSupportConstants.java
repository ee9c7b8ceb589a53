/*
 * Holds a single string constant that callers share as a tag.
 */
package unnamed;

public final class CardSupportConstants {
	public static final String CARD_SUPPORT_TAG = "qcardsupport";
}
