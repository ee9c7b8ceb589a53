/*
 * Transition options whose static factories each create a fresh instance and apply one setting: a
 * transition factory, an int resource, a view-ready callback, or no transition.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.TransitionOptions;

public final class GlideRequest<TranscodeType> extends TransitionOptions<GlideRequest<TranscodeType>, TranscodeType> {

    @NonNull
    public static <TranscodeType> GlideRequest<TranscodeType> withTransitionOptions(@NonNull ResourceFactory<? super TranscodeType> transitionOptions) {
        // The new instance is built raw, so the result of transition is cast back to the generic
        // type.
        return (GlideRequest<TranscodeType>)new GlideRequest().transition(transitionOptions);
    }

    @NonNull
    public static <TranscodeType> GlideRequest<TranscodeType> withPlaceholder(int res) {
        return (GlideRequest<TranscodeType>)new GlideRequest().transition(res);
    }

    @NonNull
    public static <TranscodeType> GlideRequest<TranscodeType> withOptions(@NonNull ViewReadyListener.OnViewReady imageOptions) {
        return (GlideRequest<TranscodeType>)new GlideRequest().transition(imageOptions);

    }

    @NonNull
    public static <TranscodeType> GlideRequest<TranscodeType> withNoTransition() {
        return (GlideRequest<TranscodeType>)new GlideRequest().dontTransition();
    }

    @Override
    public boolean equals(Object other) {
        // Equality needs a GlideRequest on the other side plus the inherited comparison; hashCode
        // keeps the inherited value so it stays consistent with equals.
        return other instanceof GlideRequest && super.equals(other);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
