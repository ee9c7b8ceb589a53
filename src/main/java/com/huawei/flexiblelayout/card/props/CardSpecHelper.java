package com.huawei.flexiblelayout.card.props;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Works out card sizes and counts for the screen the engine runs on.
 */
public class CardSpecHelper {
    private final Context context;

    public CardSpecHelper(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The counts of the spec; null without a spec.
     */
    public DirectionProps getDirectionProps(CardSpec spec) {
        return spec != null ? new DirectionProps(spec, spec.getVerticalCount(), spec.getHorizontalCount()) : null;
    }

    /**
     * The direction and width of the screen now.
     */
    public AlignProps getAlignProps() {
        if (context == null) {
            return new AlignProps(AlignProps.DIRECTION_VERTICAL, 0);
        }
        Configuration configuration = context.getResources().getConfiguration();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int direction = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? AlignProps.DIRECTION_HORIZONTAL : AlignProps.DIRECTION_VERTICAL;
        return new AlignProps(direction, Math.round(metrics.widthPixels / metrics.density));
    }
}
