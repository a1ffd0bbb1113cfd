package app.core;

import android.content.Context;

/**
 * A data source that reads through baseDataSource and reports to listener.
 */
public final class q9 implements z8 {
    public final Context context;
    public final q50<? super z8> listener;
    public final z8 baseDataSource;

    public q9(Context context, q50<? super z8> listener, z8 baseDataSource) {
        this.context = context;
        this.listener = listener;
        this.baseDataSource = baseDataSource;
    }
}
