/*
 * Holds a search query, its channel and a list of typed keywords. It can be built whole through
 * the constructor or field by field through the setters. The no-argument constructors leave every
 * field null.
 */
package unnamed;

import java.util.List;

/**
 * SearchRequest
 */
public class SearchRequest {

    private String query;

    private List<Keyword> keywords;

    private String channel;

    public SearchRequest(String query, List<Keyword> keywords, String channel) {
        this.query = query;
        // The list reference is stored as given, so later changes by the caller show through
        // getKeywords.
        this.keywords = keywords;
        this.channel = channel;
    }

    public SearchRequest() {
    }

    public String getChannel() {
        return channel;
    }

    public List<Keyword> getKeywords() {
        return keywords;
    }

    public String getQuery() {
        return query;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setKeywords(List<Keyword> keywords) {
        this.keywords = keywords;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public static class Keyword {
        /**
         * type is an Integer, so it stays null when a Keyword comes from the empty constructor.
         */
        private Integer type;

        private String keyword;

        public Keyword(Integer type, String keyword) {
            this.type = type;
            this.keyword = keyword;
        }

        public Keyword() {
        }

        public String getKeyword() {
            return keyword;
        }

        public Integer getType() {
            return type;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setType(Integer type) {
            this.type = type;
        }
    }
}
