/*
 * Immutable holder of three strings taken from the first three constructor arguments.
 */
package app.model;

public final class Entry {
    public final String name;
    public final String detail;
    public final String extra;

    public Entry(String name, String detail, String extra, String ignored) {
        this.name = name;
        this.detail = detail;
        this.extra = extra;
    }
}
