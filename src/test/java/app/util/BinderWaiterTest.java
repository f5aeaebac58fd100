/*
 * Tests that BinderWaiter, given two connections before anyone takes a binder, hands out the later
 * one; the timeout fails the test instead of letting it hang if takeBinder blocks.
 */
package app.util;

import static org.junit.Assert.assertSame;

import android.os.Binder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderWaiterTest {
    @Test(timeout = 5000)
    public void aReconnectionBeforeTheTakeHandsOnItsBinder() throws Exception {
        BinderWaiter waiter = new BinderWaiter();
        Binder first = new Binder();
        Binder second = new Binder();
        waiter.onServiceConnected(null, first);
        waiter.onServiceConnected(null, second);
        assertSame(second, waiter.takeBinder());
    }
}
