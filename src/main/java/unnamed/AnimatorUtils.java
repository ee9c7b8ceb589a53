package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import androidx.annotation.RestrictTo;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AnimatorUtils {

    public static void playTogetherWithDelay(@NonNullValue AnimatorSet animatorSet,
        @NonNullValue List<Animator> items) {

        // Find the longest animation, i.e the animation with the longest duration
        long maxDuration = 0;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            Animator item = items.get(i);
            // The end time counts the start delay: delay 100 plus duration 300 gives 400, so a 500
            // ms item sets the maximum instead. An empty list gives 0.
            maxDuration = Math.max(maxDuration, item.getStartDelay() + item.getDuration());
        }

        // Create a dummy animation, without putting effort to set it up correctly
        // we just need something to run with the max duration
        ValueAnimator dummyAnim = ValueAnimator.ofInt(0,  0);
        dummyAnim.setDuration(maxDuration);

        // Add the animations to the set
        items.add(0, dummyAnim);
        animatorSet.playTogether(items);
    }
}
