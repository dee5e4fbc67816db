/*
 * Orders directories before files; two directories, two files, or paths that are neither compare
 * by name lowercased in the default locale.
 */
package renterix.me.player.api.impl;

import java.io.File;
import java.util.Comparator;
import java.util.Locale;

/**
 * Simple comparator to show files after directories
 * 
 */
final class FileOrderComparator implements Comparator<File> {

	@Override
	public int compare(File object1, File object2) {
		if (object1.isDirectory() && object2.isFile()) {
			return -1;
		} else if (object1.isFile() && object2.isDirectory()) {
			return 1;
		} else {
			return object1
					.getName()
					.toLowerCase(Locale.getDefault())
					.compareTo(
							object2.getName().toLowerCase(Locale.getDefault()));
		}
	}

}
