package unnamed;

public class Spring {

    private static final int MAX_ITERATIONS = 4;

    private static final int MIN_ITERATIONS = 2;

    /**
     * Threshold below which two rates are treated as equal.
     */
    private static final float EPSILON = 0.000001f;

    /**
     * Positions from the calculators are offsets from endValue, so the motion starts at startValue
     * - endValue and ends at zero.
     */
    private float startValue = 0f;
    private float startVelocity = 0f;
    private float endValue = 1f;
    /**
     * velocityAccuracy is derived from this value at 62.5 times it, so the default gives 0.0625.
     * This field must stay declared before velocityAccuracy, whose initializer reads it.
     */
    private float valueAccuracy = 0.001f;

    /**
     * With the defaults the discriminant is 30*30 - 4*1*228 = -12, so the spring is underdamped.
     */
    private float stiffness = 228f;
    private float damping = 30f;
    private float mass = 1f;

    /**
     * Base time span, in seconds, used when estimating the settle time. Defaults to 1 ms.
     */
    private float timeEstimateSpan = 0.001f;

    /**
     * Calculation to use for the entire span of the animation. Defaults to a zero spring.
     */
    private SpringCalculator calcSpring = new ZeroSpring();

    /**
     * The rate at which we consider the motion of the spring to be settled and at rest.
     */
    private float velocityAccuracy = this.valueAccuracy * 62.5f;

    public Spring() {
    }

    /**
     * No calculator is built here; calcSpring stays a ZeroSpring until updateCalcSpring is called.
     */
    public Spring(float stiffness, float damping) {
        this.stiffness = stiffness;
        this.damping = damping;
    }

    /**
     * Steps forward in time until the spring is at rest, then narrows the settle time down by
     * bisection.
     *
     * @param calc Calculator representing the current shape of the spring
     * @return The duration estimate in milliseconds.
     */
    private float estimateDuration(SpringCalculator calc) {

        // The first sample is taken one span in, at 1 ms by default.
        float currentTime = timeEstimateSpan;
        float currentPosition = calc.getPosition(currentTime);
        float currentVelocity = calc.getVelocity(currentTime);

        // The loop ends only once a sample is at rest, so the calculator's motion must die out.
        while (true) {
            if (isAtRest(currentPosition, currentVelocity)) {
                break;
            }
            // Coarse steps of 200 spans, which is 0.2 s with the default span.
            currentTime += 200 * timeEstimateSpan;
            currentPosition = calc.getPosition(currentTime);
            currentVelocity = calc.getVelocity(currentTime);
        }

        // The settle point lies within the last coarse step. It is refined in seconds and
        // converted afterwards.
        final float precisionRefinedEstimate =
                bisectSettleTime(calc, currentTime - 200 * timeEstimateSpan, currentTime);
        // seconds to milliseconds
        return precisionRefinedEstimate * 1000f;
    }

    private SpringCalculator createCalcSpring() {
        // A zero mass would divide by zero below, so the current calculator is kept as is.
        if (mass == 0) {
            return calcSpring;
        }

        final float c1 = startValue - endValue;

        // The sign of the discriminant selects the regime: zero is critical, positive is
        // overdamped and negative is underdamped.
        float discriminant = damping * damping - 4 * mass * stiffness;
        SpringCalculator calc;
        // This is an exact float comparison, so settings near critical damping fall into one of
        // the other branches.
        if (discriminant == 0) {
            final float r = -damping / (2 * mass);
            // The velocity at t = 0 is r*c1 + c2, so this choice matches startVelocity.
            final float c2 = startVelocity - r * c1;
            calc = new CriticallyDampedSpring(c1, c2, r);
        } else if (discriminant > 0) {
            final float r1 = (float) ((-damping - Math.sqrt(discriminant)) / (2 * mass));
            final float r2 = (float) ((-damping + Math.sqrt(discriminant)) / (2 * mass));
            // Nearly equal roots would make the divisor below tiny, so the previous calculator is
            // kept instead.
            if (Math.abs(r2 - r1) < EPSILON) {
                return calcSpring;
            }
            // Coefficients c1 - c2 and c2 give position c1 at t = 0 and velocity (c1-c2)*r1 +
            // c2*r2 = startVelocity.
            final float c2 = (startVelocity - r1 * c1) / (r2 - r1);
            calc = new OverdampedSpring(c1 - c2, c2, r1, r2);
        } else {
            // The defaults give an angular frequency of sqrt(12)/2, about 1.73, with a decay of
            // -15.
            final float r = (float) (Math.sqrt(-discriminant) / (2 * mass));
            // The velocity at t = 0 is decay*c1 + c2*r, so this choice matches startVelocity.
            final float c2 = (startVelocity - (-damping / (2 * mass)) * c1) / r;
            calc = new UnderdampedSpring(c1, c2, r, -damping / (2 * mass));
        }

        return calc;
    }

