// Stand-in for glide's MultiModelLoaderFactory: a small working replacement (handed to model loader factories when they build their loader).
package com.bumptech.glide.load.model;

public class MultiModelLoaderFactory {
}
