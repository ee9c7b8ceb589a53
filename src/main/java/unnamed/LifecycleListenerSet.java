/*
 * Keeps a set of image load targets and passes each onStart, onStop and onDestroy call on to every
 * target in the set. The set is backed by a WeakHashMap, so holding a target here does not keep it
 * reachable. Each loop runs over the list that BitmapUtil.snapshot returns rather than over the
 * set itself.
 */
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
   * Membership uses the targets' equals and hashCode, so adding an equal target again has no
   * effect.
   */
  private final Set<ImageLoadTarget<?>> listeners =
      Collections.newSetFromMap(new WeakHashMap<ImageLoadTarget<?>, Boolean>());

  public void clear() {
    listeners.clear();
  }

  @NonNull
  public List<ImageLoadTarget<?>> getListeners() {
    return BitmapUtil.snapshot(listeners);
  }

  public void addListener(@NonNull ImageLoadTarget<?> target) {
    listeners.add(target);
  }

  public void removeListener(@NonNull ImageLoadTarget<?> target) {
    listeners.remove(target);
  }

  @Override
  public void onDestroy() {
    for (Iterator<ImageLoadTarget<?>> iterator = BitmapUtil.snapshot(listeners).iterator(); iterator.hasNext();) {
      ImageLoadTarget<?> target = iterator.next();
      target.onDestroy();
    }
  }

  @Override
  public void onStart() {
    for (Iterator<ImageLoadTarget<?>> iterator = BitmapUtil.snapshot(listeners).iterator(); iterator.hasNext();) {
      ImageLoadTarget<?> target = iterator.next();
      target.onStart();
    }
  }

  @Override
  public void onStop() {
    for (Iterator<ImageLoadTarget<?>> iterator = BitmapUtil.snapshot(listeners).iterator(); iterator.hasNext();) {
      ImageLoadTarget<?> target = iterator.next();
      target.onStop();
    }
  }
}
