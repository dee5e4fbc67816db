package jsonrpc.api.result;

/**
 * Named by TagCallback.getTags only; nothing fills or reads it.
 */
public class TagListResult {
}
