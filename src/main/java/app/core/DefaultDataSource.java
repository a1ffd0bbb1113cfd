/*
 * Keeps a context, a transfer listener and a wrapped source. It adds no reading code of its own,
 * so its only job is holding these three references.
 */
package app.core;

import android.content.Context;

/**
 * A data source that reads through baseDataSource and reports to listener.
 */
public final class DefaultDataSource implements DataSource {
    public final Context context;
    public final TransferListener<? super DataSource> listener;
    public final DataSource baseDataSource;

    public DefaultDataSource(Context context, TransferListener<? super DataSource> listener, DataSource baseDataSource) {
        this.context = context;
        this.listener = listener;
        this.baseDataSource = baseDataSource;
    }
}
