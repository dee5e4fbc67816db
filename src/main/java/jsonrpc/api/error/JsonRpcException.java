/*
 * Declares a checked exception type that adds no fields or methods to Exception.
 */
package jsonrpc.api.error;

public final class JsonRpcException extends Exception {
	
}
