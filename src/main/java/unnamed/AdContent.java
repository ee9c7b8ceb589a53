package unnamed;

import com.huawei.ads.adsrec.db.table.AdCreativeContentRecord;

/**
 * One ad content of a group, with the scores the recommendation sorts it by.
 */
public class AdContent {
    private String contentId;

    private String priority;

    private boolean flagged;

    private AdCreativeContentRecord contentRecord;

    private double relationScore;

    private double vCpm;

    private int position;

    public AdContent(String contentId, String priority, boolean flagged, AdCreativeContentRecord contentRecord) {
        this.contentId = contentId;
        this.priority = priority;
        this.flagged = flagged;
        this.contentRecord = contentRecord;
    }

    public String getContentId() {
        return contentId;
    }

    /**
     * 优先级, "1" 为置顶
     *
     * @return 优先级
     */
    public String getPriority() {
        return priority;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public AdCreativeContentRecord getContentRecord() {
        return contentRecord;
    }

    public void setRelationScore(double relationScore) {
        this.relationScore = relationScore;
    }

    public void setVCpm(double vCpm) {
        this.vCpm = vCpm;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
