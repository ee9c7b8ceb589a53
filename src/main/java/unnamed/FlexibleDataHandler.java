package unnamed;

import com.huawei.flexiblelayout.data.e;

/**
 * Named handler that applies layout data and reports whether it is visible.
 */
public interface FlexibleDataHandler {

    boolean isVisible();

    void apply(e data);

    String getName();
}
