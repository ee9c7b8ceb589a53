package unnamed;

/**
 * Told when the main page's pager settles on another page.
 */
public interface PageSelectListener {
    /**
     * @param position the page now selected
     */
    void onPageSelected(int position);
}
