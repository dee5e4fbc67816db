/*
 * Receives the sort row index and order that FileSortPopup just saved.
 */
package renterix.me.player.view.dialog;

/**
 * 排序选项改变监听器
 */
public interface SortChangeListener {
    /**
     * sort is 0, 1 or 2; order 0 is ascending and 1 is descending.
     */
    public void onSortChanged(int sort, int order);
}
