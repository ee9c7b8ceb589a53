package unnamed;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;

import kotlin.RequiresOptIn;
import androidx.annotation.RestrictTo;

import java.util.Locale;
import androidx.annotation.ChecksSdkIntAtLeast;

/**
 * Static helpers only; the private constructor blocks instances.
 */
public class VersionCheck {

    private VersionCheck() {
    }

    /**
     * Api 24: NOUGAT.
     *
     * @return always true
     */
    @Deprecated
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.N)
    public static boolean isAtLeastApi24() {
        // Returns true without checking SDK_INT; the same holds for the api 25 to 29 checks.
        return true;
    }

    /**
     * Api 25: NOUGAT_MR1.
     *
     * @return always true
     */
    @Deprecated
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.N_MR1)
    public static boolean isAtLeastApi25() {
        return true;
    }

    /**
     * Api 26: O.
     *
     * @return always true
     */
    @Deprecated
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.O)
    public static boolean isAtLeastApi26() {
        return true;
    }

    /**
     * Api 27: O_MR1.
     *
     * @return always true
     */
    @Deprecated
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.O_MR1)
    public static boolean isAtLeastApi27() {
        return true;
    }

    /**
     * Api 28: P.
     *
     * @return always true
     */
    @Deprecated
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.P)
    public static boolean isAtLeastApi28() {
        return true;
    }

    /**
     * Compares a build codename with a supported codename.
     *
     * @param supportedCodename codename to be compared with.
     * @param buildCodename codename of the build.
     * @return true if not a release build and greater than or equal to the supported codename.
     */
    @RestrictTo(RestrictTo.Scope.TESTS)
    protected static boolean isCodenameAtLeast(@NonNull String supportedCodename,
                                               @NonNull String buildCodename) {
        // Release builds report "REL" as codename, so only preview builds can pass.
        if ("REL".equals(buildCodename)) {
            return false;
        }
        // Compares in upper case and lexicographically: build "Tiramisu" against "S" is true since
        // 'T' > 'S', and build "Sv2" against "S" is true since a longer string sorts after its
        // prefix.
        return buildCodename
                .toUpperCase(Locale.ROOT)
                .compareTo(supportedCodename.toUpperCase(Locale.ROOT)) >= 0;
    }

    /**
     * Api 29: Q.
     *
     * @return always true
     */
    @Deprecated
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.Q)
    public static boolean isAtLeastApi29() {
        return true;
    }

    /**
     * Api 30: R.
     *
     * @return true if current version is R or later
     */
    @Deprecated
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.R)
    public static boolean isAtLeastApi30() {
        return VERSION.SDK_INT >= VERSION_CODES.R;
    }

    /**
     * Api 31: S.
     *
     * @return true if current version is S or later
     */
    @Deprecated
    @SuppressLint("RestrictedApi")
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.S, codename = "S")
    public static boolean isAtLeastApi31() {
        // A preview build reports the previous level's SDK_INT, so the codename check covers S
        // previews running at level R.
        return VERSION.SDK_INT >= VERSION_CODES.S
                || (VERSION.SDK_INT >= VERSION_CODES.R && isCodenameAtLeast("S", VERSION.CODENAME));
    }

    /**
     * Api 32: S_V2.
     *
     * @return true if current version is s_v2 or later
     */
    @Deprecated
    @VersionExperimental
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.S_V2, codename = "Sv2")
    public static boolean isAtLeastApi32() {
        return VERSION.SDK_INT >= VERSION_CODES.S_V2
                || (VERSION.SDK_INT >= VERSION_CODES.S && isCodenameAtLeast("Sv2", VERSION.CODENAME));
    }

    /**
     * Api 33: TIRAMISU.
     *
     * @return true if current version is tiramisu or later
     */
    @VersionExperimental
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.TIRAMISU, codename = "Tiramisu")
    public static boolean isAtLeastApi33() {
        return VERSION.SDK_INT >= VERSION_CODES.TIRAMISU
                || (VERSION.SDK_INT >= VERSION_CODES.S_V2 && isCodenameAtLeast("Tiramisu", VERSION.CODENAME));
    }

    /**
     * UpsideDownCake preview check.
     *
     * @return true if the build is an UpsideDownCake preview or later.
     */
    /**
     * The same check as {@link #isAtLeastApi33()}, under the name the parcel helpers use.
     */
    @VersionExperimental
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.TIRAMISU, codename = "Tiramisu")
    public static boolean isAtLeastT() {
        return isAtLeastApi33();
    }

    @VersionExperimental
    @ChecksSdkIntAtLeast(codename = "UpsideDownCake")
    public static boolean isAtLeastUpsideDownCake() {
        // Needs both level TIRAMISU and a non-"REL" codename of at least "UpsideDownCake", so
        // release builds always return false.
        return VERSION.SDK_INT >= VERSION_CODES.TIRAMISU
                && isCodenameAtLeast("UpsideDownCake", VERSION.CODENAME);
    }

    /**
     * Marks checks that require opting in.
     */
    @RequiresOptIn
    public @interface VersionExperimental {

    }
}
