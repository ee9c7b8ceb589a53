package unnamed;

import android.content.Context;

/**
 * Where a database helper keeps its database: the app context, the file name and the version.
 */
public class DbContext {
    private final Context context;

    private final String dbName;

    private final int version;

    public DbContext(Context context, String dbName, int version) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.dbName = dbName;
        this.version = version;
    }

    public Context getContext() {
        return context;
    }

    public String getDbName() {
        return dbName;
    }

    public int getVersion() {
        return version;
    }
}
