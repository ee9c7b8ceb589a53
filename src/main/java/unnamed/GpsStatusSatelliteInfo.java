/*
 * Adapts a GpsStatus, whose satellites can only be reached by iteration, to index-based
 * SatelliteStatus queries. Each per-index getter goes through getSatellite, which keeps one
 * iterator and position and walks forward, restarting only when an earlier index is requested, so
 * ascending access costs one step per call. The satellite count is computed once and cached. PRNs
 * are classified into constellation codes by range and converted to SVIDs. After construction,
 * cursor and count state change only while the wrapped GpsStatus is locked.
 */
package unnamed;

import android.location.GpsSatellite;
import android.location.GpsStatus;

import androidx.annotation.RestrictTo;

import java.util.Iterator;
import androidx.annotation.GuardedBy;

/**
 * Exposes the satellites of a GpsStatus object through SatelliteStatus.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class GpsStatusSatelliteInfo extends SatelliteStatus {
    private final GpsStatus gpsStatus;

    @GuardedBy("mWrapped")
    private Iterator<GpsSatellite> satelliteIterator;

    @GuardedBy("mWrapped")
    private int currentIndex;

    @GuardedBy("mWrapped")
    private GpsSatellite currentSatellite;

    @GuardedBy("mWrapped")
    private int satelliteCount;

    /**
     * A satelliteCount of -1 means not yet counted; a currentIndex of -1 means the fresh iterator
     * has returned nothing yet.
     */
    GpsStatusSatelliteInfo(GpsStatus gpsStatus) {
        this.gpsStatus = Preconditions.checkNotNull(gpsStatus);
        this.satelliteCount = -1;
        this.satelliteIterator = this.gpsStatus.getSatellites().iterator();
        this.currentIndex = -1;
        this.currentSatellite = null;
    }

    /**
     * PRN/SVID definitions.
     */
    private static final int PRN_NONE = 0;
    private static final int PRN_GPS_END = 32;
    private static final int PRN_GLONASS_START = 33;
    private static final int PRN_GLONASS_END = 64;
    private static final int GLONASS_OFFSET = -87;
    private static final int PRN_SBAS_END = PRN_GLONASS_END;
    private static final int SBAS_OFFSET = 24;
    private static final int PRN_BEIDOU_START = 193;
    private static final int PRN_BEIDOU_END = 200;
    private static final int PRN_GALILEO_END = 200;
    private static final int PRN_QZSS_END = 35;

    /**
     * Ranges: 1..32 gives 1, 33..64 gives 2, 65..88 gives 3, 201..235 gives 5 and 193..200 gives
     * 4; 0, negatives and every other value give 0.
     */
    private static int getConstellationType(int prn) {
        if ((prn > PRN_NONE) && (prn <= PRN_GPS_END)) {
            return 1;
        } else if ((prn >= PRN_GLONASS_START) && (prn <= PRN_GLONASS_END)) {
            return 2;
        } else if ((prn > PRN_GLONASS_END) && (prn <= (PRN_SBAS_END + SBAS_OFFSET))) {
            return 3;
        } else if ((prn > PRN_GALILEO_END) && (prn <= (PRN_QZSS_END + PRN_GALILEO_END))) {
            return 5;
        } else if ((prn >= PRN_BEIDOU_START) && (prn <= PRN_BEIDOU_END)) {
            return 4;
        } else {
            return 0;
        }
    }

    @Override
    public float getAzimuthDegrees(int satelliteIndex) {
        return getSatellite(satelliteIndex).getAzimuth();
    }

    /**
     * Not supported for this source; hasCarrierFrequency reports false for every index.
     */
    @Override
    public float getCarrierFrequency(int satelliteIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public float getCarrierPhase(int satelliteIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public float getCn0DbHz(int satelliteIndex) {
        // Reports the satellite's SNR value as the C/N0.
        return getSatellite(satelliteIndex).getSnr();
    }

    @Override
    public int getConstellation(int satelliteIndex) {
        return getConstellationType(getSatellite(satelliteIndex).getPrn());
    }

    @Override
    public float getElevationDegrees(int satelliteIndex) {
        return getSatellite(satelliteIndex).getElevation();
    }

    @Override
    public int getSatelliteCount() {
        synchronized (gpsStatus) {
            // Counts only once. Starting from -1, n satellites leave it at n-1 and the final
            // increment gives n, e.g. 3 for three satellites and 0 for none; the cached value is
            // returned from then on.
            if (satelliteCount == -1) {
                for (GpsSatellite satellite : gpsStatus.getSatellites()) {
                    ++satelliteCount;
                }
                satelliteCount++;
            }
            return satelliteCount;
        }
    }

    @Override
    public int getSvid(int satelliteIndex) {
        return toSvid(getSatellite(satelliteIndex).getPrn());
    }

    @Override
    public boolean hasAlmanacData(int satelliteIndex) {
        return getSatellite(satelliteIndex).hasAlmanac();
    }

    @Override
    public boolean hasBasebandCn0(int satelliteIndex) {
        return false;
    }

    @Override
    public boolean hasCarrierFrequency(int satelliteIndex) {
        return false;
    }

    @Override
    public boolean hasEphemerisData(int satelliteIndex) {
        return getSatellite(satelliteIndex).hasEphemeris();
    }

    @Override
    public boolean isUsedInFix(int satelliteIndex) {
        return getSatellite(satelliteIndex).usedInFix();
    }

    /**
     * Gets a cached satellite from the list of satellites, or fetches the next satellite in the list of satellites.
     *
     * This relies on the caller fetching each satellite in succession for optimal performance.
     */
    private GpsSatellite getSatellite(int index) {
        synchronized (gpsStatus) {
            if (index < currentIndex) {
                // Satellite iterator approach requires satellites to be fetched in consecutive order
                // so if we want to access an earlier satellite, then we must restart our search
                satelliteIterator = gpsStatus.getSatellites().iterator();
                currentIndex = -1;
            }
            // Requesting the current index again returns the cached satellite. Reading 0, 1, 2
            // takes one step each, while reading 1 after 2 restarts the iterator and takes two
            // steps.
            while (currentIndex < index) {
                currentIndex += 1;
                // Past the end, currentSatellite becomes null and is handed to
                // Preconditions.checkNotNull, while currentIndex stays at the requested index.
                if (!satelliteIterator.hasNext()) {
                    currentSatellite = null;
                    break;
                }
                currentSatellite = satelliteIterator.next();
            }
            return Preconditions.checkNotNull(currentSatellite);
        }
    }

    /**
     * Codes other than 2, 3 and 5 keep the PRN unchanged, e.g. 195 stays 195.
     */
    private static int toSvid(int prn) {
        switch (getConstellationType(prn)) {
            case 2:
                // 33..64 map to 120..151
                return prn - GLONASS_OFFSET;
            case 3:
                // 65..88 map to 1..24
                return prn - PRN_SBAS_END;
            case 5:
                // 201..235 map to 1..35
                return prn - PRN_GALILEO_END;
            default:
                return prn;
        }
    }

    /**
     * Equality and hash depend only on the wrapped status, not on cursor or count, so two wrappers
     * of one status are equal.
     */
    @Override
    public int hashCode() {
        return gpsStatus.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GpsStatusSatelliteInfo)) {
            return false;
        }
        GpsStatusSatelliteInfo other = (GpsStatusSatelliteInfo) obj;
        return gpsStatus.equals(other.gpsStatus);
    }
}
