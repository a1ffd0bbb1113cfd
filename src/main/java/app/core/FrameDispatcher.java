/*
 * An OffsetSource whose dispatch simply hands itself to the owner fixed at construction.
 */
package app.core;

public final class FrameDispatcher extends OffsetSource {

    public final DispatchTarget owner;

    public FrameDispatcher(DispatchTarget owner) {
        this.owner = owner;
    }

    @Override
    public final void dispatch() {
        owner.accept(this);
    }
}
