package unnamed;

import android.content.Intent;

/**
 * A failed app store operation (start, pause, resume, cancel) on one package, broadcast in the app. The package name rides as the intent's category, the code as the "code" extra.
 */
public class AgdOperationMessage {
    private static final String ACTION = "local.agd.operation";

    private final String packageName;

    private int code;

    public AgdOperationMessage(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Intent genIntent() {
        Intent intent = new Intent(ACTION);
        intent.addCategory(packageName);
        intent.putExtra("code", code);
        return intent;
    }
}
