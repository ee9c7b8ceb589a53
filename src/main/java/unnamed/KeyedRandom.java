/*
 * Pairs a SecureRandom with KeyMaterial and passes -1 as the second KeyGenParams argument.
 */
package unnamed;

import java.security.SecureRandom;

public class KeyedRandom
    extends KeyGenParams
{
    final KeyMaterial key;

    public KeyedRandom(SecureRandom random, KeyMaterial key)
    {
        super(random, -1);
        this.key = key;
    }

    public KeyMaterial getKey()
    {
        return key;
    }
}
