/*
 * Two states the prime screen reacts to: a connected client, or a lost or failed one.
 */
package com.zalmerix.launcher.prime

/** What the billing connection reports to the prime screen. */
sealed class BillingConnectEvent {
    object Connected : BillingConnectEvent()

    object Disconnected : BillingConnectEvent()
}
