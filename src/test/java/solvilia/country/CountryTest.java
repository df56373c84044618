/*
 * Tests the country list built from the platform's ISO codes. Each entry carries a three-letter id
 * and a name in the requested locale, maps to a drawable named after its lower-cased id or else to
 * none, and survives a trip through a Parcel.
 */
package solvilia.country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;

import solvilia.country.extension.CountryKt;

@RunWith(RobolectricTestRunner.class)
public class CountryTest {

    /**
     * A linear search by id that fails with the id in its message.
     */
    private static Country find(List<Country> countries, String id) {
        for (Country country : countries)
            if (country.getId().equals(id))
                return country;
        throw new AssertionError(id + " is not listed");
    }

    @Test
    public void allListsEveryIsoCountryWithItsIso3IdAndLocalisedName() {
        // all is a Kotlin extension on Country's companion, so Java calls it as a static method
        // with the companion as its first argument.
        List<Country> english = CountryKt.all(Country.Companion, Locale.ENGLISH);

        // One entry per two-letter code the platform knows, while the ids are three-letter ones
        // such as USA.
        assertEquals(Locale.getISOCountries().length, english.size());
        assertEquals("United States", find(english, "USA").getName());
        assertEquals("Allemagne", find(CountryKt.all(Country.Companion, Locale.FRENCH), "DEU").getName());
    }

    @Test
    public void imageIsTheCountrysOwnFlagOrNone() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();

        for (Country country : CountryKt.all(Country.Companion, Locale.ENGLISH)) {
            int image = CountryKt.getImage(country);
            // The drawable's entry name must equal the lower-cased id, so USA gives usa.
            assertEquals(country.getId().toLowerCase(Locale.ROOT), resources.getResourceEntryName(image));
            assertNotNull(resources.getDrawable(image, null));
        }
        // An id with no matching drawable falls back to R.drawable.none.
        assertEquals(R.drawable.none, CountryKt.getImage(new Country("XYZ", "Nowhere")));
        assertEquals("none", resources.getResourceEntryName(R.drawable.none));
    }

    @Test
    public void aCountryComesBackFromAParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(new Country("FRA", "France"), 0);
        // The read must start from the beginning of the data just written.
        parcel.setDataPosition(0);

        Country country = parcel.readParcelable(Country.class.getClassLoader());

        assertEquals("FRA", country.getId());
        assertEquals("France", country.getName());
    }
}
