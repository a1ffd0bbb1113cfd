/*
 * Each createDataSource call returns a new HttpSource carrying the factory's user agent and
 * listener. All sources made by one factory therefore share the same listener instance.
 */
package app.core;

/**
 * Makes HTTP data sources that send userAgent and report to listener. The sources open no
 * connection, as no caller opens a source.
 */
public final class DefaultHttpDataSourceFactory implements DataSource.Factory {
    public final String userAgent;
    public final TransferListener<? super DataSource> listener;

    public DefaultHttpDataSourceFactory(String userAgent, TransferListener<? super DataSource> listener) {
        this.userAgent = userAgent;
        this.listener = listener;
    }

    @Override
    public HttpSource createDataSource() {
        return new HttpSource(userAgent, listener);
    }

    public static final class HttpSource implements DataSource {
        public final String userAgent;
        public final TransferListener<? super DataSource> listener;

        /**
         * Package-private, so code outside the package gets sources only through the factory.
         */
        HttpSource(String userAgent, TransferListener<? super DataSource> listener) {
            this.userAgent = userAgent;
            this.listener = listener;
        }
    }
}
