/*
 * Receives a request together with the result produced for it.
 */
package unnamed;

public interface ResultCallback {
	void onResult(ResponseRequest request, ResponseResult result);
}
