// Stand-in for glide's Registry: a small working replacement (the components modules may add to; this loader keeps a fixed set).
package com.bumptech.glide;

public final class Registry {
}
