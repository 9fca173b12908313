/*
 * Declares the contract for converting a package child item entity into a PackageItem.
 */
package nz.co.garlerex.android.movie.abc.appservice.mappers

import nz.co.garlerex.android.movie.mobileApi.models.ConcessionPackageChildItemEntity
import unnamed.PackageItem

interface ConcessionPackageChildItemMapper : Mapper<ConcessionPackageChildItemEntity, PackageItem>
