package app.core;

/** Stands in for the request body type of the original build's HTTP client; HttpRequest takes it. */
public interface BodyType {
}
