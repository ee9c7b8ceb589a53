/*
 * Wraps a DataSource, passing it and a Digest to the base class, and keeps its own reference so
 * getSource can return the source's asymmetric key parameters.
 */
package unnamed;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public class DataSourceWrapper extends DataSourceBase {
    private final DataSource source;

    public DataSourceWrapper(DataSource dataSource, Digest verifier) {
        super(dataSource, verifier);
        this.source = dataSource;

    }

    public AsymmetricKeyParameter getSource() {
        return source.getParams();
    }
}
