// Stand-in for glide's Request: a small working replacement (one image load as its target sees it).
package com.bumptech.glide.request;

public interface Request {
    /**
     * True once the resource has been delivered.
     */
    boolean isComplete();
}
