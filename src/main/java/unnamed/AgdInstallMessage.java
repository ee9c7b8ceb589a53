package unnamed;

import android.content.Intent;

import com.huawei.interactivemedia.commerce.ads.nativead.api.view.agd.constant.InstallMessageType;

/**
 * An install state of one package reported by the app store, broadcast in the app. The package
 * name rides as the intent's category, the type as the "type" extra.
 */
public class AgdInstallMessage {
    private static final String ACTION = "local.agd.install";

    private final String packageName;

    private final InstallMessageType type;

    public AgdInstallMessage(String packageName, InstallMessageType type) {
        this.packageName = packageName;
        this.type = type;
    }

    public String getPackageName() {
        return packageName;
    }

    public InstallMessageType getType() {
        return type;
    }

    public Intent genIntent() {
        Intent intent = new Intent(ACTION);
        intent.addCategory(packageName);
        intent.putExtra("type", type.getType());
        return intent;
    }
}