    /**
     * Finds the time where the spring calculation has settled via a binary search.
     *
     * @param calc           Spring calculation to run.
     * @param lowerTimeBound Time span to select in which to look.
     * @param upperTimeBound Upper time span bound.
     * @return Estimate where the spring has settled.
     */
    private float bisectSettleTime(SpringCalculator calc, float lowerTimeBound,
                                   float upperTimeBound) {
        // Stops once the bracket is under 5 ms. A 0.2 s bracket takes six halvings (0.2/64 is
        // about 3.1 ms). Returning the lower bound biases the estimate early.
        if (Float.compare(Math.abs(upperTimeBound - lowerTimeBound), 0.005f) < 0) { // 5 ms
            return lowerTimeBound;
        }

        final float middle = (lowerTimeBound + upperTimeBound) / 2.0f;
        final float middleValue = calc.getPosition(middle);
        final float middleVelocity = calc.getVelocity(middle);
        // At equilibrium at the midpoint, the search continues in the lower half; otherwise it
        // continues in the upper half.
        if (isAtRest(middleValue, middleVelocity)) {
            return bisectSettleTime(calc, lowerTimeBound, middle);
        } else {
            return bisectSettleTime(calc, middle, upperTimeBound);
        }
    }

    /**
     * Compares against zero because calculator values are offsets from endValue.
     */
    private boolean isAtRest(float value, float velocity) {
        return Math.abs(velocity) < this.velocityAccuracy &&
                Math.abs(value) < this.valueAccuracy;
    }

    public float getDamping() {
        return damping;
    }

    public float getEndValue() {
        return endValue;
    }

    /**
     * The time it takes the spring to settle to the configured rate of change and value accuracy.
     *
     * @return The estimated time to reach equilibrium, in milliseconds
     * @see #setEndValue(float)
     */
    public float getSettleTime() {
        float result;
        // Uses the current calcSpring. Setters do not rebuild it, so call updateCalcSpring after
        // changing parameters.
        result = estimateDuration(calcSpring);
        return result;
    }

    public float getMass() {
        return mass;
    }

    public float getStartValue() {
        return startValue;
    }

    public float getStartVelocity() {
        return startVelocity;
    }

    public float getStiffness() {
        return stiffness;
    }

    /**
     * Returns the value of the spring at the given time.
     * Value approaches the end value as time approaches infinity.
     *
     * @param currentTime The time in milliseconds.
     * @return Value of the spring at the given time.
     */
    public float getValueAtTime(long currentTime) {
        // Milliseconds to seconds, so 250 becomes 0.25. endValue is added back to the offset.
        final float timeInSec = currentTime / 1000f;
        return endValue + calcSpring.getPosition(timeInSec);
    }

    public float getValueAccuracy() {
        return valueAccuracy;
    }

    public float getVelocityAtTime(long currentTime) {
        final float timeInSec = currentTime / 1000f;
        // No endValue term is needed, because offset and value differ only by a constant.
        return calcSpring.getVelocity(timeInSec);
    }

    /**
     * Rebuilds the spring calculation from the current parameters.
     */
    public Spring updateCalcSpring() {
        // Setters only store values; this is the only place the calculator is rebuilt.
        calcSpring = createCalcSpring();
        return this;
    }

    public boolean isAtEquilibrium(float value, float velocity) {
        // Unlike isAtRest, the value here is compared against endValue.
        return Math.abs(velocity) < velocityAccuracy && Math.abs(value - endValue) < valueAccuracy;
    }

    public Spring setDamping(float damping) {
        this.damping = damping;
        return this;
    }

    public Spring setEndValue(float endValue) {
        this.endValue = endValue;
        return this;
    }

    public Spring setMass(float mass) {
        this.mass = mass;
        return this;
    }

    public Spring setStartValue(float startValue) {
        this.startValue = startValue;
        return this;
    }

