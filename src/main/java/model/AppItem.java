/*
 * A mutable holder whose only field is the app's name.
 */
package model;

/** An app of a list; two items are the same app when their names are. */
public class AppItem {
    public String name;
}
