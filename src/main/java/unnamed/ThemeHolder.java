/*
 * Holds a theme mode string, a LifecycleOwner and a ViewVisibilityCalculator that callers set and
 * read. Only the calculator has a fallback, which is created on the first getHelper call.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ThemeHolder {
    @ThemeMode
    @NonNull
    private String mode = ThemeMode.DEFAULT;
    @Nullable
    private LifecycleOwner tint;
    @Nullable
    private ViewVisibilityCalculator helper;

    @ThemeMode
    @NonNull
    public String getMode() {
        return mode;
    }

    @Nullable
    public LifecycleOwner getTint() {
        return tint;
    }

    /**
     * Never returns null. A missing calculator, including one cleared by setHelper(null), is
     * replaced by a new one that is kept for later calls.
     */
    @NonNull
    public ViewVisibilityCalculator getHelper() {
        if (helper == null) {
            helper = new ViewVisibilityCalculator();
        }
        return helper;
    }

    public void setMode(@ThemeMode @NonNull String mode) {
        this.mode = mode;
    }

    public void setTint(@Nullable LifecycleOwner tint) {
        this.tint = tint;
    }

    public void setHelper(@Nullable ViewVisibilityCalculator helper) {
        this.helper = helper;
    }

    /**
     * CLASS retention keeps this annotation out of runtime reflection; VALUES lists the three mode
     * strings in the order NONE, DEFAULT, CUSTOM.
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
    public @interface ThemeMode {
        String NONE = "none";
        String DEFAULT = "default";
        String CUSTOM = "custom";
        List<String> VALUES = Collections.unmodifiableList(Arrays.asList(NONE, DEFAULT, CUSTOM));
    }
}
