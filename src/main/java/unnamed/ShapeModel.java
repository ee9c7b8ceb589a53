package unnamed;

/**
 * The outline of a shape: the sizes of its four corners. Immutable; change it through a
 * {@link Builder} from {@link #toBuilder()}.
 */
public final class ShapeModel {
    private static final CornerMeasure NO_CORNER = new AbsoluteCorner(0f);

    private final CornerMeasure topLeftCorner;

    private final CornerMeasure topRightCorner;

    private final CornerMeasure bottomRightCorner;

    private final CornerMeasure bottomLeftCorner;

    private ShapeModel(Builder builder) {
        this.topLeftCorner = builder.topLeftCorner;
        this.topRightCorner = builder.topRightCorner;
        this.bottomRightCorner = builder.bottomRightCorner;
        this.bottomLeftCorner = builder.bottomLeftCorner;
    }

    public CornerMeasure getTopLeftCorner() {
        return topLeftCorner;
    }

    public CornerMeasure getTopRightCorner() {
        return topRightCorner;
    }

    public CornerMeasure getBottomRightCorner() {
        return bottomRightCorner;
    }

    public CornerMeasure getBottomLeftCorner() {
        return bottomLeftCorner;
    }

    /**
     * @return a builder that starts from this shape
     */
    public Builder toBuilder() {
        return new Builder()
                .setTopLeftCorner(topLeftCorner)
                .setTopRightCorner(topRightCorner)
                .setBottomRightCorner(bottomRightCorner)
                .setBottomLeftCorner(bottomLeftCorner);
    }

    /**
     * @return this shape with each corner replaced by what operator makes of it
     */
    public ShapeModel mapCorners(CornerOperator operator) {
        return toBuilder()
                .setTopLeftCorner(operator.apply(topLeftCorner))
                .setTopRightCorner(operator.apply(topRightCorner))
                .setBottomRightCorner(operator.apply(bottomRightCorner))
                .setBottomLeftCorner(operator.apply(bottomLeftCorner))
                .build();
    }

    /**
     * Turns one corner size into another.
     */
    public interface CornerOperator {
        CornerMeasure apply(CornerMeasure cornerSize);
    }

    /**
     * Builds a {@link ShapeModel}; corners not set are square.
     */
    public static final class Builder {
        private CornerMeasure topLeftCorner = NO_CORNER;

        private CornerMeasure topRightCorner = NO_CORNER;

        private CornerMeasure bottomRightCorner = NO_CORNER;

        private CornerMeasure bottomLeftCorner = NO_CORNER;

        public Builder setTopLeftCorner(CornerMeasure corner) {
            this.topLeftCorner = corner;
            return this;
        }

        public Builder setTopRightCorner(CornerMeasure corner) {
            this.topRightCorner = corner;
            return this;
        }

        public Builder setBottomRightCorner(CornerMeasure corner) {
            this.bottomRightCorner = corner;
            return this;
        }

        public Builder setBottomLeftCorner(CornerMeasure corner) {
            this.bottomLeftCorner = corner;
            return this;
        }

        public ShapeModel build() {
            return new ShapeModel(this);
        }
    }
}
