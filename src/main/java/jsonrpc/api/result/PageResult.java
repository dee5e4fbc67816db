package jsonrpc.api.result;

import java.util.List;

/**
 * One page of a list reply: the items of [start, end) and the total count of the list. Used raw
 * for the server's other videos (VideoModel.PrivVideo).
 */
public class PageResult<T> {
	public int start;
	public int end;
	public int total;
	public List<T> items;
}
