/*
 * Pairs a search item with its selection listener. Equality and hashCode both depend only on the
 * item's name, so two entries for items with the same name are equal and collapse into one in
 * hash-based collections, whatever their listeners.
 */
package app.ui.search.model;

import java.util.Objects;

public class RegistryEntry {
	private final SelectionListener callback;
	private final SearchItem item;

	public RegistryEntry(SearchItem item, SelectionListener callback){
		this.item = item;
		this.callback = callback;
	}

	public SelectionListener getCallback(){return callback;}

	public SearchItem getItem(){return item;}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// The exact class is compared rather than using instanceof, so a subclass instance is
		// never equal to a plain RegistryEntry.
		if (o == null || RegistryEntry.class != o.getClass()) return false;

		RegistryEntry entry = (RegistryEntry) o;

		return item.getName().equals(entry.getItem().getName());
	}

	@Override
	public int hashCode() {
		// equality is by item name, so the hash must be too
		return Objects.hashCode(item.getName());
	}
}
