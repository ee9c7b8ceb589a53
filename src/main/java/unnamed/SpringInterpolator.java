/*
 * Animates a value with a damped spring: getInterpolation advances the simulation from the last
 * time to the given time and returns the new position. configure must run first; it sets target,
 * mass, stiffness, damping, threshold and bounce flags and resets the clock to 0. simulate
 * integrates in sub-steps and may reflect the position at 0 and 1, and isSettled tests whether the
 * remaining energy has fallen below the threshold.
 */
package unnamed;

public class SpringInterpolator implements Interpolator {
    private static final double MAX_VALUE = 1.7976931348623157E308d;
    double damping = 0.5d;
    private boolean finished = false;
    private int flags = 0;
    private float lastTime;
    private double mAnchor;
    private float mMass;
    private float mPosition;
    private double mStiffness;
    private double mTarget;
    private float mThreshold;
    private float mVelocity;

    @Override
    public float getVelocity(float x) {
        return this.mVelocity;
    }

    public float computeAcceleration() {
        // a = (-k·(x - target) - damping·v) / m; a zero mass gives an infinite or NaN result.
        return (((float) ((((double) (-this.mStiffness)) * (((double) this.mPosition) - this.mTarget)) - (((double) this.mVelocity) * this.damping)))) / this.mMass;
    }

    private void simulate(double dt) {
        double stiffness = this.mStiffness;
        double damp = this.damping;
        if (dt == 0.0d) {
            return;
        }
        // Split the interval into sub-steps that are short compared to the spring's period.
        int totalSteps = (int) (9.0d / (Math.sqrt(stiffness / this.mMass) * dt * 4.0d) + 1.0d);
        double stepTime = dt / totalSteps;
        for (int i = 0; i < totalSteps; i++) {
            float position = this.mPosition;
            double targetPos = this.mTarget;
            float velocity = this.mVelocity;
            float mass = this.mMass;
            // Midpoint integration of the damped spring.
            double midVelocity = velocity + (-stiffness * (position - targetPos) - velocity * damp) / mass * stepTime / 2.0d;
            double deltaVelocity = (-(position + stepTime * midVelocity / 2.0d - targetPos) * stiffness - midVelocity * damp) / mass * stepTime;
            float newVelocity = this.mVelocity = (float) (velocity + deltaVelocity);
            // Position advances with the mean of the old and new velocity.
            float newPosition = (float) (position + (velocity + deltaVelocity / 2.0d) * stepTime);
            this.mPosition = newPosition;
            int mode = this.flags;
            if (mode > 0) {
                // Bounce off the lower and upper bounds when the flags ask for it.
                if (newPosition < 0.0f && (mode & 1) == 1) {
                    this.mPosition = -newPosition;
                    this.mVelocity = -newVelocity;
                }
                float bounced = this.mPosition;
                if (bounced > 1.0f && (mode & 2) == 2) {
                    this.mPosition = 2.0f - bounced;
                    this.mVelocity = -this.mVelocity;
                }
            }
        }
    }

    void logWithCaller(String string) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        System.out.println(new StringBuilder(".(").append(caller.getFileName()).append(":").append(caller.getLineNumber()).append(") ").append(caller.getMethodName()).append("() ").append(string).toString());
    }

    @Override
    public boolean isSettled() {
        double dist = this.mPosition - this.mTarget;
        double vel = (double) this.mVelocity;
        // sqrt((m·v² + k·d²)/k) is the displacement amplitude for the current energy; e.g. at rest
        // 0.01 from the target it gives 0.01.
        double currentVal = Math.sqrt(((((vel * vel) * ((double) this.mMass)) + ((this.mStiffness * dist) * dist)) / this.mStiffness));
        return currentVal <= ((double) this.mThreshold);
    }

    public void configure(float position, float target, float anchor, float mass, float stiffness, float damping, float threshold, int flags) {
        this.mTarget = (double) target;
        this.damping = (double) damping;
        this.finished = false;
        this.mPosition = position;
        this.mAnchor = (double) anchor;
        this.mStiffness = (double) stiffness;
        this.mMass = mass;
        this.mThreshold = threshold;
        this.flags = flags;
        this.lastTime = 0.0f;
    }

    @Override
    public float getInterpolation(float time) {
        simulate(time - this.lastTime);
        this.lastTime = time;
        return this.mPosition;
    }

    @Override
    public float getVelocity() {
        // Unlike getVelocity(float), always returns 0.
        return 0.0f;
    }

    @Override
    public String formatLine(String message, float v) {
        return null;
    }
}
