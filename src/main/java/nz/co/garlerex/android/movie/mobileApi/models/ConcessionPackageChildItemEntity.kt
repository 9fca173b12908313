/*
 * Describes one item within a concession package: its texts, head office code, package key,
 * quantity and alternate items.
 */
package nz.co.garlerex.android.movie.mobileApi.models

/**
 * Every field is nullable, and as a data class its equality and hashing compare all nine values.
 */
data class ConcessionPackageChildItemEntity(val id: String?,
                                            val alternateItems: List<ConcessionItemAlternateEntity>?,
                                            val description: String?,
                                            val descriptionAlt: String?,
                                            val extendedDescription: String?,
                                            val extendedDescriptionAlt: String?,
                                            val headOfficeItemCode: String?,
                                            val packageKey: String?,
                                            val quantity: Int?)
