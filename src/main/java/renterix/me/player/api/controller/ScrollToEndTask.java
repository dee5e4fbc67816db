/*
 * Scrolls the breadcrumb scroll view to its right end so the last crumb is visible. When the
 * crumbs fit, the offset is zero or less and nothing moves.
 */
package renterix.me.player.api.controller;

final class ScrollToEndTask implements Runnable {
	final ServerBrowserController owner;

	ScrollToEndTask(ServerBrowserController controller) {
		owner = controller;
	}

	@Override
	public final void run() {
		int offset = owner.pathContainer.getMeasuredWidth()
				- owner.pathScroll.getWidth();
		if (offset > 0) {
			owner.pathScroll.scrollTo(offset, 0);
		}
	}
}
