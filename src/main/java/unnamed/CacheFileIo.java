/*
 * Reads and writes a single JSON object as UTF-8 text in a cache file. Both methods reject an
 * empty file name with IllegalArgumentException but only log I/O and parse failures. A failed read
 * therefore yields null, and a failed write gives the caller no signal.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

class CacheFileIo {
    private static final String TAG = "CacheRepo";

    /**
     * Returns null when the file is missing, unreadable or not a JSON object, so callers must
     * check the result.
     */
    static JSONObject readJsonFile(String fileName) {
        JSONObject result = null;
        if (TextUtils.isEmpty(fileName)) {
            throw new IllegalArgumentException("cache file name can not be empty");
        }

        File cacheFile = new File(fileName);

        try (FileInputStream fileInputStream = new FileInputStream(cacheFile);
             InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, StandardCharsets.UTF_8);
             BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
            String line = bufferedReader.readLine();
            StringBuilder stringBuilder = new StringBuilder();
            while (line != null) {
                // Lines are rejoined with the platform separator, which JSON parsing treats as
                // whitespace between tokens.
                stringBuilder.append(line).append(System.lineSeparator());
                line = bufferedReader.readLine();
            }
            // An empty file gives an empty string here, which throws JSONException and leaves
            // result null.
            result = new JSONObject(stringBuilder.toString());
        } catch (IOException e) {
            Log.w(TAG, "read cache file failed, exception: " + e.getClass().getSimpleName());
        } catch (JSONException e) {
            Log.w(TAG, "build JSON from cache file failed, exception: " + e.getClass().getSimpleName());
        }

        return result;
    }

    /**
     * A null jsonObject throws an uncaught NullPointerException. Opening the stream truncates any
     * existing file before the new text is written.
     */
    static void writeJsonFile(String fileName, JSONObject jsonObject) {
        if (TextUtils.isEmpty(fileName)) {
            throw new IllegalArgumentException("cache file name can not be empty");
        }

        File cacheFile = new File(fileName);
        try (FileOutputStream fileOutputStream = new FileOutputStream(cacheFile);
             OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, StandardCharsets.UTF_8);
             BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter)) {
            bufferedWriter.write(jsonObject.toString());
        } catch (IOException e) {
            Log.w(TAG, "write to cache file failed, exception: " + e.getClass().getSimpleName());
        }
    }
}
