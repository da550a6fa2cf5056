package listener;

/**
 * Receives the action a list row reports: the row position, the item's id and the button code.
 */
public interface ItemStatusHandler {
    void onButtonClick(int position, int itemId, int button);
}
