/*
 * Supplies an ordered map of string parameters together with a key.
 */
package unnamed;

import java.util.LinkedHashMap;

public abstract interface ParamsProvider
{
  public abstract LinkedHashMap<String, String> build();

  public abstract String getKey();
}
