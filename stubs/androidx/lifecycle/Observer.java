// Stand-in for androidx.lifecycle.Observer: a small working replacement (told of each LiveData change).
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
