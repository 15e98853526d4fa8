/*
 * A BaseEntry whose label comes from a public field, null until assigned.
 */
package unnamed;

public class NamedEntry extends BaseEntry {
	public String label = null;
	
	public NamedEntry() {
		super();
	}
	
	@Override
	public String getLabel() {
		return label;
	}
}
