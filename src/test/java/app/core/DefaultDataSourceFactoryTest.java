/*
 * Checks what DefaultDataSourceFactory wires into each DefaultDataSource: the application context,
 * the transfer listener, and a fresh HTTP source carrying the given user agent.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.ContextWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a data source factory: no need for the app's own start
public class DefaultDataSourceFactoryTest {
    @Test
    public void wrapsANewHttpSourceInEachDataSource() {
        Application app = RuntimeEnvironment.getApplication();
        TransferListener<DataSource> listener = new TransferListener<DataSource>() { };
        // The context is wrapped so the assertSame below shows that the factory stores the
        // application context, not the context it was given.
        DefaultDataSourceFactory factory = new DefaultDataSourceFactory(new ContextWrapper(app), "agent/1", listener);
        DefaultDataSource first = factory.createDataSource();
        DefaultDataSource second = factory.createDataSource();
        assertSame(app, first.context);
        assertSame(listener, first.listener);
        // The cast shows that the base source is the HTTP source from
        // DefaultHttpDataSourceFactory, which gets the same listener.
        DefaultHttpDataSourceFactory.HttpSource http = (DefaultHttpDataSourceFactory.HttpSource) first.baseDataSource;
        assertEquals("agent/1", http.userAgent);
        assertSame(listener, http.listener);
        // Two calls must not share an HTTP source.
        assertNotSame(first.baseDataSource, second.baseDataSource);
    }
}
