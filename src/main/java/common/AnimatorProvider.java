package common;

import animation.FragmentAnimator;

/**
 * Hands out the animator the dashboard's fragments use for their texts, images and rows.
 */
public final class AnimatorProvider {

    private AnimatorProvider() {
    }

    /**
     * A new animator on each call; callers don't share one.
     */
    public static FragmentAnimator create() {
        return new FragmentAnimator();
    }
}
