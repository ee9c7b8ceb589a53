/*
 * Wraps a tree node in a TreeNode that holds it only weakly. wrap looks in a static WeakHashMap
 * keyed by node, so repeat calls for an equal node return the same wrapper, and the first call
 * creates and stores one. The wrapper reports no value, the type "null", no attributes and no
 * parent, and lists the wrapped node as its only child.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

class WeakNodeWrapper<T> implements TreeNode<T> {

   private static final Map<TreeNode<?>, WeakNodeWrapper<?>> WRAPPERS = new WeakHashMap<>();

   @NonNull private final WeakReference<TreeNode<T>> nodeRef;

   @NonNull
   static <T> WeakNodeWrapper<T> wrap(@NonNull TreeNode<T> node) {
      WeakNodeWrapper<T> wrapper = (WeakNodeWrapper<T>) WRAPPERS.get(node);
      if (wrapper == null) {
         wrapper = new WeakNodeWrapper<>(node);
         WRAPPERS.put(node, wrapper);
      }
      return wrapper;
   }

   private WeakNodeWrapper(@NonNull TreeNode<T> node) {
      nodeRef = new WeakReference<>(node);
   }

   @NonNull
   @Override
   public T get() {
      return null;
   }

   @NonNull
   @Override
   public String getType() {
      return "null";
   }

   @Nullable
   @Override
   public Object getAttribute(@NonNull String name) {
      return null;
   }

   @Nullable
   @Override
   public TreeNode<T> getParent() {
      return null;
   }

   @NonNull
   @Override
   public List<TreeNode<T>> getChildren() {
      // Gives a list holding null once the wrapped node has been collected.
      return Collections.singletonList(nodeRef.get());
   }
}
