/*
 * Animatable property that stores a children-alpha value as a tag on a `ViewGroup` and applies it
 * to each of the group's current children. Reading the property returns the stored tag, or 1 when
 * no value was ever set.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.util.Property;
import android.view.ViewGroup;

import com.google.android.material.R;

/**
 * Property for setting the alpha of all children of a view.
 *
 */
public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {
  public static final Property<ViewGroup, Float> CHILDREN_ALPHA =
      new ChildrenAlphaProperty("childrenAlpha");

  private ChildrenAlphaProperty(String name) {
    super(Float.class, name);
  }

  @NonNull
  @Override
  public Float get(@NonNull ViewGroup object) {
    Float alphaValue = (Float) object.getTag(R.id.mtrl_internal_children_alpha_tag);
    if (alphaValue != null) {
      return alphaValue;
    }

    return 1f;
  }

  @Override
  public void set(@NonNull ViewGroup object, @NonNull Float value) {
    // The tag is stored first, so `get` returns the last value even for a group with no children.
    object.setTag(R.id.mtrl_internal_children_alpha_tag, value);
    // Only children present at this moment are updated. Children added later keep their own alpha.
    int childCount = object.getChildCount();
    for (int i = 0; i < childCount; i++) {
      object.getChildAt(i).setAlpha(value);
    }
  }
}
