/*
 * Adds a public lock around offer and poll so that calls from different threads run one at a time.
 */
package app.core;

public class SyncBoundedQueue<T> extends BoundedQueue<T>{
	public final Object lock = new Object();

	public SyncBoundedQueue(int capacity) {
		super(capacity);
	}

	@Override
	public boolean offer(T task) {
		synchronized (lock) {
			return super.offer(task);
		}
	}

	@Override
	public T poll() {
		synchronized (lock) {
			return super.poll();
		}
	}
}
