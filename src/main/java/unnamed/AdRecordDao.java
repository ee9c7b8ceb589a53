package unnamed;

import com.huawei.ads.adsrec.db.table.AdContentRspRecord;
import com.huawei.ads.adsrec.db.table.AdIECImpRecord;
import com.huawei.ads.adsrec.db.table.MaterialSummaryRecord;

import java.util.List;

import org.json.JSONArray;

/**
 * ad record dao
 *
 */
public interface AdRecordDao {
    /**
     * query by condition
     *
     * @param condition queryCondition
     * @return ads metadata
     */
    List<AdContent> queryByCondition(QueryCondition condition);

    /**
     * query ad record summary
     *
     * @param appId app id
     * @param customCcsId custom ccs id
     * @return ad record
     */
    List<MaterialSummaryRecord> queryMaterialSummaries(String appId, String customCcsId);

    /**
     * update ad groups with the pause flag.
     *
     * @param adGroups ad group
     * @param pauseFlag pause flag
     */
    void updateRecords(List<AdGroup> adGroups, int pauseFlag);

    /**
     *  Delete adgroups from db
     *
     * @param adGroups adgoups to delete
     */
    void deleteRecords(List<AdGroup> adGroups);

    /**
     * update rows
     *
     */
    void updateRows(List<String[]> impRecordBeans);

    /**
     * Insert rows to db
     *
     */
    void insertRows(List<String[]> adGroups);

    /**
     * update ads material and metadata
     *
     */
    void saveContent(AdContentRspRecord contentRspRecord);

    /**
     * Returns the impression records stored for one content id.
     */
    List<AdIECImpRecord> queryImpRecords(String contentId);

    /**
     * Looks up a single ad group by its unique key together with its ad id.
     */
    AdGroup queryRecord(String uniqueKey, String adId);

    /**
     * Returns the stored response record for one content id.
     */
    AdContentRspRecord queryContent(String contentId);

    /**
     * Persists the records contained in a JSON array from the material server response.
     */
    void saveJsonRecords(JSONArray materialSeverResponse);
}
