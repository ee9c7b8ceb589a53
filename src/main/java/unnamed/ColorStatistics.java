package unnamed;

/**
 * What PixelExtractor found in a picture: the mean luminance, mean saturation and luminance
 * spread of its pixels (each 0..1), and the TextColorStyle type they give.
 */
public final class ColorStatistics {
    private final int type;
    private final float meanLuminance;
    private final float meanSaturation;
    private final float luminanceSpread;

    ColorStatistics(int type, float meanLuminance, float meanSaturation, float luminanceSpread) {
        this.type = type;
        this.meanLuminance = meanLuminance;
        this.meanSaturation = meanSaturation;
        this.luminanceSpread = luminanceSpread;
    }

    /**
     * One of TextColorStyle.TYPE_LIGHT, TYPE_DARK, TYPE_BRIGHT, TYPE_DIM or TYPE_PICKED.
     */
    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "ColorStatistics{type=" + type + ", luminance=" + meanLuminance + ", saturation="
                + meanSaturation + ", spread=" + luminanceSpread + '}';
    }
}
