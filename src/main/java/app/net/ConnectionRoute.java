package app.net;

/** One route a connection was made over. */
public class ConnectionRoute {
}
