// Stand-in for the vendor's Gson build: hands on to Google Gson (com.google.code.gson).
package com.huawei.gson;

/**
 * Reads JSON into objects with Google Gson.
 */
public class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    /**
     * @param json the JSON text; null gives null
     * @param type the class to read into
     * @param <T> the class
     * @return the object
     * @throws com.google.gson.JsonSyntaxException when the text is not JSON of that shape
     */
    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
