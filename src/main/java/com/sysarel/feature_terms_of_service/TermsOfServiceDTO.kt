/*
 * Every field may be null; the accept handler sends nothing unless both ids are present.
 */
package com.sysarel.feature_terms_of_service

/**
 * The terms of service of a location; the template links to their full text.
 */
data class TermsOfServiceDTO(
    val versionId: Long? = null,
    val locationId: Long? = null,
    val template: Template? = null
) {
    data class Template(val frontendUrl: String? = null)
}
