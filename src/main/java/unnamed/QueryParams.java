/*
 * Parses a raw query string into a map sorted by key, so toString emits parameters in key order.
 * Keys and values are stored still encoded. getDecodedValue URL-encodes the requested name to
 * match a stored key, then decodes the value it finds.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class QueryParams
{

    private SortedMap<String, String> params = new TreeMap<String, String>();

    public QueryParams(String query)
    {
        if (query == null)
        {
            return;
        }
        // Empty segments are skipped, a segment without "=" gets an empty value, and a repeated
        // key keeps its last value. For example, "b=2&a&b=3" gives {a="", b="3"}, which prints as
        // "a=&b=3".
        String[] parameters = query.split("&");
        for (String parameter : parameters)
        {
            if (parameter.length() == 0)
            {
                continue;
            }
            int index = parameter.indexOf("=");
            String k = index < 0 ? parameter : parameter.substring(0, index);
            String s = index < 0 ? "" : parameter.substring(index + 1);
            params.put(k, s);
        }
    }

    public String getDecodedValue(String paramName)
        throws UnsupportedEncodingException
    {

        String encodedValue = params.get(URLEncoder.encode(paramName, "UTF-8"));

        // Returns null when the name is absent, which is distinct from an empty value.
        return encodedValue == null ? null : URLDecoder.decode(encodedValue, "UTF-8");
    }


    @Override
    public String toString()
    {

        StringBuilder builder = new StringBuilder(512);
        for (Map.Entry<String, String> entry : params.entrySet())
        {
            String key = entry.getKey();
            if (builder.length() > 0)
            {
                builder.append("&");
            }
            builder.append(key);
            builder.append("=");
            builder.append(entry.getValue());
        }

        return builder.toString();
    }
}
