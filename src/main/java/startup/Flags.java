/*
 * Holds one boxed Boolean constant whose value is false.
 */
package startup;

public final class Flags {
    public static final Boolean FALSE_FLAG = false;
}
