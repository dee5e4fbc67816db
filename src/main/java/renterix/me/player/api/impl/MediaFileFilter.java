/*
 * Filters local listings by a type string: video and album accept only directories whose names do
 * not start with a dot.
 */
package renterix.me.player.api.impl;

import java.io.File;
import java.io.FileFilter;

import renterix.me.player.util.MediaUtils;

final class MediaFileFilter implements FileFilter {

	private final String fileType;

	public MediaFileFilter(String fileType) {
		this.fileType = fileType;
	}

	@Override
	public boolean accept(File file) {

		boolean accept = false;
		if ("video".equals(fileType)) {
			if (file.isDirectory()
					&& !file.getName().startsWith(".")) {
				accept = true;
			}
		} else if ("album".equals(fileType)) {
			if (file.isDirectory()
					&& !file.getName().startsWith(".")) {
				accept = true;
			}
		} else if ("subtitle".equals(fileType)) {
			// Subtitle also accepts subtitle files; unknown or null types reject everything.
			accept = MediaUtils.isSubtitleFile(file.getName())
					|| (file.isDirectory() && !file.getName().startsWith("."));
		}
		return accept;
	}

}
