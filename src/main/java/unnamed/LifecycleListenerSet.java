package unnamed;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/** Weakly referenced set of targets that forwards lifecycle callbacks to them. */
public final class LifecycleListenerSet implements LifecycleListener {
  /**
   * Weak keys: a target no longer referenced elsewhere leaves the set without removeListener being
   * called.
   */
  private final Set<Target2<?>> listeners =
      Collections.newSetFromMap(new WeakHashMap<Target2<?>, Boolean>());

  public void clear() {
    listeners.clear();
  }

  @NonNull
  public List<Target2<?>> getListeners() {
    return BitmapUtil.snapshot(listeners);
  }

  public void addListener(@NonNull Target2<?> target) {
    listeners.add(target);
  }

  public void removeListener(@NonNull Target2<?> target) {
    listeners.remove(target);
  }

  @Override
  public void onDestroy() {
    // Iterates what snapshot returns, not the live set, since callbacks may add or remove targets
    // and a set must not change while it is being iterated.
    for (Iterator<Target2<?>> iterator = BitmapUtil.snapshot(listeners).iterator(); iterator.hasNext();) {
      Target2<?> target = iterator.next();
      target.onDestroy();
    }
  }

  @Override
  public void onStart() {
    for (Iterator<Target2<?>> iterator = BitmapUtil.snapshot(listeners).iterator(); iterator.hasNext();) {
      Target2<?> target = iterator.next();
      target.onStart();
    }
  }

  @Override
  public void onStop() {
    for (Iterator<Target2<?>> iterator = BitmapUtil.snapshot(listeners).iterator(); iterator.hasNext();) {
      Target2<?> target = iterator.next();
      target.onStop();
    }
  }
}
