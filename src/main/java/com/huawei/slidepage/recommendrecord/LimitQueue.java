/*
 * Bounded linked list that drops its oldest elements from the head whenever an add, or a lower
 * limit, would take it past mLimit, which starts at 30.
 */
package com.huawei.slidepage.recommendrecord;

import java.util.LinkedList;

import unnamed.Logger;

public class LimitQueue<E> extends LinkedList<E> {
    private static final String TAG = "LimitQueue";

    private int mLimit = 30;

    @Override
    public boolean add(E element) {
        // Example: with limit 3 and [a, b, c], adding d appends it and then removes a, leaving [b,
        // c, d]; always returns true.
        super.add(element);
        while (size() > mLimit) {
            super.remove();
        }
        return true;
    }

    /**
     * Locks on the queue itself and returns false instead of throwing if the add fails.
     */
    public boolean addCacheData(E element) {
        synchronized (this) {
            try {
                return add(element);
            } catch (RuntimeException e) {
                Logger.c(TAG, "addCacheData exception.");
            }
        }

        return false;
    }

    public void updateLimitSize(int limit) {
        // A zero or negative limit is ignored, keeping the old limit and contents.
        if (limit <= 0) {
            return;
        }

        try {
            mLimit = limit;
            while (size() > mLimit) {
                super.remove();
            }
        } catch (RuntimeException e) {
            Logger.c(TAG, "updateLimitSize exception.");
        }
    }
}
