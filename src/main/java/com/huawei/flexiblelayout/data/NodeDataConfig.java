/*
 * Holds the context for a node data: its JSON data, a provider, a parser and the node data itself.
 * Because the constructor is private, instances are made only through Builder2. A builder writes
 * into one config instance, and build returns that same instance, so setters called after build
 * change a config that has already been handed out.
 */
package com.huawei.flexiblelayout.data;

import com.huawei.flexiblelayout.parser.FLDataParser;

import unnamed.DataContext;
import unnamed.DataProvider;
import unnamed.JsonMap;
import unnamed.JsonUtils;
import androidx.annotation.NonNull;

public class NodeDataConfig extends DataContext {
    private JsonMap data;
    private DataProvider provider;
    private FLDataParser parser;
    private FLNodeData nodeData;

    FLNodeData getNodeData() {
        return nodeData;
    }

    void setNodeData(FLNodeData nodeData) {
        this.nodeData = nodeData;
    }

    @NonNull
    @Override
    public JsonMap getData() {
        // Never returns null; when no data has been set, an empty JSON map stands in.
        return data == null ? JsonUtils.emptyJsonMap() : data;
    }

    public DataProvider getProvider() {
        return provider;
    }

    public FLDataParser getParser() {
        return parser;
    }

    public static class Builder2 {
        /**
         * Each builder owns exactly one config, and every setter writes into it.
         */
        private final NodeDataConfig config = new NodeDataConfig();

        public Builder2() {
        }

        /**
         * Copies all four fields from the given config into a new instance; a null config leaves
         * the builder empty.
         */
        public Builder2(NodeDataConfig config) {
            if (config != null) {
                this.config.data = config.data;
                this.config.provider = config.provider;
                this.config.nodeData = config.nodeData;
                this.config.parser = config.parser;
            }
        }

        public NodeDataConfig build() {
            // Returns the same object on every call and does not make a copy.
            return config;
        }

        public Builder2 setData(JsonMap data) {
            config.data = data;
            return this;
        }

        public Builder2 setProvider(DataProvider provider) {
            config.provider = provider;
            return this;
        }

        public Builder2 setNodeData(FLNodeData nodeData) {
            config.nodeData = nodeData;
            return this;
        }

        public Builder2 setParser(FLDataParser parser) {
            config.parser = parser;
            return this;
        }
    }

    private NodeDataConfig() {
    }
}
