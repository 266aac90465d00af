/*
 * Maps a Location into the City and Country types of the location picker, returning null whenever
 * a field the target needs is absent.
 */
package com.melvelor.profile.edit.fields;

import com.melvelor.data.Location;
import com.melvelor.location.picker.data.City;
import com.melvelor.location.picker.data.Country;

public abstract class LocationMappersKt {
    private static final City buildCity(Location location) {
        String str = location.name;
        if (str == null) {
            return null;
        }
        // The id is fixed at -1 and the third argument left null; a name of Paris yields City(-1,
        // "Paris", null).
        return new City(-1, str, null);
    }

    private static final Country buildCountry(Location location) {
        Integer num = location.countryId;
        // Both countryId and country must be non-null; if either is missing the result is null.
        if (num != null) {
            String str = location.country;
            if (str != null) {
                return new Country(num.intValue(), str);
            }
            return null;
        }
        return null;
    }

    public static final City toCity(Location location) {
        return buildCity(location);
    }

    public static final Country toCountry(Location location) {
        return buildCountry(location);
    }
}
