/*
 * Immutable holder of a single title string.
 */
package app.qa.title;

public final class TagTitle {
    public final String title;

    public TagTitle(String id, String title) {
        this.title = title;
    }
}
