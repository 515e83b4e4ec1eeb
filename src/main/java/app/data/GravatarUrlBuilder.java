/*
 * Builds a Gravatar avatar URL from an email: the address is lowercased, trimmed and MD5-hashed,
 * and then size, rating and fallback image are appended as query parameters.
 */
package app.data;

import app.auth.listeners.Utils;

import java.util.ArrayList;

public final class GravatarUrlBuilder {
    public GravatarDefaultImage defaultImage = GravatarDefaultImage.HTTP_404;
    /**
     * Rating runs from 1 to 4 and indexes g, pg, r and x as rating minus 1; any value outside 1 to
     * 4 makes buildUrl throw ArrayIndexOutOfBoundsException.
     */
    public int rating = 1;
    public int size = 80;

    // Only options that differ from Gravatar's defaults are added to the query.
    public String buildUrl(String email) {
        String hash = Utils.md5Hex(email.toLowerCase().trim());
        ArrayList params = new ArrayList();
        if (this.size != 80) {
            StringBuilder sizeParam = new StringBuilder("s=");
            sizeParam.append(this.size);
            params.add(sizeParam.toString());
        }
        if (this.rating != 1) {
            StringBuilder ratingParam = new StringBuilder("r=");
            ratingParam.append(new String[]{"g", "pg", "r", "x"}[this.rating - 1]);
            params.add(ratingParam.toString());
        }
        if (this.defaultImage != GravatarDefaultImage.GRAVATAR_ICON) {
            StringBuilder defaultParam = new StringBuilder("d=");
            defaultParam.append(this.defaultImage.value);
            params.add(defaultParam.toString());
        }
        String query = "";
        // With the field defaults only d=404 is added, giving hash.png?d=404; size 200 with rating
        // 3 would give ?s=200&r=r&d=404, always in the order s, r, d.
        if (!params.isEmpty()) {
            StringBuilder queryBuilder = new StringBuilder("?");
            StringBuilder joined = new StringBuilder();
            for (Object next : params) {
                if (joined.length() > 0) {
                    joined.append("&");
                }
                joined.append((String) next);
            }
            String joinedText = joined.toString();
            queryBuilder.append(joinedText);
            query = queryBuilder.toString();
        }
        return "https://www.gravatar.com/avatar/" + hash + ".png" + query;
    }
}
