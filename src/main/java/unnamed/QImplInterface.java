package unnamed;

/**
 * Reads the SIM cards of the phone, the virtual SIM included.
 */
public interface QImplInterface {
    /**
     * The subscription id of the virtual SIM, or -1 when there is none.
     */
    int getVSimSubId();

    boolean hasIccCard(int slot);

    String getNetworkOperator(int slot);
}
