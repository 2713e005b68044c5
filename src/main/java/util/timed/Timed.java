/*
 * Holder pairing a value with a time and its TimeUnit in final fields. The unit must be non-null,
 * which the constructor checks, while the value may be null. equals and hashCode cover all three
 * fields.
 */
package util.timed;

import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.TimeUnit;

/**
 * Holds a value together with a time and its unit.
 */
public final class Timed<T> {
    final T value;
    final long time;
    final TimeUnit unit;

    public Timed(T value, long time, TimeUnit unit) {
        this.value = value;
        this.time = time;
        // Throws NullPointerException with "unit is null" for a null unit, which lets hashCode
        // call unit.hashCode without a check.
        this.unit = ObjectHelper.requireNonNull(unit, "unit is null");
    }

    @Override
    public String toString() {
        return "Timed[time=" + time + ", unit=" + unit
                + ", " + "value=" + value + "]";
    }

    /**
     * Retrieves the enclosed value.
     *
     * @return the value
     */
    public T getValue() {
        return value;
    }

    /**
     * Returns the timestamp
     *
     * @return the timestamp
     */
    public long getTime() {
        return time;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Timed) {
            Timed<?> v = (Timed<?>) o;

            // ObjectHelper.equals treats two nulls as equal, so two instances with null values and
            // the same time and unit are equal.
            return ObjectHelper.equals(value, v.value)
                    && time == v.time
                    && ObjectHelper.equals(unit, v.unit);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = value != null ? value.hashCode() : 0;
        // E.g. value null and time 5 give h = 0 * 31 + (5 ^ 0) = 5 before the unit's hash is mixed
        // in.
        h = h * 31 + (int) (time ^ (time >>> 31));
        h = h * 31 + unit.hashCode();
        return h;
    }
}
