package app.core;

import android.content.Context;

/**
 * A factory that wraps each source of a base factory in a {@link DefaultDataSource}.
 */
public final class DefaultDataSourceFactory implements DataSource.Factory {

  public final Context context;
  public final TransferListener<? super DataSource> listener;
  public final DataSource.Factory baseDataSourceFactory;

  /**
   * Uses a {@link DefaultHttpDataSourceFactory} built from {@code userAgent} and {@code listener} as the base factory.
   */
  public DefaultDataSourceFactory(Context context, String userAgent,
      TransferListener<? super DataSource> listener) {
    // The same listener is given to the base factory and to every wrapped source.
    this(context, listener, new DefaultHttpDataSourceFactory(userAgent, listener));
  }

  /**
   * @param context A context; its application context is kept.
   * @param listener A listener handed to each {@link DefaultDataSource}.
   * @param baseDataSourceFactory The factory whose sources are wrapped.
   */
  public DefaultDataSourceFactory(Context context,
      TransferListener<? super DataSource> listener, DataSource.Factory baseDataSourceFactory) {
    // Only the application context is kept, so the factory does not hold on to a shorter-lived
    // context.
    this.context = context.getApplicationContext();
    this.listener = listener;
    this.baseDataSourceFactory = baseDataSourceFactory;
  }

  @Override
  public DefaultDataSource createDataSource() {
    // Each call builds a new base source and wraps it; no source is shared between calls.
    return new DefaultDataSource(context, listener, baseDataSourceFactory.createDataSource());
  }

}
