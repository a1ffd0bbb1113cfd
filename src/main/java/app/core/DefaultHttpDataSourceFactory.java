package app.core;

/**
 * Makes HTTP data sources that send userAgent and report to listener. The sources open no
 * connection, as no caller opens a source.
 */
public final class DefaultHttpDataSourceFactory implements z8.a_2 {
    public final String userAgent;
    public final q50<? super z8> listener;

    public DefaultHttpDataSourceFactory(String userAgent, q50<? super z8> listener) {
        this.userAgent = userAgent;
        this.listener = listener;
    }

    @Override
    public HttpSource a() {
        return new HttpSource(userAgent, listener);
    }

    public static final class HttpSource implements z8 {
        public final String userAgent;
        public final q50<? super z8> listener;

        HttpSource(String userAgent, q50<? super z8> listener) {
            this.userAgent = userAgent;
            this.listener = listener;
        }
    }
}
