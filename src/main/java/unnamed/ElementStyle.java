package unnamed;

/**
 * How the background image of an element is placed: its size (background-size: "auto",
 * "cover", "contain", a dp length or a percentage of the element) and its position (an offset
 * from an edge, in dp or as a fraction of the free space, see {@link PositionParser}).
 */
public class ElementStyle {
    private String backgroundWidth = "auto";
    private String backgroundHeight = "auto";
    private int horizontalAlign = PositionParser.NO_ALIGN;
    private int verticalAlign = PositionParser.NO_ALIGN;
    private SizeValue horizontalStart;
    private SizeValue verticalStart;

    public String getBackgroundWidth() {
        return backgroundWidth;
    }

    public void setBackgroundWidth(String backgroundWidth) {
        this.backgroundWidth = backgroundWidth;
    }

    public String getBackgroundHeight() {
        return backgroundHeight;
    }

    public void setBackgroundHeight(String backgroundHeight) {
        this.backgroundHeight = backgroundHeight;
    }

    public int getHorizontalAlign() {
        return horizontalAlign;
    }

    public void setHorizontalAlign(int horizontalAlign) {
        this.horizontalAlign = horizontalAlign;
    }

    public int getVerticalAlign() {
        return verticalAlign;
    }

    public void setVerticalAlign(int verticalAlign) {
        this.verticalAlign = verticalAlign;
    }

    public SizeValue getHorizontalStart() {
        return horizontalStart;
    }

    public void setHorizontalStart(SizeValue horizontalStart) {
        this.horizontalStart = horizontalStart;
    }

    public SizeValue getVerticalStart() {
        return verticalStart;
    }

    public void setVerticalStart(SizeValue verticalStart) {
        this.verticalStart = verticalStart;
    }
}
