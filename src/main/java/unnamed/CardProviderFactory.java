package unnamed;

import android.content.Context;

import com.huawei.flexiblelayout.data.DataSource;

/**
 * Makes the pages of a tab pager for a data source.
 */
public interface CardProviderFactory {
    CardProvider createProvider(Context context, DataSource dataSource);
}
