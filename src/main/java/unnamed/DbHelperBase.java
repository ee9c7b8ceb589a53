package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Database helper built from table records: each record class is one table named after the class,
 * with one column per declared field. Subclasses fill {@link #tableRecords} (created with a new
 * database) and {@link #updateTableRecords} (brought up to date on an upgrade: missing tables are
 * created, missing columns added).
 */
public abstract class DbHelperBase extends SQLiteOpenHelper {
    private static final String TAG = "DbHelperBase";

    /**
     * Records whose tables a new database gets.
     */
    protected final List<Object> tableRecords = new ArrayList<>();

    /**
     * Records whose tables an upgrade brings up to date.
     */
    protected final List<Object> updateTableRecords = new ArrayList<>();

    protected DbHelperBase(DbContext context) {
        super(context.getContext(), context.getDbName(), null, context.getVersion());
    }

    /**
     * Name used in logs.
     *
     * @return the helper name
     */
    protected abstract String getHelperName();

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Object record : tableRecords) {
            createTable(db, record);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.info(TAG, getHelperName() + " upgrade " + oldVersion + " -> " + newVersion);
        for (Object record : updateTableRecords) {
            Set<String> existing = queryColumns(db, tableName(record));
            if (existing.isEmpty()) {
                createTable(db, record);
                continue;
            }
            for (Field field : columns(record)) {
                if (!existing.contains(field.getName())) {
                    db.execSQL("ALTER TABLE " + quote(tableName(record)) + " ADD COLUMN " + quote(field.getName())
                            + " " + columnType(field));
                }
            }
        }
    }

    private static void createTable(SQLiteDatabase db, Object record) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(tableName(record)))
                .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(record)) {
            sql.append(", ").append(quote(field.getName())).append(' ').append(columnType(field));
        }
        db.execSQL(sql.append(')').toString());
    }

    private static Set<String> queryColumns(SQLiteDatabase db, String table) {
        Set<String> names = new HashSet<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null)) {
            int index = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                names.add(cursor.getString(index));
            }
        }
        return names;
    }

    private static String tableName(Object record) {
        return record.getClass().getSimpleName();
    }

    private static List<Field> columns(Object record) {
        List<Field> fields = new ArrayList<>();
        for (Field field : record.getClass().getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !field.isSynthetic()) {
                fields.add(field);
            }
        }
        return fields;
    }

    private static String columnType(Field field) {
        Class<?> type = field.getType();
        if (type == int.class || type == long.class || type == boolean.class || type == Integer.class
                || type == Long.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == float.class || type == Double.class || type == Float.class) {
            return "REAL";
        }
        return "TEXT";
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
