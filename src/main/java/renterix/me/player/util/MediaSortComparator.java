/*
 * Orders WatchRecord objects: sortField 0 compares titles ignoring case, 1 compares sizes, 2
 * compares modified values, and any other field makes every pair equal. Setting descending to 1
 * reverses the order; the raw Comparator casts both arguments, so other element types throw
 * ClassCastException.
 */
package renterix.me.player.util;

import java.util.Comparator;

import renterix.me.player.model.WatchRecord;

public final class MediaSortComparator implements Comparator {

    private int descending = 0;
    private int sortField = 0;

    public void setSortField(int field) {
        this.sortField = field;
    }

    /**
     * 1 is descending, any other value is ascending
     *
     * @param desc
     */
    public void setDescending(int desc) {
        this.descending = desc;
    }

    @Override
    public int compare(Object o1, Object o2) {
        int value = 0;
        WatchRecord mediaO1 = (WatchRecord) o1;
        WatchRecord mediaO2 = (WatchRecord) o2;
        if (this.sortField == 0) {
            if (this.descending == 1) {
                // Swapping the operands reverses the title order.
                value = mediaO2.getTitle().compareToIgnoreCase(mediaO1.getTitle());
            } else {
                value = mediaO1.getTitle().compareToIgnoreCase(mediaO2.getTitle());
            }
        } else if (this.sortField == 1) {
            if (this.descending == 1) {
                if (mediaO1.getSize() != mediaO2.getSize()) {
                    // Reached only for unequal sizes, so equal sizes keep value 0; e.g. sizes 5
                    // and 3 give -1, placing 5 first.
                    value = mediaO1.getSize() >= mediaO2.getSize() ? -1 : 1;
                }
            } else {
                if (mediaO1.getSize() != mediaO2.getSize()) {
                    value = mediaO1.getSize() <= mediaO2.getSize() ? -1 : 1;
                }
            }

        } else if (this.sortField == 2) {
            if (this.descending == 1) {
                if (mediaO1.getModified() != mediaO2.getModified()) {
                    value = mediaO1.getModified() >= mediaO2.getModified() ? -1 : 1;
                }
            } else {
                if (mediaO1.getModified() != mediaO2.getModified()) {
                    // Ascending: the smaller modified value gets -1 and sorts first.
                    value = mediaO1.getModified() <= mediaO2.getModified() ? -1 : 1;
                }
            }
        }
        return value;
    }
}
