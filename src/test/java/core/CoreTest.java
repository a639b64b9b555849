/*
 * Unit tests that pin down what the core helpers and the thread factory visibly do. They cover
 * when Lazy runs its supplier and what it prints before and after, Pair equality and its hash
 * formula, and how Result.exceptionOrNull tells a Failure from a plain value or null. They also
 * cover the current Version and the name and daemon flag of threads made by NamedThreadFactory.
 * Each test builds its own objects, so the tests share no state and can run in any order.
 */
package core;

import static org.junit.Assert.*;

import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import threading.NamedThreadFactory;

public class CoreTest {
    @Test // initializer runs once, even for null
    public void lazy() {
        AtomicInteger n = new AtomicInteger();
        // The counter records every supplier call, and the supplier returns null, so the two
        // getValue calls below show that a null result is not computed again.
        Lazy<Object> l = new Lazy<>(() -> { n.incrementAndGet(); return null; });
        assertEquals("Lazy value not initialized yet.", l.toString());
        assertNull(l.getValue());
        assertNull(l.getValue());
        // Once a value is cached, toString gives that value's text, here the word null, instead of
        // the not-initialized message.
        assertEquals("null", l.toString());
        assertEquals(1, n.get());
        assertEquals("x", new Lazy<>(() -> "x").getValue());
    }

    @Test
    public void pair() {
        Pair<Integer, String> p = new Pair<>(1, "a");
        assertEquals(p, new Pair<>(1, "a"));
        assertNotEquals(p, new Pair<>(2, "a"));
        assertNotEquals(p, new Pair<>(1, "b"));
        assertNotEquals(p, "(1, a)");
        // The hash is 31 times the first element's hash plus the second's: Integer 1 hashes to 1,
        // giving 31 + "a".hashCode(). The next line shows that null elements count as 0.
        assertEquals(31 + "a".hashCode(), p.hashCode());
        assertEquals(0, new Pair<>(null, null).hashCode());
        assertEquals("(1, null)", new Pair<>(1, null).toString());
    }

    @Test
    public void result() {
        Exception e = new IllegalStateException();
        assertSame(e, Result.exceptionOrNull(new Result.Failure(e)));
        assertNull(Result.exceptionOrNull("v"));
        assertNull(Result.exceptionOrNull(null));
        assertEquals(new Result.Failure(e), new Result.Failure(e));
        assertNotEquals(new Result.Failure(e), new Result.Failure(new IllegalStateException()));
    }

    @Test
    public void version() {
        assertEquals("1.7.20", Version.CURRENT.toString());
        assertEquals(0, Version.CURRENT.compareTo(Version.CURRENT));
        // A Version built with no arguments equals CURRENT.
        assertEquals(Version.CURRENT, new Version());
    }

    @Test
    public void namedThreadFactory() {
        AtomicInteger ran = new AtomicInteger();
        Thread t = new NamedThreadFactory("w", true).newThread(ran::incrementAndGet);
        assertEquals("w", t.getName());
        assertTrue(t.isDaemon());
        // Thread.run executes the Runnable on the calling thread, so the counter reaches 1 without
        // the thread being started or joined.
        t.run();
        assertEquals(1, ran.get());
        assertFalse(new NamedThreadFactory("w", false).newThread(() -> { }).isDaemon());
    }
}
