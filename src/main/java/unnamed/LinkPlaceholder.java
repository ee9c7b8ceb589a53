package unnamed;

/**
 * One placeholder of a policy text (such as "%1$s"), the label that replaces it, the address the
 * label links to, and whether the label is made a link at all.
 */
public class LinkPlaceholder {
    private final String placeholder;
    private final String text;
    private final String url;
    private final boolean clickable;

    /**
     * @param placeholder the placeholder as it stands in the text
     * @param text the label put in its place
     * @param url the address opened on a tap; null for the in-app personal information list
     * @param clickable whether the label becomes a link
     */
    public LinkPlaceholder(String placeholder, String text, String url, boolean clickable) {
        this.placeholder = placeholder;
        this.text = text;
        this.url = url;
        this.clickable = clickable;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public boolean isClickable() {
        return clickable;
    }
}
