/*
 * Contract for records that load themselves from a Cursor row and turn themselves into
 * ContentValues.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

public interface CursorRecord {
  void readFromCursor(Cursor cursor);
  ContentValues toContentValues();
}
