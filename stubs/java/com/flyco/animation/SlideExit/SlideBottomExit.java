/**
 * Stand-in for FlycoAnimation_Lib's SlideBottomExit (com.flyco.animation.SlideExit), which no
 * registry serves: a dialog dismiss animation (held only, see BaseAnimatorSet).
 */
package com.flyco.animation.SlideExit;

import com.flyco.animation.BaseAnimatorSet;

public class SlideBottomExit extends BaseAnimatorSet {
}
