// Stand-in for SoLoader's SoSource: a place that native libraries are loaded from.
package com.facebook.soloader;

import java.io.File;
import java.io.IOException;

public abstract class SoSource {
    /**
     * Loads the library of the short name; returns whether (and how) it was loaded.
     */
    public abstract int loadLibrary(String shortName, int flags) throws IOException;

    /**
     * Unpacks the library of the name and gives its file.
     */
    public abstract File unpackLibrary(String name) throws IOException;
}
