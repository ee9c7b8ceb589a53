package unnamed;

import org.bouncycastle.math.ec.PreCompInfo;
import org.bouncycastle.math.ec.ECPoint;

/**
 * Holds pre-computed data together with a point.
 */
public class EcPointHolder
    implements PreCompInfo
{
    /**
     * A plain mutable holder. Both fields start null and the setters do no checks, so the getters
     * return null until they are set.
     */
    protected PrecompData field;
    protected ECPoint point;

    public PrecompData getField()
    {
        return field;
    }

    /**
     * @return The stored <code>ECPoint</code>.
     */
    public ECPoint getPoint()
    {
        return point;
    }

    /**
     * @param field The pre-computed data.
     */
    public void setField(PrecompData field)
    {
        this.field = field;
    }

    /**
     * @param point The <code>ECPoint</code> to store.
     */
    public void setPoint(ECPoint point)
    {
        this.point = point;
    }
}
