package unnamed;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Helps mix ad rows into the picture rows of the magazine's provider.
 */
public final class PpsAdHelper {
    private static final String TAG = "PpsAdHelper";
    private static final String POSITION_KEY = "position";
    private static final PpsAdHelper INSTANCE = new PpsAdHelper();

    private PpsAdHelper() {
    }

    public static PpsAdHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Groups ad rows by their "position" column, keeping the order rows come in (first row of a
     * position places its group). Null rows, and rows with no position or a negative one, are left
     * out.
     *
     * @param rows the ad rows, may be null
     * @return position to the rows at that position, never null
     */
    public LinkedHashMap<Integer, List<ContentValues>> groupByPosition(List<ContentValues> rows) {
        LinkedHashMap<Integer, List<ContentValues>> groups = new LinkedHashMap<>();
        if (rows == null) {
            return groups;
        }
        for (ContentValues row : rows) {
            if (row == null) {
                continue;
            }
            Integer position = row.getAsInteger(POSITION_KEY);
            if (position == null || position < 0) {
                Logger.w(TAG, "groupByPosition: row without position");
                continue;
            }
            groups.computeIfAbsent(position, key -> new ArrayList<>()).add(row);
        }
        return groups;
    }
}
