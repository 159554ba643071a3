// Stand-in (stubs/) for the host network SDK's failure: an IO error, an error status or an unreadable reply.
package com.weltetia.jdsdk.network.toolbox;

public class HttpError extends Exception {

    private final HttpResponse httpResponse;

    public HttpError(String message, HttpResponse httpResponse, Throwable cause) {
        super(message, cause);
        this.httpResponse = httpResponse;
    }

    /** The parsed error body, null when the server sent none. */
    public HttpResponse getHttpResponse() {
        return httpResponse;
    }
}
