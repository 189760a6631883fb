package fr.ixsator.product.data.http.response;

/**
 * Outcome of one HTTP request: its status code, whether that code is a success, and its body, read
 * from the error body too when the request failed. The body is null when there is none.
 */
public class HttpCallback<T> {

    private final T body;
    private final int code;
    private final boolean successful;

    public HttpCallback(T body, int code, boolean successful) {
        this.body = body;
        this.code = code;
        this.successful = successful;
    }

    public T getBody() {
        return body;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccessful() {
        return successful;
    }
}
