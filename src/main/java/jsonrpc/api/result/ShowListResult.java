/*
 * Gives PageResult a show item type, so items holds VideoModel.TVShowDetail; it adds no members.
 */
package jsonrpc.api.result;

import jsonrpc.api.call.model.VideoModel;

public class ShowListResult extends PageResult<VideoModel.TVShowDetail> {
}
