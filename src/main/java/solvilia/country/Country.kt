/*
 * Parcelable value pairing a country identifier with its display name.
 */
package solvilia.country

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
public class Country(public val id: String, public val name: String) : Parcelable {

    /**
     * Empty companion lets extensions such as Country.all be called on Country itself.
     */
    companion object
}
