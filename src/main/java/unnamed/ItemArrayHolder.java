package unnamed;

import org.bouncycastle.math.ec.PreCompInfo;

/**
 * Holds precomputed points. Items stays null until setItems is called.
 */
public class ItemArrayHolder implements PreCompInfo {
	/**
	 * Array holding the stored points.
	 */
	protected CurvePoint.AbstractF2m[] items = null;

	/**
	 * @return the items
	 */
	public CurvePoint.AbstractF2m[] getItems() {
		return items;
	}

	/**
	 * @param items
	 *            the items to set
	 */
	public void setItems(CurvePoint.AbstractF2m[] items) {
		this.items = items;
	}
}
