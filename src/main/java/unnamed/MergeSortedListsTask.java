/*
 * Interleaves a top list and a recommended list into the inherited mergedList, keeping each list's
 * own order.
 */
package unnamed;

import java.util.List;

public class MergeSortedListsTask extends ListTask {

    private List<AdContent> topList;
    private List<AdContent> recList;

    public MergeSortedListsTask(List<AdContent> eachList, List<AdContent> topList,
            List<AdContent> recList) {
        super(eachList);
        this.topList = topList;
        this.recList = recList;
    }

    @Override
    public void merge() {
        int topListSize = topList.size();
        int recListSize = recList.size();
        int i = 0;
        int j = 0;
        mergedList.clear();
        while (i < topListSize && j < recListSize) {
            AdContent topContent = topList.get(i);
            AdContent recContent = recList.get(j);
            // A recommended item goes first only if it is pinned and the top item is unpinned or
            // of lower priority; ties keep the top item first. E.g. top [A unpinned] and rec [B
            // pinned] give B, A.
            if (recContent.isPinned() && (!topContent.isPinned()
                    || topContent.getPriority() < recContent.getPriority())) {
                mergedList.add(recContent);
                j++;
            } else {
                mergedList.add(topContent);
                i++;
            }
        }
        // Only one list can have leftovers, which follow in order.
        if (i < topListSize) {
            mergedList.addAll(topList.subList(i, topListSize));
            return;
        }
        mergedList.addAll(recList.subList(j, recListSize));
    }
}
