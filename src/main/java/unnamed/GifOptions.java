package unnamed;

/**
 * Options of the GIF decoders.
 */
public final class GifOptions {
    /**
     * When true, the GIF decoders decline every source, so a GIF is shown as a still picture by
     * the bitmap decoders.
     */
    public static final CacheKeyOption<Boolean> DISABLE_ANIMATION =
        CacheKeyOption.ofKeyValue("unnamed.GifOptions.DisableAnimation", false);

    private GifOptions() {
    }
}
