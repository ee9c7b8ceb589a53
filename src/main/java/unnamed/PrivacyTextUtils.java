package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.huawei.magazine.R;

import java.util.List;

/**
 * Fills the link placeholders of the agreement and policy texts and turns their labels into links.
 */
public final class PrivacyTextUtils {
    private static final String TAG = "PrivacyTextUtils";

    private static final String PERSONAL_INFO_PATH = "huawei_personal_privacy_statement.htm";

    /**
     * The page that shows an agreement asset; named by class name, as it lives in the settings.
     */
    private static final String AGREEMENT_ACTIVITY = "com.huawei.keyguard.magazine.settings.AgreementActivity";

    private PrivacyTextUtils() {
    }

    /**
     * Replaces every placeholder of the items by its label.
     *
     * @param items the placeholders
     * @param text the text holding them
     * @return the text with the labels in place; null or empty text is returned as it is
     */
    public static String replacePlaceholders(List<LinkPlaceholder> items, String text) {
        if (TextUtils.isEmpty(text) || items == null) {
            return text;
        }
        String result = text;
        for (LinkPlaceholder item : items) {
            if (item == null || TextUtils.isEmpty(item.getPlaceholder())) {
                continue;
            }
            result = result.replace(item.getPlaceholder(), item.getText() == null ? "" : item.getText());
        }
        return result;
    }

    /**
     * Makes the first occurrence of each clickable label a link.
     *
     * @param context the context that starts the linked page
     * @param items the placeholders with their labels
     * @param spanned the parsed text
     * @return the text with its links
     */
    public static CharSequence applyLinkSpans(Context context, List<LinkPlaceholder> items, Spanned spanned) {
        if (spanned == null) {
            return "";
        }
        SpannableString result = new SpannableString(spanned);
        if (items == null || context == null) {
            return result;
        }
        String plain = result.toString();
        for (LinkPlaceholder item : items) {
            if (item == null || !item.isClickable() || TextUtils.isEmpty(item.getText())) {
                continue;
            }
            int start = plain.indexOf(item.getText());
            if (start < 0) {
                Logger.d(TAG, "label not found: " + item.getPlaceholder());
                continue;
            }
            result.setSpan(new LinkSpan(context, item.getUrl()), start, start + item.getText().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    /**
     * Puts the theme's text and link colours into an HTML text's colour placeholders ("%text_color%"
     * and "%link_color%") and drops its line breaks, which the parser would show as spaces.
     *
     * @param context the themed context
     * @param html the HTML text
     * @return the text ready for parsing; empty for null
     */
    public static String formatHtml(Context context, String html) {
        if (html == null) {
            return "";
        }
        String result = html.replace("\r", "").replace("\n", "");
        if (context == null) {
            return result;
        }
        int[] attrs = {android.R.attr.textColorPrimary, android.R.attr.textColorLink};
        android.content.res.TypedArray array = context.obtainStyledAttributes(attrs);
        int textColor = array.getColor(0, 0xFF000000);
        int linkColor = array.getColor(1, 0xFF256FFF);
        array.recycle();
        return result.replace("%text_color%", toHtmlColor(textColor))
                .replace("%link_color%", toHtmlColor(linkColor));
    }

    private static String toHtmlColor(int color) {
        return String.format(java.util.Locale.ENGLISH, "#%06X", color & 0xFFFFFF);
    }

    /**
     * Opens its address in a browser, or the personal information list when it has none.
     */
    private static final class LinkSpan extends ClickableSpan {
        private final Context context;
        private final String url;

        LinkSpan(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            Intent intent;
            if (TextUtils.isEmpty(url)) {
                intent = new Intent();
                intent.setClassName(context, AGREEMENT_ACTIVITY);
                intent.putExtra("agreementPath", PERSONAL_INFO_PATH);
                intent.putExtra("pageTitle", context.getString(R.string.magazine_personal_information_collect_list));
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (android.content.ActivityNotFoundException e) {
                Logger.w(TAG, "no page for the link");
            }
        }
    }
}
