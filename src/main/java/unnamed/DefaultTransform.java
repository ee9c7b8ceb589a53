package unnamed;

import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.ECFieldElement;

/**
 * Applies one fixed ECFieldElement to every point it transforms.
 */
public class DefaultTransform implements Transformer {
  protected final ECFieldElement options;

  public DefaultTransform(ECFieldElement options) {
    this.options = options;
  }

  @Override
  public ECPoint transform(ECPoint point) {
    // The same options instance is used for every call; it never changes after construction.
    return point.scaleX(this.options);
  }
}
