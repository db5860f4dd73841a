/*
 * User id and contact details, each of which may be null.
 */
package com.sysarel.core.data.repository.model

data class UserModel(
        val email: String?,
        val id: Long?,
        val name: String?,
        val phone: String?
)
