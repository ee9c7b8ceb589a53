// Stand-in for androidx.arch.core.util.Function: a small working replacement (a plain one-argument function).
package androidx.arch.core.util;

public interface Function<I, O> {
    O apply(I input);
}
