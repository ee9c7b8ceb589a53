/*
 * Supplies a map of request headers: EMPTY always returns an immutable empty map, and DEFAULT is
 * produced by a HeaderProviders builder built without setting any option.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * 请求头提供者接口。
 *
 */
public interface HeaderProvider
{
    /**
     * 空实现。
     */
    @Deprecated
    HeaderProvider EMPTY = new HeaderProvider()
    {
        @Override
        public Map<String, String> getHeaders()
        {
            return Collections.emptyMap();
        }
    };

    /**
     * 默认实现。
     */
    HeaderProvider DEFAULT = new HeaderProviders.Builder().build();

    Map<String, String> getHeaders();
}
