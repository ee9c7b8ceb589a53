// Stand-in for androidx SupportMenuInflater: a small working replacement (the platform's menu XML inflater,
// which fills any Menu through its add calls).
package androidx.appcompat.view;

import android.content.Context;
import android.view.MenuInflater;

public class SupportMenuInflater extends MenuInflater {
    public SupportMenuInflater(Context context) {
        super(context);
    }
}
