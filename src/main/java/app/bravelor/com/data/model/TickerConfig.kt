/*
 * Ticker settings for Firebase; defaults give the no-argument constructor it needs.
 */
package app.bravelor.com.data.model

import com.google.firebase.database.PropertyName

/**
 * PropertyName keeps the stored key as isEnabled.
 */
data class TickerConfig(
    @get:PropertyName("isEnabled") val isEnabled: Boolean = true,
    val speed: String = "Normal",
    val lines: List<TickerLine> = defaultTickerLines()
)
