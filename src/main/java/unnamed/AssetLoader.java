package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the files the app carries in its assets, as text or as a JSON object.
 */
public final class AssetLoader {
    private static final String TAG = "AssetLoader";

    private static final int BUFFER_SIZE = 4096;

    private AssetLoader() {
    }

    /**
     * @param context any context
     * @param path the asset's path
     * @return its text (UTF-8); empty when it is missing
     */
    public static String readText(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return "";
        }
        try (InputStream input = context.getAssets().open(path);
                ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            return new String(output.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger.w(TAG, "no asset " + path);
            return "";
        }
    }

    /**
     * Same as readText.
     *
     * @param context any context
     * @param path the asset's path
     * @return its text; empty when it is missing
     */
    public static String loadAssetText(Context context, String path) {
        return readText(context, path);
    }

    /**
     * @param context any context
     * @param path the asset's path
     * @return the JSON object it holds; null when it is missing or not a JSON object
     */
    public static JSONObject readJson(Context context, String path) {
        String text = readText(context, path);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            Logger.w(TAG, "not a JSON object: " + path);
            return null;
        }
    }

    /**
     * Same as readJson.
     *
     * @param context any context
     * @param path the asset's path
     * @return the JSON object; null when it is missing or not JSON
     */
    public static JSONObject readAsset(Context context, String path) {
        return readJson(context, path);
    }

    /**
     * Same as readJson.
     *
     * @param context any context
     * @param path the asset's path
     * @return the JSON object; null when it is missing or not JSON
     */
    public static JSONObject loadAsset(Context context, String path) {
        return readJson(context, path);
    }
}
