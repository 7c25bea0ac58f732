package app.ui.search.registry;

import app.ui.search.model.RegistryEntry;
import app.ui.search.model.SearchItem;
import app.ui.search.model.SelectionListener;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps registry entries keyed by item name, in insertion order.
 */
public class ItemRegistry
{
	/**
	 * Keyed by item name. LinkedHashMap keeps iteration in insertion order.
	 */
	private Map<String, RegistryEntry> entries = new LinkedHashMap<>();

	public RegistryEntry findByName(String name){return entries.get(name);}

	/**
	 * This returns the live map, so callers that change it bypass the duplicate check in add.
	 */
	public Map<String, RegistryEntry> getEntries(){return entries;}

	/**
	 * add item to registry. If item with same name exists - it quits
	 * (will not modify it's callback)
	 */
	public void add(SearchItem item, SelectionListener listener){
		// The first registration wins. A second item with the same name is dropped together with
		// its listener.
		if (entries.get(item.getName()) != null)
			return;
		entries.put(item.getName(), new RegistryEntry(item, listener));
	}

	/**
	 * remove entry from registry.
	 * if it's not present in registry invocation is ignored
	 */
	public void remove(RegistryEntry entry) {
		// Removal matches by name alone, so any entry whose item has the same name removes the
		// stored one.
		if (entries.get(entry.getItem().getName()) == null)
			return;
		entries.remove(entry.getItem().getName());
	}
}
