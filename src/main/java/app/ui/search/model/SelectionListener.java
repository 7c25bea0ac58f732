/*
 * Callback that receives the new boolean selection status.
 */
package app.ui.search.model;

public interface SelectionListener
{
	void onSelectionChanged(boolean status);
}
