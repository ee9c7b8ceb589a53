/*
 * Plain holder for a page index, a scroll progress and an offset, with no checks on the values
 * set.
 */
package unnamed;

public class PageScrollState {
    private int mIndex;
    private float mProgress;
    private float mOffset;

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public float getProgress() {
        return mProgress;
    }

    public void setProgress(float progress) {
        mProgress = progress;
    }

    public void setOffset(float offset) {
        mOffset = offset;
    }

    public float getOffset() {
        return mOffset;
    }
}
