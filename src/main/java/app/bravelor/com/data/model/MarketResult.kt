/*
 * Describes one market entry; every field has a default, so MarketResult() gives a blank entry
 * with "--" for both results.
 */
package app.bravelor.com.data.model

data class MarketResult(
    val id: String = "",
    val name: String = "",
    val oldResult: String = "--",
    val newResult: String = "--",
    val time: String = "",
    val status: String = "LIVE",
    val order: Int = 0
)
