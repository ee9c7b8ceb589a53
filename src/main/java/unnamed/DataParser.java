package unnamed;

import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.parser.FLDataParser;

import org.json.JSONArray;

/**
 * A layout data parser that gives its results as page data (applied to a layout as a new data
 * source). Builders make page parsers.
 */
public class DataParser extends DefaultDataParser {
    public DataParser(FlexLayoutRegistry registry) {
        super(registry);
    }

    /**
     * The parsed array as page data.
     */
    public Task<TaskResult> parseData(JSONArray data) {
        return parseData(data, null);
    }

    /**
     * The parsed array as the data of the page with the id.
     */
    public Task<TaskResult> parseData(JSONArray data, String pageId) {
        return TaskChain.of(data)
                .then(this::parse)
                .then(result -> TaskUtils.fromResult((TaskResult) new PageBundle(result, pageId)))
                .toTask();
    }

    /**
     * A builder of page parsers configured like the given parser.
     */
    public static Builder builderFrom(FlexLayoutRegistry registry, FLDataParser parser) {
        return new Builder(registry, parser);
    }

    /**
     * A builder of page parsers.
     */
    public static Builder defaultBuilder(FlexLayoutRegistry registry) {
        return new Builder(registry, null);
    }

    /**
     * Builds page parsers.
     */
    public static class Builder extends FLDataParser.Builder2<PageParser> {
        Builder(FlexLayoutRegistry registry, FLDataParser parser) {
            super(registry, parser);
        }

        public Builder setLayout(FLayout layout) {
            layout(layout);
            return this;
        }

        @Override
        public PageParser build() {
            return finishBuild(new PageParser(options));
        }
    }
}
