/*
 * Supplies a list of package-name strings from the JSON file appDistCenter_applist.json in the
 * app's internal files directory, re-reading the file on every getValues call. loadFromFile does
 * the reading and parsing. It turns a missing file, empty content or any of the checked exceptions
 * it catches into an empty list, so getValues hands its caller a list rather than an error in
 * those cases.
 */
package com.huawei.interactivemedia.commerce.compliance.impl;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

import unnamed.CommerceComplianceLogger;
import unnamed.JsonUtils2;
import unnamed.ListSource;

public class LocalAppDistInfoRepository implements ListSource {
    private static final String TAG = "LocalAppDistInfoRepository";
    private final Context context;
    public LocalAppDistInfoRepository(Context context) {
        this.context = context;
    }
    private List<String> loadFromFile() {
        File file = new File(context.getFilesDir(), "appDistCenter_applist.json");
        if (!file.exists()) {
            CommerceComplianceLogger.INSTANCE.w("LocalAppDistInfoRepository", "file not exists. fileName = appDistCenter_applist.json");
            return new ArrayList<>();
        }
        // Lines are joined with no separator, so a pretty-printed array such as [ newline "a",
        // newline "b" newline ] still parses as ["a","b"].
        StringBuilder stringBuilder = new StringBuilder();
        try (Reader fileReader = new FileReader(file);
             BufferedReader bufferedReader = new BufferedReader(fileReader)) {
            String lineStr;
            while ((lineStr = bufferedReader.readLine()) != null) {
                stringBuilder.append(lineStr);
            }
            // Empty content or an empty array falls through to the warning below.
            if (stringBuilder.length() > 0) {
                String[] appArray = JsonUtils2.fromJson(stringBuilder.toString(), String[].class);
                if (appArray != null && appArray.length > 0) {
                    CommerceComplianceLogger.INSTANCE.i("LocalAppDistInfoRepository", "loadFromFile package size " + appArray.length);
                    // Arrays.asList returns a fixed-size list backed by the parsed array: callers
                    // can set elements, but add or remove throws UnsupportedOperationException,
                    // unlike the ArrayList returned on the empty paths.
                    return Arrays.asList(appArray);
                }
            }
        } catch (FileNotFoundException e) {
            CommerceComplianceLogger.INSTANCE.e("LocalAppDistInfoRepository", "loadFromFile but file not found.");
        } catch (IOException | IllegalAccessException | JSONException | InstantiationException exception) {
            CommerceComplianceLogger.INSTANCE.e("LocalAppDistInfoRepository", "loadFromFile exception", exception);
        }
        // Also reached after a caught exception, so a failure logs an error followed by this
        // warning.
        CommerceComplianceLogger.INSTANCE.w("LocalAppDistInfoRepository", "file contains no content. fileName = appDistCenter_applist.json");
        return new ArrayList<>();
    }
    @Override
    public List<String> getValues() {
        List<String> apps = loadFromFile();
        return apps == null ? new ArrayList<>() : apps;
    }
}
