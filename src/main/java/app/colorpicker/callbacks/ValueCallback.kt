/*
 * As an operator fun invoke, an instance can be called like a function: callback(value).
 */
package app.colorpicker.callbacks

/** Receives one picked value. */
interface ValueCallback<T> {
    operator fun invoke(value: T)
}
