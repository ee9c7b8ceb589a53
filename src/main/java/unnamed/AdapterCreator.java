package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.flexiblelayout.data.DataSource;

/**
 * Makes the adapter a list shows a data source with.
 */
public interface AdapterCreator {
    RecyclerView.Adapter createAdapter(Context context, DataSource source);
}
