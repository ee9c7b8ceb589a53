/*
 * Narrows the ViewPager page-change listener to page selection: scroll callbacks default to
 * no-ops, and onPageSelected forwards the position to the one abstract method, which allows
 * lambdas.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

public interface PageChangeCallback extends ViewPager.OnPageChangeListener {
  @Override
  default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  default void onPageSelected(int position) {
    onPageSelectedIndex(position);
  }

  @Override
  default void onPageScrollStateChanged(int state) {
  }

  void onPageSelectedIndex(int position);
}
