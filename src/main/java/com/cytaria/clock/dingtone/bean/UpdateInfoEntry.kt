/*
 * Gson target for the JSON in UpdateEntry.configValue; every field may be null.
 */
package com.cytaria.clock.dingtone.bean

data class UpdateInfoEntry(
    var versionId: String? = null,
    var versionBody: String? = null,
    var downloadUrl: String? = null,
    var mustUpdate: String? = null
)
