package unnamed;

/**
 * Mutable holder for a single name; null is stored as given.
 */
public class NameHolder {
	private String name;

	public NameHolder(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}
}
