/*
 * Gives PageResult a movie item type, so items holds VideoModel.MovieDetail; it adds no members.
 */
package jsonrpc.api.result;

import jsonrpc.api.call.model.VideoModel;

public class MovieListResult extends PageResult<VideoModel.MovieDetail> {
}
