/*
 * Declares the contract for building and running HTTP requests. It covers a method enum recording
 * which verbs carry a body, fluent self-typed request builders and multipart form parts. The
 * top-level request is configured through its with... calls, and execute then returns an
 * HttpResponse or throws IOException.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.Map;

public interface HttpRequest {
    enum HttpMethod {
        /**
         * POST, PUT and PATCH are marked as carrying a body, while GET and DELETE are not.
         */
        GET(false),
        POST(true),
        PUT(true),
        DELETE(false),
        PATCH(true);

        private final boolean hasBody;

        HttpMethod(boolean hasBody) {
            this.hasBody = hasBody;
        }

        public final boolean getHasBody() {
            return this.hasBody;
        }
    }

    public interface MultipartRequest extends RequestCommon<MultipartRequest> {
        MultipartRequest setBody(BodyType body);

        BodyType getBodyType();

        String getPath();

        Collection<FormPart> getParts();

        int getPriority();

        int getTimeout();

        boolean isCached();

        boolean isFollowRedirects();

        boolean isMultipart();

        boolean isSecure();

        MultipartRequest withRetries(int retries);
    }

    public interface FormPart {
        String value();

        boolean isFile();

        String getFileName();

        InputStream openStream();
    }

    /**
     * T is the implementing interface itself, so setters such as addHeader return MultipartRequest
     * or RequestWithResponse. Chained calls therefore keep the specific type.
     */
    public interface RequestCommon<T extends RequestCommon> {
        Map<String, String> getHeaders();

        T addHeader(String key, String value);

        T setHeader(String key, String value);

        T setUrl(URL url);

        URL getUrl();

        Map<String, String> getParameters();

        HttpMethod getMethod();

        T setMethod(HttpMethod method);
    }

    public interface RequestWithResponse extends RequestCommon<RequestWithResponse> {
        HttpResponse getResponse();
    }

    HttpResponse execute() throws IOException;

    HttpRequest withMethod(String method);

    HttpRequest withUrl(String url);

    HttpRequest withBody(String body);

    HttpRequest withTimeout(int timeoutMs);
}
