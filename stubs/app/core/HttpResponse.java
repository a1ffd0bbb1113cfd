package app.core;

/** Stands in for the response type of an HTTP client (library unknown); HttpRequest returns it. */
public interface HttpResponse {
}
