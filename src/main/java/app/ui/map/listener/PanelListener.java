/*
 * Callback pair that a panel calls when it opens and when it closes.
 */
package app.ui.map.listener;

public interface PanelListener {
    void onOpen();

    void onClose();
}
