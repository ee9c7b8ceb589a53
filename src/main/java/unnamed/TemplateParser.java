package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.huawei.flexiblelayout.data.NodeTree;
import com.huawei.flexiblelayout.parser.ParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads card templates and keeps them by card type. A template is a JSON object with its "name",
 * "version", "group" and the card "type" it serves (its name when absent), read from a template
 * URI: "asset://path" (the app's assets), "file://path" or a plain file path.
 */
final class TemplateParser {
    private static final String TAG = "TemplateParser";
    private static final String ASSET_SCHEME = "asset://";
    private static final String FILE_SCHEME = "file://";

    private final FlexLayoutRegistry registry;
    private final Map<String, ResolvedValue> templates = new ConcurrentHashMap<>();

    private TemplateParser(FlexLayoutRegistry registry) {
        this.registry = registry;
    }

    static TemplateParser create(FlexLayoutRegistry registry) {
        return new TemplateParser(registry);
    }

    /**
     * The key of a template version: "name#version", with "#group" when it has a group.
     */
    static String versionKey(String name, int version, String group) {
        String key = SeparatorUtils.joinWithHash(name, String.valueOf(version));
        return TextUtils.isEmpty(group) ? key : SeparatorUtils.joinWithHash(key, group);
    }

    /**
     * The template kept for the card type, or null.
     */
    ResolvedValue load(@NonNull String cardType) {
        return templates.get(cardType);
    }

    /**
     * Reads the template at the URI and keeps it for its card type, unless a later version is
     * kept already. The version is the given one when above 0, else the template's own, else the
     * default.
     *
     * @throws ParseException when the template cannot be read
     */
    void addTemplate(@NonNull String templateUri, int templateVersion, int defaultVersion) throws ParseException {
        JSONObject template;
        try {
            template = new JSONObject(read(templateUri));
        } catch (IOException | JSONException e) {
            throw new ParseException("cannot read template " + templateUri + ": " + e.getMessage());
        }
        addTemplate(template, templateUri, templateVersion, defaultVersion);
    }

    /**
     * Keeps the templates written in the JSON text: one template object, or an array of them.
     *
     * @throws ParseException when the text holds no template object
     */
    void addTemplateText(String text, int defaultVersion) throws ParseException {
        Object json;
        try {
            json = TextUtils.isEmpty(text) ? null : new JSONTokener(text).nextValue();
        } catch (JSONException e) {
            throw new ParseException("cannot parse template: " + e.getMessage());
        }
        if (json instanceof JSONObject) {
            addTemplate((JSONObject) json, null, 0, defaultVersion);
        } else if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            for (int i = 0; i < array.length(); i++) {
                JSONObject template = array.optJSONObject(i);
                if (template == null) {
                    throw new ParseException("template " + i + " is not an object");
                }
                addTemplate(template, null, 0, defaultVersion);
            }
        } else {
            throw new ParseException("not a template: " + text);
        }
    }

    private void addTemplate(JSONObject template, String source, int templateVersion, int defaultVersion) {
        String name = source != null ? template.optString("name", source) : template.optString("name");
        if (source == null && TextUtils.isEmpty(name)) {
            throw new ParseException("template without name");
        }
        int version = templateVersion > 0 ? templateVersion : template.optInt("version", defaultVersion);
        String type = template.optString("type", name);
        ResolvedValue value = ResolvedValue.Builder.from(template.toString()).version(version).type(type)
                .category(template.optString("category", null)).data(template).build();
        ResolvedValue kept = templates.get(type);
        if (kept != null && kept.getVersion() > version) {
            HiLog.info(TAG, "keeps later version of " + type);
            return;
        }
        templates.put(type, value);
        HiLog.info(TAG, "template added: " + versionKey(name, version, value.getGroup()));
    }

    /**
     * Loads the templates of the card types that a combo card is made of, through the loader.
     */
    void resolveDependencies(@NonNull ResolvedValue value, @NonNull Resolver resolver) {
        if (value.getData() instanceof NodeTree.GroupNode) {
            resolveGroup((NodeTree.GroupNode) value.getData(), resolver);
        }
    }

    private void resolveGroup(NodeTree.GroupNode group, Resolver resolver) {
        for (int i = 0; i < group.getSize(); i++) {
            NodeTree.Node child = group.getChild(i);
            if (child.getType() != null && load(child.getType()) == null) {
                resolver.loadTemplate(child.getType(), null);
            }
            if (child instanceof NodeTree.GroupNode) {
                resolveGroup((NodeTree.GroupNode) child, resolver);
            }
        }
    }

    private String read(String uri) throws IOException {
        if (uri.startsWith(ASSET_SCHEME)) {
            Context context = registry.getContext();
            String text = context != null ? AssetLoader.readText(context, uri.substring(ASSET_SCHEME.length())) : null;
            if (text == null) {
                throw new IOException("no asset " + uri);
            }
            return text;
        }
        String path = uri.startsWith(FILE_SCHEME) ? uri.substring(FILE_SCHEME.length()) : uri;
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Loads the template of a card type.
     */
    interface Resolver {
        ResolvedValue loadTemplate(@NonNull String cardType, String cardJSON);
    }
}
