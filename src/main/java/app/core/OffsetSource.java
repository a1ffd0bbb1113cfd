package app.core;

import java.util.List;

/**
 * <p>Forwards queries to a delegate, shifted by a time offset.</p>
 */
public abstract class OffsetSource extends BufferBase implements TimedContent {
    public TimedContent delegate;
    public long offset;

    @Override
    public int getIndex(long contentPositionMs) {
        // The delegate works in its own timeline: the offset is subtracted on the way in and added
        // on the way out.
        return delegate.getIndex(contentPositionMs - offset);
    }

    @Override
    public long getTime(int index) {
        // With offset 5000, a delegate time of 200 becomes 5200.
        return delegate.getTime(index) + offset;
    }

    @Override
    public List<ContentItem> getItems(long positionUs) {
        return delegate.getItems(positionUs - offset);
    }

    @Override
    public int getCount() {
        return delegate.getCount();
    }

    @Override
    public void reset() {
        super.reset();
        // Until setUp runs again, every query throws NullPointerException.
        delegate = null;
    }

    public abstract void dispatch();

    /**
     * <p>Sets the time, the delegate and the offset; an offset of
     * Long.MAX_VALUE means the time itself is used as offset.</p>
     */
    public void setUp(long startUs,
                      TimedContent delegate,
                      long contentOffset) {
        super.time = startUs;
        this.delegate = delegate;
        // setUp(1000, d, Long.MAX_VALUE) gives offset 1000.
        this.offset = (contentOffset != Long.MAX_VALUE ? contentOffset : startUs);
    }
}
