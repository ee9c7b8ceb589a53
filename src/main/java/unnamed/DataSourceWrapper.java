package unnamed;

public class DataSourceWrapper extends DataSourceBase {
    private final DataSource source;

    public DataSourceWrapper(DataSource dataSource, Digest verifier) {
        super(dataSource, verifier);
        this.source = dataSource;

    }

    /**
     * Returns the params of the wrapped DataSource, not the DataSource itself.
     */
    public AlgorithmParams2 getSource() {
        return source.getParams();
    }
}
