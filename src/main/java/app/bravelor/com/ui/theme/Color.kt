package app.bravelor.com.ui.theme

import androidx.compose.ui.graphics.Color

// Saffron and bhagwa (deep saffron) brand colours, gold highlights and the neutral text shades.
val saffronPrimary = Color(0xFFFF9933)
val saffronDark = Color(0xFFC2410C)
val goldAccent = Color(0xFFFFC107)
val bhagwaPrimary = Color(0xFFFF6D00)
val bhagwaPrimaryDark = Color(0xFFBF360C)
val cardBorderColor = Color(0xFFE2E8F0)
val textPrimary = Color(0xFF0F172A)
val textSecondary = Color(0xFF64748B)
val textGreen = Color(0xFF15803D)
val textRed = Color(0xFFDC2626)
