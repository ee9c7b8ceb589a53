package unnamed;

/**
 * The columns of a layout that places its items in columns.
 */
final class ColumnModel {
    private ColumnModel() {
    }

    /**
     * One column of the layout, showing items of type T.
     */
    static final class ColumnItem<T> {
    }
}
