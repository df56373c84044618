package solvilia.country.extension

import solvilia.country.Country
import solvilia.country.R

import java.util.Locale

// Flag drawable named after the lower-case ISO 3 code, or R.drawable.none when there is none.
val Country.image : Int
    get() = try {
        // Looks up the flag field by name through reflection, so a resource shrinker can drop
        // flags it sees unused.
        R.drawable::class.java
            .getField(this.id.toLowerCase(Locale.ROOT))
            .getInt(null)
    }
    catch (exception: NoSuchFieldException) {
        R.drawable.none
    }

/**
 * One entry per ISO 3166 two-letter code; ids are three-letter codes, names are in the given
 * locale.
 */
fun Country.Companion.all(locale: Locale = Locale.getDefault()) : List<Country> = Locale.getISOCountries().map { country ->

    val currentLocale = Locale(String.EMPTY, country)

    Country(currentLocale.isO3Country, currentLocale.getDisplayCountry(locale))
}
