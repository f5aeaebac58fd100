/*
 * Holds entries, one static HashMap shared by the whole process.
 */
package app.util;

import java.util.HashMap;

public abstract class SharedCache
{
	public static final HashMap entries = new HashMap();

	static
	{
		new HashMap();
		new HashMap();
	}
}
