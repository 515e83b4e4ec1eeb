/*
 * An immutable pair of a country name and ISO code; equality is object identity.
 */
package app.country.model;

public final class Country {

    public final String name;

    public final String isoCode;

    public Country(String name, String isoCode) {
        this.name = name;
        this.isoCode = isoCode;
    }
}
