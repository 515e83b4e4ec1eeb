/*
 * Orders countries by name using String.compareTo, which is case-sensitive and ignores locale.
 */
package app.country.sort;

import java.util.Comparator;

import app.country.model.Country;

public final class CountryNameComparator implements Comparator<Country> {
    @Override
    public int compare(Country o1, Country o2) {
        return o1.name.compareTo(o2.name);
    }
}
