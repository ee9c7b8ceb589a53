package unnamed;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Shows a download progress as a percentage in the user's locale.
 */
public final class ProgressFormatter {
    private ProgressFormatter() {
    }

    /**
     * progress is 0..100; fractionDigits is the number of decimals shown.
     */
    public static String format(int progress, int fractionDigits) {
        int clamped = Math.max(0, Math.min(100, progress));
        NumberFormat format = NumberFormat.getPercentInstance(Locale.getDefault());
        format.setMinimumFractionDigits(fractionDigits);
        format.setMaximumFractionDigits(fractionDigits);
        return format.format(clamped / 100.0);
    }
}
