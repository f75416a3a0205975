/**
 * Stand-in for FlycoAnimation_Lib's BounceEnter (com.flyco.animation.BounceEnter), which no
 * registry serves: a dialog show animation (held only, see BaseAnimatorSet).
 */
package com.flyco.animation.BounceEnter;

import com.flyco.animation.BaseAnimatorSet;

public class BounceEnter extends BaseAnimatorSet {
}
