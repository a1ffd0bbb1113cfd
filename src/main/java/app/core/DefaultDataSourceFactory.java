package app.core;

import android.content.Context;

import app.core.DefaultHttpDataSourceFactory;
import app.core.q50;
import app.core.q9;
import app.core.DataSource;

/**
 * A factory that wraps each source of a base factory in a {@link q9}.
 */
public final class DefaultDataSourceFactory implements DataSource.Factory {

  public final Context context;
  public final q50<? super DataSource> listener;
  public final DataSource.Factory baseDataSourceFactory;

  /**
   * Uses a {@link DefaultHttpDataSourceFactory} built from {@code userAgent} and {@code listener} as the base factory.
   */
  public DefaultDataSourceFactory(Context context, String userAgent,
      q50<? super DataSource> listener) {
    // The same listener is given to the base factory and to every wrapped source.
    this(context, listener, new DefaultHttpDataSourceFactory(userAgent, listener));
  }

  /**
   * @param context A context; its application context is kept.
   * @param listener A listener handed to each {@link q9}.
   * @param baseDataSourceFactory The factory whose sources are wrapped.
   */
  public DefaultDataSourceFactory(Context context,
      q50<? super DataSource> listener, DataSource.Factory baseDataSourceFactory) {
    // Only the application context is kept, so the factory does not hold on to a shorter-lived
    // context.
    this.context = context.getApplicationContext();
    this.listener = listener;
    this.baseDataSourceFactory = baseDataSourceFactory;
  }

  @Override
  public q9 createDataSource() {
    // Each call builds a new base source and wraps it; no source is shared between calls.
    return new q9(context, listener, baseDataSourceFactory.createDataSource());
  }

}
