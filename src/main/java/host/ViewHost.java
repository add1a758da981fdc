/*
 * A single public slot, null until set and typed as Object.
 */
package host;

/**
 * Holds the object a listener acts on.
 */
public final class ViewHost {
    public Object target;
}
