// Stand-in for glide's EncodeStrategy: a small working replacement (what of a resource is written to the disk cache).
package com.bumptech.glide.load;

public enum EncodeStrategy {
    SOURCE,
    TRANSFORMED,
    NONE
}
