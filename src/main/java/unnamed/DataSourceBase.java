package unnamed;

import org.bouncycastle.crypto.Digest;

/**
 * Pairs a data source with the digest its data is checked with.
 */
public class DataSourceBase {
    protected final DataSource dataSource;

    protected final Digest digest;

    public DataSourceBase(DataSource dataSource, Digest digest) {
        this.dataSource = dataSource;
        this.digest = digest;
    }
}
