/*
 * Holds a fixed array of five integer ids, filled once when the class loads.
 */
package app.click;

public abstract class ResourceIds
{
    public static final int[] ids;
    
    static {
        ids = new int[] { 2130968655, 2130968656, 2130969126, 2130969188, 2130969230 };
    }
}
