/*
 * Exercises several small helpers one by one: a lazy value, a bounded queue, a property bag of
 * named entries, an encodable message with a builder, a registration state and an auth result
 * builder. Each test stands alone and shares no state with the others.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

public class OrphanHelpersTest {
    @Test
    public void lazyValueCallsItsProviderOnce() {
        AtomicInteger calls = new AtomicInteger();
        // The provider counts its calls. A second get returning v1 with a count of 1 shows the
        // first value is kept.
        LazyValue<String> lazy = new LazyValue<>(() -> "v" + calls.incrementAndGet());
        assertEquals("v1", lazy.get());
        assertEquals("v1", lazy.get());
        assertEquals(1, calls.get());
    }

    @Test
    public void syncBoundedQueueHoldsUpToItsCapacity() {
        SyncBoundedQueue<String> queue = new SyncBoundedQueue<>(2);
        assertTrue(queue.offer("a"));
        assertTrue(queue.offer("b"));
        // At capacity 2, a third offer returns false and leaves the two stored entries in place.
        assertFalse(queue.offer("c"));
        // Poll returns the newest entry first, then a from before it, then null once the queue is
        // empty.
        assertEquals("b", queue.poll());
        assertEquals("a", queue.poll());
        assertNull(queue.poll());
    }

    @Test
    public void propertyBagFindsFirstEntryAndComparesContent() {
        PropertyBag bag = new PropertyBag();
        bag.put("a", 1);
        bag.put("b", null);
        bag.put("a", 2);
        // get returns the first value put under a, which is 1, not the later 2.
        assertEquals(1, bag.get("a"));
        assertTrue(bag.containsKey("b"));
        // A name stored with null counts as present but reads as null, the same as an absent name.
        assertNull(bag.get("b"));
        assertNull(bag.get("c"));
        PropertyEntry copy = new PropertyEntry();
        // Entries are indexed in put order, so index 1 is b, and its null value gets NULL_TYPE.
        bag.copyEntry(1, copy);
        assertEquals("b", copy.getName());
        assertSame(PropertyBase.NULL_TYPE, copy.valueType);

        PropertyBag left = new PropertyBag();
        left.put("x", "1");
        left.put("y", "2");
        PropertyBag right = new PropertyBag();
        right.put("y", "2");
        right.put("x", "1");
        left.put("n", null);
        right.put("n", null);
        // The order of the puts does not affect equality, but an extra entry on one side does.
        assertTrue(left.contentEquals(right));
        right.put("z", "3");
        assertFalse(left.contentEquals(right));
    }

    @Test
    public void clientMetricsBuildsAndEncodesItsFields() {
        // The default instance encodes to no bytes. The built message is compared byte for byte,
        // and an options field that was never set reads as null.
        assertEquals(0, ClientMetrics.DEFAULT_INSTANCE.toByteArray().length);
        ClientMetrics message = ClientMetrics.newBuilder().setSource(new MessageSource() {})
                .addEntry(new MessageEntry() {}).setLabel("hi").build();
        assertEquals(1, message.getEntries().size());
        assertNull(message.getOptions());
        assertArrayEquals(new byte[] {0x0a, 0, 0x12, 0, 0x22, 2, 'h', 'i'}, message.toByteArray());
    }

    @Test
    public void registrationStateStartsEmptyAndMovesThroughItsStates() {
        RegistrationState empty = RegistrationState.EMPTY;
        assertNull(empty.getUserName());
        assertTrue(empty.needsRegistration());
        assertTrue(empty.isMigrationPending());

        // Each with method returns a state to check, and the device id is the second argument.
        RegistrationState registered = empty.withRegistered("pub", "dev", 3, "user", 60);
        assertTrue(registered.isRegistered());
        assertEquals("dev", registered.getDeviceId());
        assertNull(registered.clearUserName().getUserName());
        assertTrue(registered.withRegisterError("pk").isRegisterError());
        assertTrue(registered.withUnregistered("pub").isUnregistered());
    }

    @Test
    public void authResultDefaultsItsExpiry() {
        AuthResult result = AuthResult.builder().setStatus(AuthResult.Status.OK).setMessage("ok").build();
        // An expiry that was never set reads as 0.
        assertEquals(0L, result.getExpiry());
        assertEquals(AuthResult.Status.OK, result.getStatus());
    }

    @Test(expected = IllegalStateException.class)
    public void authResultNeedsItsMessage() {
        AuthResult.builder().setStatus(AuthResult.Status.AUTH_ERROR).build();
    }
}
