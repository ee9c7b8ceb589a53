package unnamed;

/**
 * The satellites that a location fix sees, by index: which system and satellite each is, where it
 * stands in the sky, how strong its signal is and whether it took part in the fix.
 */
public abstract class SatelliteStatus {
    public abstract int getSatelliteCount();

    /**
     * @return the satellite system: 0 unknown, 1 GPS, 2 GLONASS, 3 SBAS, 4 BeiDou, 5 QZSS
     */
    public abstract int getConstellation(int satelliteIndex);

    /**
     * @return the satellite's number within its system
     */
    public abstract int getSvid(int satelliteIndex);

    public abstract float getCn0DbHz(int satelliteIndex);

    public abstract float getElevationDegrees(int satelliteIndex);

    public abstract float getAzimuthDegrees(int satelliteIndex);

    public abstract boolean hasEphemerisData(int satelliteIndex);

    public abstract boolean hasAlmanacData(int satelliteIndex);

    public abstract boolean isUsedInFix(int satelliteIndex);

    public abstract boolean hasCarrierFrequency(int satelliteIndex);

    public abstract float getCarrierFrequency(int satelliteIndex);

    public abstract float getCarrierPhase(int satelliteIndex);

    public abstract boolean hasBasebandCn0(int satelliteIndex);
}
