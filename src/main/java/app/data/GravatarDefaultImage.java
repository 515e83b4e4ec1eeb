/*
 * Fallback images for a Gravatar URL, each holding its d parameter text.
 */
package app.data;

public enum GravatarDefaultImage {
    GRAVATAR_ICON(""),
    IDENT_ICON("identicon"),
    HTTP_404("404"),
    MP("mp");
    
    public final String value;

    private GravatarDefaultImage(String str) {
        this.value = str;
    }
}
