/*
 * A library source for tests: every load request returns 1 without loading anything, and every
 * unpack request throws.
 */
package unnamed;

import java.io.File;

public class TestSoSource extends com.facebook.soloader.SoSource
{
    @Override
    public int loadLibrary(String shortName, int flags)
    {
        return 1;
    }

    @Override
    public File unpackLibrary(String name)
    {
        throw new UnsupportedOperationException("unpacking not supported in test mode");
    }
}
