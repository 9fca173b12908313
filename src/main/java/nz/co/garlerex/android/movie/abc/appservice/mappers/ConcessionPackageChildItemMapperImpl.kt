/*
 * Turns a package child item entity into a PackageItem by copying its descriptive fields, head
 * office code, package key and quantity. Its alternate items are mapped through the injected
 * alternate item mapper into an array.
 */
package nz.co.garlerex.android.movie.abc.appservice.mappers

import com.google.inject.Inject
import nz.co.garlerex.android.movie.mobileApi.models.ConcessionPackageChildItemEntity
import unnamed.PackageItem

internal class ConcessionPackageChildItemMapperImpl @Inject constructor(
    private val concessionItemAlternateMapper: ConcessionItemAlternateMapper
) : ConcessionPackageChildItemMapper {
    override fun map(item: ConcessionPackageChildItemEntity) =
        PackageItem().apply {
            Id = item.id
            // An alternate item may carry a parent package child item, which the alternate mapper
            // sends back through a package child mapper, so nested packages are mapped
            // recursively.
            AlternateItems = item.alternateItems.run(concessionItemAlternateMapper::mapList)
                .toTypedArray()
            Description = item.description
            DescriptionAlt = item.descriptionAlt
            ExtendedDescription = item.extendedDescription
            ExtendedDescriptionAlt = item.extendedDescriptionAlt
            HeadOfficeItemCode = item.headOfficeItemCode
            PackageKey = item.packageKey
            Quantity = item.quantity
        }
}
