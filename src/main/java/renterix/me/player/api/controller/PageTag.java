/*
 * Holds the data attached as the tag of each breadcrumb view: the title, the folder path, the
 * share to load and the crumb's index. ItemClickListener uses the index to reload the folder and
 * trim the crumbs after it.
 */
package renterix.me.player.api.controller;

import renterix.me.player.model.NetworkShare;

final class PageTag {
	final ServerBrowserController owner;
    public String path;
    public String title;
    public NetworkShare item;
    public int index;

    public PageTag(ServerBrowserController controller, String s, String s1,
            NetworkShare networkShare, int i)
    {
        owner = controller;
        title = s;
        path = s1;
        item = networkShare;
        index = i;
    }
}
