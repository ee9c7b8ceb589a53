package unnamed;

/**
 * How a business registered with BusinessTypeSwitch keeps its pictures: in its own table when
 * the device separates the magazine's pictures.
 */
public final class BusinessConfig {
    private final boolean separateTable;

    private BusinessConfig(boolean separateTable) {
        this.separateTable = separateTable;
    }

    /**
     * @return the configuration this device's switches give
     */
    public static BusinessConfig create() {
        return new BusinessConfig(BusinessTypeSwitch.isSeparateMagazineTable());
    }

    public boolean isSeparateTable() {
        return separateTable;
    }
}
