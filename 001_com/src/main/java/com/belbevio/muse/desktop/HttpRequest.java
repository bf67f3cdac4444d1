package com.belbevio.muse.desktop;

/**
 * A request that the local HTTP server received: its method, path, query and parsed body (for a
 * JSON request a JsonRequestBody).
 */
public class HttpRequest {

    private final String method;
    private final String path;
    private final String query;
    private final Object body;

    public HttpRequest(String method, String path, String query, Object body) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.body = body;
    }

    public String getMethod() {
        return method;
    }

    /** The path, e.g. "/api/v1/remind". */
    public String getPath() {
        return path;
    }

    /** The path, as the request line names it. */
    public String getUri() {
        return path;
    }

    /** The path with the query, if any. */
    public String getUrl() {
        return query == null || query.isEmpty() ? path : path + "?" + query;
    }

    public Object getBody() {
        return body;
    }
}
