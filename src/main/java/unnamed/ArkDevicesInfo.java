package unnamed;

/**
 * What the device's Ark runtime supports: whether the ROM runs it and the range of byte-code
 * versions it accepts (0 off an Ark ROM).
 */
public interface ArkDevicesInfo {
    long getArkBcVersion();

    boolean isArkRom();

    long getArkBcMinVersion();
}
