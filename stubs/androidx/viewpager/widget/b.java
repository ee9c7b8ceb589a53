// Stand-in for the pager library's wrapping adapter (the code names it only by this short name): a small working
// replacement. It hands every page call to the adapter it wraps (field e); when the wrapped adapter's data
// changes, the pager is told through the observer the pager set (u), not through notifyDataSetChanged.
package androidx.viewpager.widget;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public class b<T extends PagerAdapter> extends PagerAdapter {
    protected final T e;
    private int offscreenLimit = 1;

    public b(T adapter) {
        this.e = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                dispatchDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                dispatchDataSetChanged();
            }
        });
    }

    @Override
    void setViewPagerObserver(DataSetObserver observer) {
        u(observer);
    }

    /** Keeps the observer the pager listens with. */
    protected void u(DataSetObserver observer) {
        super.setViewPagerObserver(observer);
    }

    public void setOffscreenLimit(int limit) {
        offscreenLimit = limit;
    }

    public int getOffscreenLimit() {
        return offscreenLimit;
    }

    @Override
    public int getCount() {
        return e.getCount();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        e.startUpdate(container);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return e.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        e.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        e.setPrimaryItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        e.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return e.isViewFromObject(view, object);
    }

    @Override
    public Parcelable saveState() {
        return e.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        e.restoreState(state, loader);
    }

    @Override
    public int getItemPosition(Object object) {
        return e.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return e.getPageTitle(position);
    }

    @Override
    public float getPageWidth(int position) {
        return e.getPageWidth(position);
    }
}
