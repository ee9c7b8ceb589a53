package unnamed;

import java.util.List;

/**
 * An ad answer: its groups in answer order.
 */
public class AdResponse {
    private List<AdGroup> groups;

    public AdResponse(List<AdGroup> groups) {
        this.groups = groups;
    }

    public List<AdGroup> getGroups() {
        return groups;
    }
}
