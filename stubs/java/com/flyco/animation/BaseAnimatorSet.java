/**
 * Stand-in for FlycoAnimation_Lib's BaseAnimatorSet (com.flyco.animation), which no registry
 * serves: the common type of the show/dismiss animations handed to the Flyco dialogs. The
 * stand-in dialogs only hold them; nothing is animated.
 */
package com.flyco.animation;

public abstract class BaseAnimatorSet {
}
