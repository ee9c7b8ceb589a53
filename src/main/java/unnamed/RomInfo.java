package unnamed;

/**
 * The module of the third-party system adapter. It exports no service; setting it up notes which
 * kind of system the app runs on.
 */
public class RomInfo extends ModuleDefinition {
    private static final String TAG = "RomInfo";

    @Override
    protected void initialize() {
        ThirdRomAdapter.INSTANCE.info(TAG, "hiHonor: " + HuaweiFlags.isHiHonor + ", emui: " + HuaweiFlags.isEmui
            + ", custom: " + HuaweiFlags.isCustom);
    }
}
