/*
 * Read-only accessors for a layout entry: timestamp, priority, id, visibility, and node data that
 * is not null.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface LayoutItem {

    long getTimestamp();

    int getPriority();

    @NonNull
    com.huawei.flexiblelayout.data.LayoutNode getData();

    int getId();

    boolean isVisible();
}
