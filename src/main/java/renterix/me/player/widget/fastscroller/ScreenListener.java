package renterix.me.player.widget.fastscroller;

/**
 * Events from the screen list: item picks, range toggles, search text, seeking and refresh.
 */
public interface ScreenListener {
	/**
	 * callback for item activated
	 * 
	 * @param ranges
	 *            the position picked
	 * @param searchName
	 *            the name picked
	 */
	public void onItemActivated(int ranges, String searchName, String type);

	/**
	 * callback for range selection
	 * 
	 */
	public void setSortOrder(int payload1, int payload2);

	/**
	 * seekType is passed through unchanged.
	 */
	public void onSeek(int seekType);

	/**
	 * callback for text changed
	 * 
	 * @param changedString
	 *            changed text string
	 */
	public void onSearchChanged(String changedString);

	public void onClear();

	/**
	 * ScreenTextWatcher calls this right after onSearchChanged on every text change.
	 */
	public void applyFilter();

	public void onProgressChanged(int progress);

	public void clearFilters();

	public void reloadFilter();
}
