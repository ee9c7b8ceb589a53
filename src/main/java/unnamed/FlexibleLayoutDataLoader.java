package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;

import com.huawei.flexiblelayout.parser.FLDataParser;

import org.json.JSONObject;

/**
 * This interface is used for dynamically obtaining FlexibleLayout cards's data and parsing it.
 */
public interface FlexibleLayoutDataLoader {

    /**
     * Request data for the given request object and return the cards's JSON
     * @param context Context
     * @param entity Request object
     * @param node FlexibleLayout data node
     * @return Returns the cards's JSON
     */
    @NonNull Task<JSONObject> fetch(@NonNull Context context,
            @NonNull RequestEntity entity, @Nullable com.huawei.flexiblelayout.data.LayoutNode node);

    /**
     * Parse a JSON into FlexibleLayout card
     * @param context Context
     * @param parser parser
     * @param node cards
     * @return A DataHandler wrapping cards
     */
    @NonNull
    Task<FlexibleDataHandler> parse(@NonNull Context context,
            @NonNull FLDataParser parser, @Nullable JSONObject node);
}
