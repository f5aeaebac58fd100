/* Stand-in for the ironSource/LevelPlay ads SDK (an ads SDK is not rebuilt): its init listener. */
package com.unity3d.ironsourceads;

public interface InitListener {
}
