/*
 * Builds a playable URL from a resolved share and passes it to playVideo. SMB shares go through
 * SmbManager and FTP shares through FtpSessionHelper, each with the prefix appended. When no share
 * is resolved, the original path, type and protocol are passed on unchanged.
 */
package renterix.me.player.api.controller;

import renterix.me.player.api.callback.Callback;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.util.FtpSessionHelper;
import renterix.me.player.util.SmbManager;

final class ResolvePathCallback extends Callback<NetworkShare> {
	final ServerBrowserController owner;
	final String prefix;
	final String name;
	final String path;
	final String type;
	final String protocol;

	ResolvePathCallback(ServerBrowserController controller, String s1,
			String s2, String s3, String s4, String s5) {
		owner = controller;
		prefix = s1;
		name = s2;
		path = s3;
		type = s4;
		protocol = s5;
	}

	@Override
	public final void run() {
		if (value != null) {
			String host = value.getHost();
			String remotePath = value.getPath();
			String account = value.getAccount();
			String alias = value.getAlias();
			String scheme = value.getProtocol();
			Integer port = value.getPort();
			String charset = value.getCharset();
			// A null port becomes -1 for the SMB builder, while the FTP builder gets the Integer
			// as it is. Any other scheme plays nothing.
			if ("smb".equals(scheme)) {
				String url = SmbManager.getInstance().buildSmbUrl(remotePath,
						account, alias, host, port == null ? -1 : port.intValue());
				// prefix is appended exactly as given, with no separator added.
				url += prefix;
				// The share's charset fills the argument slot that the fallback fills with type.
				owner.playVideo(url, name, charset, scheme);
			} else if ("ftp".equals(scheme)) {
				String url = FtpSessionHelper.getInstance().buildFtpUrl(
						remotePath, account, host, port);
				url += prefix;
				owner.playVideo(url, name, charset, scheme);
			}
		} else {
			owner.playVideo(path, name, type, protocol);
		}
	}
}
