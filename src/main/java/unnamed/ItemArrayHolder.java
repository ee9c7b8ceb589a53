package unnamed;

/**
 * Holds precomputed points. Items stays null until setItems is called.
 */
public class ItemArrayHolder implements PreCompInfo2 {
	/**
	 * Array holding the stored points.
	 */
	protected CurvePoint.AbstractBinaryPoint[] items = null;

	/**
	 * @return the items
	 */
	public CurvePoint.AbstractBinaryPoint[] getItems() {
		return items;
	}

	/**
	 * @param items
	 *            the items to set
	 */
	public void setItems(CurvePoint.AbstractBinaryPoint[] items) {
		this.items = items;
	}
}
