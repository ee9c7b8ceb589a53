/*
 * Mutable holder for one motion sample: a time, plus the position, velocity and acceleration at
 * that time. Every field can be set after construction, so one instance can be reused across
 * samples, and no setter checks its value.
 */
package unnamed;

public class MotionState {
    private float time;
    private float position;
    private float velocity;
    private float acceleration;

    public MotionState(float time, float position, float velocity, float accel) {
        this.time = time;
        this.position = position;
        this.velocity = velocity;
        this.acceleration = accel;
    }

    public float getAcceleration() {
        return acceleration;
    }

    public float getTime() {
        return time;
    }

    public float getVelocity() {
        return velocity;
    }

    public float getPosition() {
        return position;
    }

    public void setAcceleration(float acceleration) {
        this.acceleration = acceleration;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public void setVelocity(float velocity) {
        this.velocity = velocity;
    }

    public void setPosition(float position) {
        this.position = position;
    }

    @Override
    public String toString() {
        // The output is labelled OutputData, and position, velocity and acceleration appear as x,
        // v and a, so the text does not match the field or class names.
        return "OutputData{" +
                "time=" + time +
                ", x=" + position +
                ", v=" + velocity +
                ", a=" + acceleration +
                '}';
    }
}
