package app.core;

/** Stands in for the request body type of an HTTP client (library unknown); HttpRequest takes it. */
public interface BodyType {
}
