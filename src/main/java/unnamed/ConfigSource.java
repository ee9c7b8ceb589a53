/*
 * Supplies a name, version, channel and a BigIntTriple provider.
 */
package unnamed;

public interface ConfigSource {
    String getName();

    String getVersion();

    String getChannel();

    BigIntTriple getProvider();
}
