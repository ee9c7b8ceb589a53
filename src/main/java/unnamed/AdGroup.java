package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of ad contents under one group id.
 */
public class AdGroup {
    private String groupId;

    private List<AdContent> contents;

    public AdGroup(String groupId, List<AdContent> contents) {
        this.groupId = groupId;
        this.contents = contents == null ? new ArrayList<>() : contents;
    }

    public String getGroupId() {
        return groupId;
    }

    public List<AdContent> getContents() {
        return contents;
    }

    /**
     * A group without contents is invalid.
     *
     * @return whether the group is invalid
     */
    public boolean isInvalid() {
        return contents.isEmpty();
    }
}
