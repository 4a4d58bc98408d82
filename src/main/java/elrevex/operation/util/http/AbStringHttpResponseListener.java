package elrevex.operation.util.http;

/**
 * Callbacks of an HTTP request whose answer is read as text. The requester calls onStart, then
 * onSuccess or onFailure, then onFinish, on the main thread. The bodies here are the defaults that
 * a subclass overrides.
 */
public class AbStringHttpResponseListener {

    public void onStart() {
    }

    /** The request was answered with a 2xx status; content is the body. */
    public void onSuccess(int statusCode, String content) {
    }

    /** No answer (statusCode 0) or a non-2xx status; content is the body if any. */
    public void onFailure(int statusCode, String content, Throwable error) {
    }

    public void onProgress(int bytesWritten, int totalSize) {
    }

    public void onRetry() {
    }

    public void onFinish() {
    }
}
