/*
 * Orders File objects newest first by last-modified time. The stored fragment is not used in the
 * comparison.
 */
package renterix.me.player.view.fragment;

import java.io.File;
import java.util.Comparator;

final class FileModifiedComparator implements Comparator {
	FileModifiedComparator(ManageDownSubFragment p) {
		super();
        fragment = p;
	}
	@Override
	public int compare(Object object0, Object object1) {
		// The sign of the long difference is mapped to ±1 rather than cast to int, so large gaps
		// cannot overflow. For example, 5000 against 3000 gives -1, which puts the first file
		// first.
		long r = ((File)object0).lastModified() - ((File)object1).lastModified();
		if (r < 0) {
		    return 1;
		} else if (r > 0){
			return -1;
		} else {
		    return 0;
		}
	}
    final ManageDownSubFragment fragment;
}
