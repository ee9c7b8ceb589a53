/*
 * Builds data parsers from a registry plus collected cards, filters, a processor, a parse filter
 * and a data source, and keeps a process-wide lookup of which parser serves which layout. A
 * builder that is given a layout records its parser under the layout's service token path. It also
 * hooks the layout's lifecycle so that entry is dropped on destroy. getDefault walks a layout's
 * token path upward to find the nearest registered parser and falls back to the global default.
 * MapDataBuilder assembles nested key/value data for use as a parse filter.
 */
package com.huawei.flexiblelayout.parser;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.huawei.flexiblelayout.FLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.Task;
import unnamed.LocaleItem;
import unnamed.FusionDataParser;
import unnamed.LocaleSpec;
import androidx.annotation.NonNull;
import unnamed.DefaultDataParser;
import unnamed.JsonUtils;
import unnamed.PathNode;
import unnamed.BaseDataParser;
import unnamed.JsonMap;
import unnamed.FLDataEvaluator;
import unnamed.ParsedResult;
import unnamed.JsonObjectWrapper;
import unnamed.JsonArray;
import unnamed.FlexLayoutRegistry;
import unnamed.Card;
import unnamed.StyleRule;

/**
 * FLDataParser,负责解析json数据，返回解析后的json格式数据
 */

public abstract class FLDataParser {

    /**
     * Parsers keyed by service token path; written by Builder2.register and cleared per path when
     * the registering layout is destroyed.
     */
    private static final Map<String, FLDataParser> parsersByToken = new ArrayMap<>();
    /**
     * Global fallback, replaced by each build whose builder called enableDefault; null until the
     * first such build.
     */
    private static FLDataParser defaultParser;

    private List<StyleRule> styleRules;

    /**
     * The named style rules of the layouts this parser reads, which style directives resolve raw
     * style names against; null when none were set.
     */
    public List<StyleRule> getStyleRules() {
        return styleRules;
    }

    public void setStyleRules(List<StyleRule> styleRules) {
        this.styleRules = styleRules;
    }

    public static FLDataParser getDefault() {
        return defaultParser;
    }

    /**
     * Tries the layout's own token path first, then each ancestor's, so a layout with no parser of
     * its own inherits the one registered for its nearest ancestor; for example, if only the
     * parent node's path is in the map, that parser is returned. The token is dereferenced before
     * any null check, so the layout must return a non-null service token.
     */
    public static FLDataParser getDefault(FLayout flayout) {
        if (flayout == null) {
            return defaultParser;
        }

        PathNode node = flayout.getServiceToken();
        do {
            FLDataParser p = parsersByToken.get(node.getPath());
            if (p != null) {
                return p;
            }
            node = node.getParent();
        } while (node != null);
        return defaultParser;
    }

    public static Builder2<? extends FLDataParser> builder(FlexLayoutRegistry options) {
        return new Builder2<>(options);
    }

