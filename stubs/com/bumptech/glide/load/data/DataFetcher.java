// Stand-in for glide's DataFetcher: a small working replacement (fetches the data of one model, on the loader's thread).
package com.bumptech.glide.load.data;

import java.io.IOException;

public interface DataFetcher<T> {
    /**
     * Fetches the data; called on a background thread.
     */
    T loadData() throws IOException;

    /**
     * Frees what loadData opened, once the data is decoded.
     */
    void cleanup();

    /**
     * Stops a fetch that is running.
     */
    void cancel();
}
