/*
 * Jackson type token so a JSON array of string arrays keeps its generic type.
 */
package app.countries;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public final class CountryListType extends TypeReference<List<? extends List<? extends String>>> {
}
