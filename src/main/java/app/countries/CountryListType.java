package app.countries;

import g.c.a.b.t.b;

import java.util.List;

/**
 * Captures the nested list type so the mapper can build a list of string rows.
 */
public final class CountryListType extends b<List<? extends List<? extends String>>> {
}
