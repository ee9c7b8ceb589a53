package unnamed;

/**
 * Template ad settings of a request: whether template ads are wanted, the UI mode and when videos
 * play by themselves. The defaults ask for no template ads.
 */
public class TemplateAdConfig {
    private final boolean supportTemplateAd;

    private final int uiMode;

    private final int autoPlay;

    private TemplateAdConfig(Builder builder) {
        this.supportTemplateAd = builder.supportTemplateAd;
        this.uiMode = builder.uiMode;
        this.autoPlay = builder.autoPlay;
    }

    public boolean getSupportTemplateAd() {
        return supportTemplateAd;
    }

    public int getUiMode() {
        return uiMode;
    }

    public int getAutoPlay() {
        return autoPlay;
    }

    public static final class Builder {
        private boolean supportTemplateAd;

        private int uiMode;

        private int autoPlay;

        public TemplateAdConfig build() {
            return new TemplateAdConfig(this);
        }
    }
}
