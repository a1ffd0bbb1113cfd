package app.core;

/** Stands in for the response type of the original build's HTTP client; HttpRequest returns it. */
public interface HttpResponse {
}
