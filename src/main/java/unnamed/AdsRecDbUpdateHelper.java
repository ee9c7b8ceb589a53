/*
 * Registers ten table record objects with the database helper base class when the helper is built,
 * and gives the base class a fixed helper name. The constructor runs the base constructor with the
 * context first, then initRecordTables, so both record lists are filled before the constructor
 * returns.
 */
package unnamed;

import com.huawei.ads.adsrec.db.table.AdContentRspRecord;
import com.huawei.ads.adsrec.db.table.AdCreativeContentRecord;
import com.huawei.ads.adsrec.db.table.AdEventRecord;
import com.huawei.ads.adsrec.db.table.AdIECFeedbackRecord;
import com.huawei.ads.adsrec.db.table.AdIECImpRecord;
import com.huawei.ads.adsrec.db.table.AdSlotMapRecord;
import com.huawei.ads.adsrec.db.table.AdTraceRecord;
import com.huawei.ads.adsrec.db.table.DsContentRelRecord;
import com.huawei.ads.adsrec.db.table.MaterialSummaryRecord;
import com.huawei.ads.adsrec.db.table.SlotRecord;

public class AdsRecDbUpdateHelper extends DbHelperBase {
    public AdsRecDbUpdateHelper(DbContext context) {
        super(context);
        initRecordTables();
    }
    
    /**
     * Creates one instance per table and adds that same instance to both tableRecords and
     * updateTableRecords, in the same order: creative content first, content relation last. A
     * table added to only one of the lists leaves the two lists out of step.
     */
    private void initRecordTables() {
        AdCreativeContentRecord creativeRecord = new AdCreativeContentRecord();
        AdEventRecord eventRecord = new AdEventRecord();
        AdIECFeedbackRecord feedbackRecord = new AdIECFeedbackRecord();
        AdIECImpRecord impRecord = new AdIECImpRecord();
        AdSlotMapRecord slotMapRecord = new AdSlotMapRecord();
        SlotRecord slotRecord = new SlotRecord();
        AdContentRspRecord contentRspRecord = new AdContentRspRecord();
        AdTraceRecord traceRecord = new AdTraceRecord();
        MaterialSummaryRecord summaryRecord = new MaterialSummaryRecord();
        DsContentRelRecord relRecord = new DsContentRelRecord();
        tableRecords.add(creativeRecord);
        tableRecords.add(eventRecord);
        tableRecords.add(feedbackRecord);
        tableRecords.add(impRecord);
        tableRecords.add(slotMapRecord);
        tableRecords.add(slotRecord);
        tableRecords.add(contentRspRecord);
        tableRecords.add(traceRecord);
        tableRecords.add(summaryRecord);
        tableRecords.add(relRecord);
        updateTableRecords.add(creativeRecord);
        updateTableRecords.add(eventRecord);
        updateTableRecords.add(feedbackRecord);
        updateTableRecords.add(impRecord);
        updateTableRecords.add(slotMapRecord);
        updateTableRecords.add(slotRecord);
        updateTableRecords.add(contentRspRecord);
        updateTableRecords.add(traceRecord);
        updateTableRecords.add(summaryRecord);
        updateTableRecords.add(relRecord);
    }
    
    /**
     * The name returned is a fixed string equal to the class name.
     */
    @Override
    protected String getHelperName() {
        return "AdsRecDbUpdateHelper";
    }
}
