/*
 * Loads countries from a raw JSON resource and sorts them with CountryNameComparator;
 * getCountryNames maps that sorted list to plain names. Each call to either method reads and
 * parses the resource again.
 */
package app.countries;

import android.content.Context;

import app.country.model.Country;
import app.country.model.CountryList;
import app.country.sort.CountryNameComparator;

import com.zalvivik.leconspourbienecrire.R;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CountryRepository {

  public final Context context;

  public CountryRepository(Context context) {
    this.context = context;
  }

  public final List<String> getCountryNames() throws IOException {
    ArrayList<String> names = new ArrayList<>();
    for (Country country : loadCountries()) {
        names.add(country.name);
    }

    return names;
  }

  public final CountryList loadCountries() throws IOException {
   CountryList countries = new CountryList();
    ObjectMapper mapper = new ObjectMapper();
    InputStream raw = context.getResources().openRawResource(R.raw.countries);

    // Each row holds two values used to build a Country
    List<? extends List<? extends String>> lines = mapper.readValue(raw, new CountryListType());
    for (List<? extends String> line : lines) {
        // Only the first two entries of a row are used, and a row with fewer than two throws
        // IndexOutOfBoundsException, which stops the whole load.
        countries.add(new Country(line.get(0), line.get(1)));
    }

    // The CountryList is sorted in place, so getCountryNames returns names in comparator order.
    Collections.sort(countries, new CountryNameComparator());

    return countries;
  }
}
