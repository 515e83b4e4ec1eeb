/*
 * Searches and removals with non-Country arguments return false or -1 at once without scanning;
 * Country has no equals, so matches are by identity.
 */
package app.country.model;

import java.util.ArrayList;

public final class CountryList extends ArrayList<Country> {
    @Override
    public final boolean contains(Object obj) {
        return obj instanceof Country ? super.contains(obj) : false;
    }

    @Override
    public final int indexOf(Object obj) {
        return obj instanceof Country ? super.indexOf(obj) : -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        return obj instanceof Country ? super.lastIndexOf(obj) : -1;
    }

    @Override
    public final boolean remove(Object obj) {
        return obj instanceof Country ? super.remove(obj) : false;
    }
}
