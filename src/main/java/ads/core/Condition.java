/*
 * A yes/no test that AdOption evaluates afresh on each isFiltered call.
 */
package ads.core;

public interface Condition {
    boolean check();
}
