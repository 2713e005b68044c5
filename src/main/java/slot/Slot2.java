/*
 * Abstract generic base class that declares no members.
 */
package slot;

public abstract class Slot2<T> {
}
