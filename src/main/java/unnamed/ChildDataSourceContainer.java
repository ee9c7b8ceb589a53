/*
 * Lets a container accept a child DataSource that callers add to it.
 */
package unnamed;

public interface ChildDataSourceContainer {
    void addChildDataSource(com.huawei.flexiblelayout.data.DataSource cardDataSource);
}