    /**
     * The observer removes itself on destroy so it fires once, then drops whatever parser is
     * currently stored for the layout's path, which may be one registered by a later build for the
     * same path.
     */
    private static void registerDestroyCleanup(final FLayout layout) {
        layout.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy(LifecycleOwner owner) {
                if (owner != null) {
                    owner.getLifecycle().removeObserver(this);
                    parsersByToken.remove(layout.getServiceToken().getPath());
                }
            }
        });
    }

    /**
     * 解析data生成返回结果
     *
     * @param data
     * @return ParsedResult
     */
    @NonNull
    public abstract Task<ParsedResult> parse(String data);

    @NonNull
    public abstract Task<ParsedResult> parse(JSONObject data);

    @NonNull
    public abstract Task<ParsedResult> parse(JSONArray array);

    /**
     * Builder
     *
     * @param <T> 解析器类型
     */
    public static class Builder2<T extends FLDataParser> {
        protected final FlexLayoutRegistry options;
        protected FLayout layout;
        private boolean sealed = false;
        protected boolean forceDefault = false;

        protected List<Card> cards;
        protected FLDataEvaluator processor;
        protected MapDataBuilder parseFilter;
        protected LocaleSpec dataSource;
        protected List<LocaleItem> filters;

        protected Builder2(FlexLayoutRegistry options) {
            this.options = options;
        }

        /**
         * Seeds the builder from an existing parser so a changed copy can be built; only a
         * DefaultDataParser's settings are copied, and any other source leaves every field null.
         * The layout and the default flag are not carried over.
         */
        protected Builder2(FlexLayoutRegistry options, FLDataParser src) {
            this.options = options;
            if (src instanceof DefaultDataParser) {
                DefaultDataParser parser = (DefaultDataParser) src;
                this.dataSource = parser.getDataSource();
                this.cards = parser.getCards();
                this.processor = parser.getProcessor();
                this.parseFilter = parser.getParseFilter();
                this.filters = parser.getFilters();
            }
        }

        /**
         * Null cards are ignored; the list is created on first use, so a builder that never adds a
         * card passes null cards to the parser.
         */
        public Builder2<T> addCard(Card card) {
            if (card != null) {
                if (cards == null) {
                    cards = new ArrayList<>();
                }
                cards.add(card);
            }
            return this;
        }

        /**
         * Unlike addCard, the value is appended even when it is null.
         */
        public Builder2<T> addFilter(LocaleItem localeItem) {
            if (filters == null) {
                filters = new ArrayList<>();
            }
            filters.add(localeItem);
            return this;
        }

        public Builder2<T> enableDefault() {
            forceDefault = true;
            return this;
        }

        public Builder2<T> layout(FLayout layout) {
            this.layout = layout;
            return this;
        }

        /**
         * With sealed set, returns a FusionDataParser given only the data source, cards, processor
         * and parse filter, with no filters added and no registration; otherwise it builds a
         * DefaultDataParser and completes it in finishBuild. The cast to T is unchecked.
         */
        public T build() {
            if (sealed) {
                BaseDataParser jsonParser = new FusionDataParser(options);
                jsonParser.setDataSource(dataSource);
                jsonParser.setCards(cards);
                jsonParser.setProcessor(processor);
                jsonParser.setParseFilter(parseFilter);
                return (T) jsonParser;
            } else {
                DefaultDataParser jsonParser = new DefaultDataParser(options);
                return finishBuild(jsonParser);
            }
        }

        @NonNull
        protected T finishBuild(DefaultDataParser jsonParser) {
            jsonParser.setDataSource(dataSource);
            jsonParser.setCards(cards);
            jsonParser.setProcessor(processor);
            jsonParser.setParseFilter(parseFilter);
            // Builder filters are added before the registry data manager's items.
            jsonParser.addFilters(filters);
            jsonParser.addFilters(options.getDataManager().getItems());
            return register(jsonParser);
        }

        /**
         * Sets the global default when enableDefault was called, then, if a layout was given, maps
         * its token path to this parser. The destroy hook is attached only when the path had no
         * parser yet, so rebuilding for the same layout replaces the entry without stacking
         * observers.
         */
        protected T register(DefaultDataParser parser) {
            if (forceDefault) {
                defaultParser = parser;
            }
            if (layout != null) {
                if (parsersByToken.get(layout.getServiceToken().getPath()) == null) {
                    registerDestroyCleanup(layout);
                }
                parsersByToken.put(layout.getServiceToken().getPath(), parser);
            }
            return (T) parser;
        }

        /**
         * 为true时build()返回FusionDataParser
         */
        @Deprecated
        public Builder2<T> setSealed(boolean sealed) {
            this.sealed = sealed;
            return this;
        }

        public Builder2<T> setParseFilter(MapDataBuilder parseFilter) {
            this.parseFilter = parseFilter;
            return this;
        }

        public Builder2<T> setProcessor(FLDataEvaluator processor) {
            this.processor = processor;
            return this;
        }

        public Builder2<T> setDataSource(LocaleSpec dataSource) {
            this.dataSource = dataSource;
            return this;
        }
    }

    public static final class MapDataBuilder {
        private final JsonMap map = JsonUtils.newMap();

        /**
         * Rejects null or empty strings, in addition to the empty-key check in put.
         */
        public MapDataBuilder putString(String key, String value) {
            if (TextUtils.isEmpty(value)) {
                throw new IllegalArgumentException("MapData: value is empty");
            }
            return put(key, value);
        }

        public MapDataBuilder putInt(String key, int value) {
            return put(key, value);
        }

        public MapDataBuilder putDouble(String key, double value) {
            return put(key, value);
        }

        public MapDataBuilder putLong(String key, long value) {
            return put(key, value);
        }

        public MapDataBuilder putBoolean(String key, boolean value) {
            return  put(key, value);
        }

        /**
         * A null nested builder throws instead of storing a null entry.
         */
        public MapDataBuilder putMapData(String key, MapDataBuilder value) {
            if (value == null) {
                throw new IllegalArgumentException("put MapData: value is null");
            }
            return put(key, value.map);
        }

        /**
         * Null or zero-length arrays throw; a null element fails with NullPointerException when
         * its map is read.
         */
        public MapDataBuilder putMapDataArray(String key, MapDataBuilder[] value) {
            if (value == null || value.length == 0) {
                throw new IllegalArgumentException("put MapData[]: value is Empty");
            }
            JsonArray array = JsonUtils.newArray();
            for (MapDataBuilder item : value) {
                array.add(item.map);
            }
            return put(key, array);
        }

        /**
         * Common sink for every typed put; null or empty keys throw IllegalArgumentException
         * before anything is stored.
         */
        private <T> MapDataBuilder put(String key, T value) {
            if (TextUtils.isEmpty(key)) {
                throw new IllegalArgumentException("MapData: key is empty");
            }
            map.put(key, value);
            return this;
        }

        /**
         * Returns the backing map itself, so puts made after this call are visible through the
         * returned object.
         */
        public JsonObjectWrapper toMap() {
            return map;
        }
    }
}
