// Stand-in for glide's ModelLoader: a small working replacement (turns a model into the fetcher of its data).
package com.bumptech.glide.load.model;

import com.bumptech.glide.load.data.DataFetcher;

import unnamed.DigestUpdatable;
import unnamed.Options;

public interface ModelLoader<Model, Data> {
    /**
     * What to fetch for the model, with the key it is cached under; null when this loader can't.
     */
    LoadData<Data> buildLoadData(Model model, int width, int height, Options options);

    boolean handles(Model model);

    class LoadData<Data> {
        public final DigestUpdatable sourceKey;

        public final DataFetcher<Data> fetcher;

        public LoadData(DigestUpdatable sourceKey, DataFetcher<Data> fetcher) {
            this.sourceKey = sourceKey;
            this.fetcher = fetcher;
        }
    }
}
