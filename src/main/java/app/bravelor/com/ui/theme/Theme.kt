/*
 * Supplies the app's light Material colour scheme, built from the brand colours, to everything
 * composed inside BraveLorTheme.
 */
package app.bravelor.com.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val BraveLorColors = lightColorScheme(
    primary = bhagwaPrimary,
    onPrimary = Color.White,
    secondary = saffronPrimary,
    tertiary = goldAccent,
    background = Color(0xFFF1F5F9),
    onBackground = textPrimary,
    surface = Color.White,
    onSurface = textPrimary,
    error = textRed
)

@Composable
fun BraveLorTheme(content: @Composable () -> Unit) {
    // Only colours are overridden; typography and shapes stay at the Material defaults.
    MaterialTheme(colorScheme = BraveLorColors, content = content)
}
