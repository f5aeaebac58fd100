package app.net;

/** The monitor that guards one connection. */
public class ConnectionLock {
}
