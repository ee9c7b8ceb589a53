package unnamed;

import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.flexiblelayout.data.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What a parse made: the data groups, one for each top-level layout object, and a result code
 * ({@link #OK}, {@link #FAILED}, or {@link #PARTIAL} when some objects were left out).
 */
public class ParsedResult implements FlexibleDataHandler {
    public static final int OK = 0;
    public static final int FAILED = 1;
    public static final int PARTIAL = 2;

    private final List<DataGroup> groups = new ArrayList<>();
    private int result = OK;
    private String name = "";

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void addDataGroup(DataGroup group) {
        if (group != null) {
            groups.add(group);
        }
    }

    public List<DataGroup> getDataGroups() {
        return Collections.unmodifiableList(groups);
    }

    /**
     * Adds the groups to the data source, after the groups it has.
     */
    @Override
    public void apply(DataSource data) {
        if (data == null) {
            return;
        }
        for (DataGroup group : groups) {
            data.addGroup(group);
        }
    }

    @Override
    public boolean isVisible() {
        return !groups.isEmpty();
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name != null ? name : "";
    }
}
