package unnamed;

/**
 * Builds the click reports of the commerce cards, which the detail page sends to its analytics.
 */
public final class CardReportUtil {
    /**
     * Keyguard state of a click: "0" the device was unlocked, "1" it was unlocked on request, "2"
     * the unlock failed.
     */
    private CardReportUtil() {
    }

    /**
     * A click that opens nothing by itself.
     *
     * @param cardArea where the card was tapped
     * @param keyGuardStatus the keyguard state of the click
     */
    public static CardReportParams report(String cardArea, String keyGuardStatus) {
        return new CardReportParams(keyGuardStatus, cardArea, "", "");
    }

    /**
     * A click that tried to open a link.
     *
     * @param cardArea where the card was tapped
     * @param keyGuardStatus the keyguard state of the click
     * @param open the link that was to be opened
     * @param isOpen "0" when it opened, "1" when it did not
     */
    public static CardReportParams reportOpenResult(String cardArea, String keyGuardStatus, String open,
            String isOpen) {
        return new CardReportParams(keyGuardStatus, cardArea, open, isOpen);
    }

    /**
     * The values of one card click report.
     */
    public static class CardReportParams {
        private final String keyGuardStatus;

        private final String cardArea;

        private final String open;

        private final String isOpen;

        CardReportParams(String keyGuardStatus, String cardArea, String open, String isOpen) {
            this.keyGuardStatus = keyGuardStatus;
            this.cardArea = cardArea;
            this.open = open;
            this.isOpen = isOpen;
        }

        public String getKeyGuardStatus() {
            return keyGuardStatus;
        }

        public String getCardArea() {
            return cardArea;
        }

        public String getOpen() {
            return open;
        }

        public String getIsOpen() {
            return isOpen;
        }
    }
}
