// Stand-in for glide's GlideException: a small working replacement (why a load failed, with its causes).
package com.bumptech.glide.load.engine;

import java.util.Collections;
import java.util.List;

public final class GlideException extends Exception {
    private static final long serialVersionUID = 1L;

    private final List<Throwable> causes;

    public GlideException(String message) {
        this(message, Collections.<Throwable>emptyList());
    }

    public GlideException(String message, Throwable cause) {
        this(message, Collections.singletonList(cause));
    }

    public GlideException(String message, List<Throwable> causes) {
        super(message, causes.isEmpty() ? null : causes.get(0));
        this.causes = causes;
    }

    public List<Throwable> getRootCauses() {
        return causes;
    }
}
