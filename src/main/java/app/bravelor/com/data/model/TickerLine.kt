/*
 * One ticker line that Firebase can build through these defaults.
 */
package app.bravelor.com.data.model

import com.google.firebase.database.PropertyName

data class TickerLine(
    val id: String = "",
    val text: String = "",
    @get:PropertyName("enabled") val enabled: Boolean = true
)
