/*
 * Loads card layout templates for a layout registry through one shared TemplateParser. The
 * process-wide instance is built lazily with double-checked locking, and only the registry passed
 * on the first call is used. loadTemplate handles three cases: a combo card given as inline JSON,
 * a combo type registered by name, and a plain type that the parser loads. The add methods
 * register template sources with the parser and return the manager for chaining.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.text.TextUtils;

import com.huawei.flexiblelayout.parser.ParseException;

/**
 * 模板信息加载管理器。
 *
 */
public final class FlexTemplateManager implements TemplateSource.Loader {

    private static final int DEFAULT_VERSION = 1;

    /**
     * volatile lets other threads see a fully built instance after the unsynchronized null check
     * in getInstance.
     */
    private static volatile FlexTemplateManager instance;

    static {
        new LogTag();
    }

    private final TemplateParser parser;

    private FlexTemplateManager(@NonNull FlexLayoutRegistry registry) {
        parser = TemplateParser.create(registry);
    }

    /**
     * 模板加载管理器单例
     *
     * @param registry FlexRegistry
     * @return 模板加载管理器
     */
    public static FlexTemplateManager getInstance(FlexLayoutRegistry registry) {
        if (instance == null) {
            synchronized (FlexTemplateManager.class) {
                if (instance == null) {
                    instance = new FlexTemplateManager(registry);
                }
            }
        }
        return instance;
    }

    @Override
    public ResolvedValue loadTemplate(@NonNull String cardType, String cardJSON) {
        if (!TextUtils.isEmpty(cardJSON)) {
            ResolvedValue temp = ResolvedValue.Builder.from(cardJSON).build();
            // The lookup key joins the card type with a version key built from the JSON's name,
            // version and group, so the same name at a different version or group finds a
            // different entry.
            String templateKey = SeparatorUtils.joinWithAt(cardType,
                    TemplateParser.versionKey(temp.getName(), temp.getVersion(), temp.getGroup()));
            if (ComboTemplates.contains(templateKey)) {
                com.huawei.flexiblelayout.data.h.GroupSource templateData = ComboTemplates.get(templateKey);
                if (templateData != null) {
                    ResolvedValue combiCard = ResolvedValue.Builder.from(cardJSON)
                            .type(cardType)
                            .data(templateData).build();
                    // Dependencies are resolved with this same method as the loader, so nested
                    // cards go through the same three cases.
                    parser.resolveDependencies(combiCard, this::loadTemplate);
                    return combiCard;
                }
            }
            // With JSON present there is no fallback to parser.load: an unknown key or missing
            // combo data gives null.
            return null;
        }

        if (ComboTemplates.contains(cardType)) {
            // A type registered as a combo but given without JSON yields an empty value in the
            // "combo" category, with no data attached.
            return new ResolvedValue.Builder().type(cardType).category("combo").build();
        }

        return parser.load(cardType);
    }

    @NonNull
    @Override
    public String[] getTypes() {
        // No types are reported here; the templates live in the parser and in ComboTemplates.
        return new String[0];
    }

    /**
     * 添加模板
     *
     * @param templateUri 模板URI
     * @return 模板管理器
     */
    public FlexTemplateManager addTemplate(@NonNull String templateUri) throws ParseException {
        // Unversioned URIs pass 0 for both numbers, while addVersionedTemplate passes the caller's
        // version and DEFAULT_VERSION.
        parser.addTemplate(templateUri, 0, 0);
        return this;
    }

    /**
     * Adds the templates written in the JSON text (one template object or an array of them).
     *
     * @param templateText the templates' JSON
     * @return this manager
     */
    public FlexTemplateManager addTemplateText(String templateText) throws ParseException {
        parser.addTemplateText(templateText, DEFAULT_VERSION);
        return this;
    }

    /**
     * 添加版本化的模板
     *
     * @param templateUri     模板URI
     * @param templateVersion 模板版本
     * @return 模板管理器
     */
    public FlexTemplateManager addVersionedTemplate(@NonNull String templateUri, int templateVersion)
            throws ParseException {
        parser.addTemplate(templateUri, templateVersion, DEFAULT_VERSION);
        return this;
    }
}
