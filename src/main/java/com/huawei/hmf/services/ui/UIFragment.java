package com.huawei.hmf.services.ui;

import android.os.Bundle;

/**
 * A fragment page that a module offers: the fragment object and the arguments it is opened with.
 */
public interface UIFragment {
    /**
     * The fragment object of the page.
     */
    Object getFragment();

    /**
     * The arguments the page is opened with.
     */
    Bundle getArguments();
}
