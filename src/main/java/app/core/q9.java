package app.core;

import android.content.Context;

/**
 * A data source that reads through baseDataSource and reports to listener.
 */
public final class q9 implements DataSource {
    public final Context context;
    public final q50<? super DataSource> listener;
    public final DataSource baseDataSource;

    public q9(Context context, q50<? super DataSource> listener, DataSource baseDataSource) {
        this.context = context;
        this.listener = listener;
        this.baseDataSource = baseDataSource;
    }
}
