/* Holds the type of the project's own app/click/ClickHandler.java, which is left out of the build (see the
 * README): it is no stand-in for outside code. ActionRunnable kind 1 reads its target; only ClickHandler
 * itself constructs that kind, and nothing constructs this class. */
package app.click;

public final class ClickHandler {
    public final Object target;

    private ClickHandler(Object target) {
        this.target = target;
    }
}
