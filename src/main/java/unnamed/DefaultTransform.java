package unnamed;

/**
 * Applies one fixed FieldElement to every point it transforms.
 */
public class DefaultTransform implements Transformer {
  protected final FieldElement options;

  public DefaultTransform(FieldElement options) {
    this.options = options;
  }

  @Override
  public ECPoint2 transform(ECPoint2 point) {
    // The same options instance is used for every call; it never changes after construction.
    return point.applyFieldElement(this.options);
  }
}
