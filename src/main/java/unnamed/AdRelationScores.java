/*
 * Helpers for ranking ad contents. They read a relation score from an encrypted record field,
 * compare contents by score, flag and priority, group content ids by group id, and copy
 * precomputed relation scores onto contents. Decrypted scores are kept in a shared LRU cache keyed
 * by the encrypted text, so a repeated lookup of the same record skips decryption. The decryption
 * key and the sample size both come from the config service, with fallbacks when it is absent.
 */
package unnamed;

import android.text.TextUtils;
import android.util.LruCache;

import com.huawei.ads.adsrec.bean.RelationScore;
import com.huawei.ads.adsrec.db.table.AdCreativeContentRecord;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class AdRelationScores {
    /**
     * Maps encrypted relation text to its decrypted form. LruCache evicts the least recently used
     * entry once 50 are held, and its get and put are synchronized.
     */
    private static final LruCache<String, String> CACHE = new LruCache<>(50);

    /**
     * 获取相似度
     * @param adContent adContent
     * @return 相似度分数
     */
    public static double getRelationScore(AdContent adContent) {
        AdCreativeContentRecord record = adContent.getContentRecord();
        if (record == null) {
            return 0;
        }
        String spreadFeMinPosInfo = record.getRelationInfo();
        if (TextUtils.isEmpty(spreadFeMinPosInfo)) {
            return 0;
        }
        try {
            // Only non-empty decryption results are cached, so a failed or empty decryption is
            // tried again on the next call with the same text.
            String relationCacheInfo = CACHE.get(spreadFeMinPosInfo);
            if (relationCacheInfo == null) {
                relationCacheInfo = StringProcessor.decrypt(spreadFeMinPosInfo,
                        getDeviceAiKey());
                if (!TextUtils.isEmpty(relationCacheInfo)) {
                    CACHE.put(spreadFeMinPosInfo, relationCacheInfo);
                }
            }
            // A null or non-numeric plaintext makes parseDouble throw, and the catch below turns
            // that into 0.0, the same score a missing record gets.
            return Double.parseDouble(relationCacheInfo);
        } catch (Exception e) {
            return 0.0;
        }
    }

    /**
     * 比较相似度分数
     * @param value1 相似度分数1
     * @param value2 相似度分数2
     * @return 比较结果
     */
    public static int compareDoubles(double value1, double value2) {
        // Scores closer than about one millionth count as equal. For example, 0.5000001 and
        // 0.5000009 give 0 here, where Double.compare alone would give -1.
        if (Math.abs(value1 - value2) < 9.999999974752427e-07) {
            return 0;
        }
        return Double.compare(value1, value2);
    }

    /**
     * 比较bool类型属性
     * @param content1 content1
     * @param content2 content2
     * @return 比较结果
     */
    public static int compareByFlag(AdContent content1, AdContent content2) {
        // Unflagged sorts before flagged: (false, true) gives -1, (true, false) gives 1, and equal
        // flags give 0.
        if (!content1.isFlagged()) {
            if (!content2.isFlagged()) {
                return 0;
            }
            return -1;
        }
        return content2.isFlagged() ? 0 : 1;
    }

    /**
     * 根据特性比较
     * @param content1 content1
     * @param content2 content2
     * @param result 比较结果
     * @return  比较结果
     */
    public static int compareByPriority(AdContent content1, AdContent content2, int result) {
        // Chains after an earlier comparison and only breaks a tie, by putting a priority of
        // exactly "1" first; every other priority value ranks the same.
        if (result != 0) {
            return result;
        }
        String priority1 = content1.getPriority();
        String priority2 = content2.getPriority();
        if (priority1.equals("1")) {
            if (priority2.equals("1")){
                return 0;
            }
            return -1;
        } else if (priority2.equals("1")) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 构建contentID和GroupID对应关系
     * @param adResponse response
     * @return map<groupId, List<contentId>>
     */
    public static Map<String, List<String>> buildGroupMap(AdResponse adResponse) {
        Map<String, List<String>> groupMap = new LinkedHashMap<>();
        if (adResponse == null || CollectionUtils.isEmpty(adResponse.getGroups())) {
            return groupMap;
        }
        List<String> contentIds;
        for (AdGroup group : adResponse.getGroups()) {
            // Null or invalid groups add nothing, and null contents are skipped, so each id list
            // keeps the group's content order.
            if (group == null || group.isInvalid()) {
                continue;
            }
            contentIds = new ArrayList<>();
            for (AdContent content : group.getContents()) {
                if (content == null) {
                    continue;
                }
                contentIds.add(content.getContentId());
            }
            String groupId = group.getGroupId();
            // A blank group id drops the whole group even though its id list was already built. A
            // repeated id replaces the earlier list but keeps the first key's position in the
            // LinkedHashMap.
            if (EmptyChecker.isBlank(groupId)) {
                continue;
            }
            groupMap.put(groupId, contentIds);
        }
        return groupMap;
    }

    /**
     * 更新contentId相似度
     * @param content adContent
     * @param relationScoreMap 相似度
     */
    public static void applyRelationScore(AdContent content, Map<String, RelationScore> relationScoreMap) {
        if (CollectionUtils.isEmpty(relationScoreMap) || content == null) {
            return;
        }
        // Contents with no entry in the map keep their current score, vCpm and position.
        RelationScore relationScore = relationScoreMap.get(content.getContentId());
        if (relationScore == null) {
            return;
        }
        double score = relationScore.getScore();
        double vCpm = relationScore.getVCpm();
        int position = relationScore.getPosition();
        content.setRelationScore(score);
        content.setVCpm(vCpm);
        content.setPosition(position);

        relationScore.getScore();
        relationScore.getVCpm();
        relationScore.getPosition();
    }

    private static byte[] getDeviceAiKey() {
        HmsConfigService adConfigService = ConfigServiceProvider.getConfigService();
        if (adConfigService == null) {
            return new byte[0];
        }
        return adConfigService.getDeviceAiParamKey();
    }

    public static int getSampleSize() {
        HmsConfigService adConfigService = ConfigServiceProvider.getConfigService();
        if (adConfigService == null) {
            return 50;
        }
        // Falls back to 50 when there is no config service or the parsed value is negative; zero
        // is passed through.
        int size = EmptyChecker.parseInt(adConfigService.getConfig("sampleSize"), 50);
        return size < 0 ? 50 : size;
    }
}
