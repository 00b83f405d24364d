/*
 * Draws one tappable row card: a gradient icon tile, a title that takes the spare width, and a
 * coloured badge at the end. Every colour and all content come from the caller. The only behaviour
 * is forwarding a tap on the card to onClick.
 */
package app.bravelor.com.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.bravelor.com.ui.theme.cardBorderColor
import app.bravelor.com.ui.theme.textPrimary

/**
 * Home menu card: the icon on its gradient tile, the title, and a badge at the end. The whole card
 * is the click target.
 */
@Composable
fun MenuCardItem(
    title: String,
    icon: ImageVector,
    gradientColors: List<Color>,
    badgeText: String,
    badgeBgColor: Color,
    badgeTextColor: Color,
    onClick: () -> Unit
) {
    // Modifier order matters here. Padding comes first, so the 5dp vertical gap stays outside the
    // tap area. clip comes before clickable, so the press feedback is cut to the same 14dp rounded
    // shape the Card draws.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 5.dp)
            .clip(RoundedCornerShape(14.dp))
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        border = androidx.compose.foundation.BorderStroke(1.dp, cardBorderColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        // 12dp inner padding, with children laid out left to right and centred vertically against
        // the tallest one, the 44dp tile.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 44dp tile filled with a linear gradient across gradientColors.
            // Brush.linearGradient needs at least two colours when no stops are given, so callers
            // must pass two or more.
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Brush.linearGradient(gradientColors)),
                contentAlignment = Alignment.Center
            ) {
                // The icon has no content description because the title text next to it names the
                // card. It is tinted white to stand out on the gradient.
                Icon(icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = Color.White)
            }
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the title all width not used by the tile, spacer and badge, which
            // pushes the badge to the right edge. A long title wraps instead of shoving the badge
            // off.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleMedium.copy(
                    color = textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            // The badge is only as wide as its text. clip comes before background so the fill is
            // rounded, and padding comes after background so the 8dp/4dp spacing sits inside the
            // coloured area.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(badgeBgColor)
                    .padding(horizontal = 8.dp, vertical = 4.dp)
            ) {
                Text(
                    text = badgeText,
                    style = MaterialTheme.typography.labelSmall.copy(
                        color = badgeTextColor,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
            }
        }
    }
}