    @Override
    public String toString() {
        return "Spring{" +
                "startValue=" + startValue +
                ", startVelocity=" + startVelocity +
                ", endValue=" + endValue +
                ", valueAccuracy=" + valueAccuracy +
                ", stiffness=" + stiffness +
                ", damping=" + damping +
                ", mass=" + mass +
                ", timeEstimateSpan=" + timeEstimateSpan +
                ", calcSpring=" + calcSpring +
                ", velocityAccuracy=" + velocityAccuracy +
                '}';
    }

    public Spring setStartVelocity(float startVelocity) {
        this.startVelocity = startVelocity;
        return this;
    }

    public Spring setStiffness(float stiffness) {
        this.stiffness = stiffness;
        return this;
    }

    public Spring setValueAccuracy(float valueAccuracy) {
        this.valueAccuracy = valueAccuracy;
        // Keeps the 62.5 ratio in step with the value tolerance.
        this.velocityAccuracy = valueAccuracy * 62.5f;
        return this;
    }

    interface SpringCalculator {
        float getPosition(float time);

        float getVelocity(float time);
    }

    /**
     * No motion: the value always equals endValue and is at rest from the start.
     */
    static class ZeroSpring implements SpringCalculator {

        @Override
        public float getPosition(float time) {
            return 0f;
        }

        @Override
        public float getVelocity(float time) {
            return 0f;
        }
    }

    /**
     * Spring calculation for the underdamped case: an exponentially decaying oscillation.
     */
    static class UnderdampedSpring implements SpringCalculator {
        float coefficientCos;
        float coefficientSin;
        float omega;
        float decay;

        UnderdampedSpring(float coefficientCos, float coefficientSin, float omega, float decay) {
            this.coefficientCos = coefficientCos;
            this.coefficientSin = coefficientSin;
            this.omega = omega;
            this.decay = decay;
        }

        @Override
        public float getPosition(float time) {
            // Math.pow(Math.E, x) is e^x. With positive damping the decay is negative, so the
            // oscillation shrinks.
            return (float) Math.pow(Math.E, decay * time) *
                    (coefficientCos * (float) Math.cos(omega * time) +
                            coefficientSin * (float) Math.sin(omega * time));
        }

        @Override
        public float getVelocity(float time) {
            final float expPart = (float) Math.pow(Math.E, decay * time);
            final float cosPart = (float) Math.cos(omega * time);
            final float sinPart = (float) Math.sin(omega * time);
            // Product rule applied to e^(decay*t) times the cosine and sine sum.
            return (coefficientSin * omega * cosPart - omega * coefficientCos * sinPart) *
                    expPart
                    + expPart * decay * (coefficientSin * sinPart + coefficientCos * cosPart);
        }
    }

    /**
     * Spring calculation for the critically damped case.
     */
    static class CriticallyDampedSpring implements SpringCalculator {

        float initialOffset;
        float slope;
        float rate;

        CriticallyDampedSpring(float initialOffset, float slope, float rate) {
            this.initialOffset = initialOffset;
            this.slope = slope;
            this.rate = rate;
        }

        @Override
        public float getPosition(float time) {
            // (c1 + c2*t) * e^(r*t).
            return (float) ((initialOffset + slope * time) * Math.pow(Math.E, rate * time));
        }

        @Override
        public float getVelocity(float time) {
            final float power = (float) Math.pow(Math.E, rate * time);
            // The derivative is r*(c1 + c2*t)*e^(r*t) + c2*e^(r*t).
            return (float) (rate * (initialOffset + time * slope) * power +
                    slope * power);
        }
    }

    /**
     * Spring calculation for the overdamped case: the sum of two exponential decays.
     */
    static class OverdampedSpring implements SpringCalculator {

        float coefficientA;
        float coefficientB;
        float rateA;
        float rateB;

        OverdampedSpring(float c1, float c2, float r1, float r2) {
            this.coefficientA = c1;
            this.coefficientB = c2;
            this.rateA = r1;
            this.rateB = r2;
        }

        @Override
        public float getPosition(float t) {
            // The sum of two exponentials with rates r1 and r2.
            return coefficientA * (float) Math.pow(Math.E, rateA * t) +
                    coefficientB * (float) Math.pow(Math.E, rateB * t);
        }

        @Override
        public float getVelocity(float t) {
            return coefficientA * rateA * (float) Math.pow(Math.E, rateA * t) +
                    coefficientB * rateB * (float) Math.pow(Math.E, rateB * t);
        }
    }
}
