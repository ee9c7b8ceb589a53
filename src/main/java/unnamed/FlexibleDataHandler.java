/*
 * Named handler that reports its visibility and applies a flexiblelayout DataSource.
 */
package unnamed;

import com.huawei.flexiblelayout.data.DataSource;

public interface FlexibleDataHandler {

    boolean isVisible();

    void apply(DataSource data);

    String getName();
}
