/*
 * Maps the fetched fleet config to update instructions keyed by "forceUpdate". mapToLatestConfig
 * checks the app's version name against the config's minimum through isOlderThan, which splits
 * both into numbers and compares them part by part.
 */
package app

import com.sysarel.fleetapi.model.config.FleetConfig

/**
 * What the remote config asks of this app version: a force update it cannot go on without, or
 * nothing more than the update it may take.
 */
sealed class TemplateConfiguration {
    data class ForceUpdateConfig(val playStoreUrl: String?, val companyCode: String?) : TemplateConfiguration()
    data object UpdateConfig : TemplateConfiguration()
}

/**
 * The config's update entry for the running version: a force update while this version is older
 * than the config's minimum version, else a plain update. No update section gives no entry.
 */
fun FleetConfig.mapToLatestConfig(): Map<String, TemplateConfiguration> {
    val update = forceUpdate ?: return emptyMap()
    val config = if (isOlderThan(BuildConfig.VERSION_NAME, update.minimumVersion)) {
        TemplateConfiguration.ForceUpdateConfig(update.playStoreUrl, update.companyCode)
    } else {
        TemplateConfiguration.UpdateConfig
    }
    return mapOf(FORCE_UPDATE to config)
}

private const val FORCE_UPDATE = "forceUpdate"

/** Compares the numbers of two versions such as "3.0.12-1525" in order; no minimum is never newer. */
private fun isOlderThan(version: String, minimum: String?): Boolean {
    // Splits on runs of non-digits and drops empty pieces, so "3.0.12-1525" gives [3, 0, 12,
    // 1525].
    val numbers = { value: String -> value.split(Regex("\\D+")).filter { it.isNotEmpty() }.map { it.toLong() } }
    val own = numbers(version)
    val required = numbers(minimum ?: return false)
    for (i in 0 until maxOf(own.size, required.size)) {
        // A missing part counts as 0, so "3.0" against "3.0.0" compares equal.
        val a = own.getOrElse(i) { 0 }
        val b = required.getOrElse(i) { 0 }
        // The first differing part decides: 3.0.12 against 3.1 stops at 0 < 1, so it is older.
        if (a != b) return a < b
    }
    // Equal versions are not older, so the minimum version itself gets UpdateConfig.
    return false
}
