/*
 * Mutable holder for a PPSNativeView, letting the held view be read or replaced after
 * construction.
 */
package unnamed;

import com.huawei.openalliance.ad.views.PPSNativeView;

public class NativeViewHolder {
    private PPSNativeView view;

    public NativeViewHolder(PPSNativeView view) {
        this.view = view;
    }

    public PPSNativeView getView() {
        return view;
    }

    public void setView(PPSNativeView view) {
        this.view = view;
    }
}
