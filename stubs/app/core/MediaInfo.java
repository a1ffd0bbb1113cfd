package app.core;

/** Stands in for OkHttp's MediaType, as ResponseBody names it. */
public interface MediaInfo {
}
