/*
 * Draws one MarketResult as a white rounded card with a header row and a comparison row below it.
 * The name, time, oldResult and newResult values are read straight from the passed market into
 * Text nodes. Nothing is stored or derived beyond the empty-time fallback, so the card shows
 * whatever those fields hold when it is composed. Colors mix the theme's named constants with a
 * few literal ARGB values. Every size is fixed in dp or sp, so the layout does not adapt to the
 * content.
 */
package app.bravelor.com.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.bravelor.com.data.model.MarketResult
import app.bravelor.com.ui.theme.cardBorderColor
import app.bravelor.com.ui.theme.goldAccent
import app.bravelor.com.ui.theme.saffronDark
import app.bravelor.com.ui.theme.saffronPrimary
import app.bravelor.com.ui.theme.textGreen
import app.bravelor.com.ui.theme.textPrimary
import app.bravelor.com.ui.theme.textSecondary

/**
 * Market card showing the market name with its time (or a live label),
 * followed by the old result → new result.
 */
@Composable
fun MarketCardItem(market: MarketResult) {
    // Modifier order matters here: height(108) comes before padding(vertical = 4), so the 4 dp go
    // inside the 108 dp slot. The border and the card surface then cover only the remaining 100
    // dp, which leaves a 4 dp gap above and below each card in a list.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(108.dp)
            .padding(vertical = 4.dp)
            .border(1.dp, cardBorderColor, RoundedCornerShape(14.dp)),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        // The 8 dp vertical padding leaves 84 dp of the card's 100 dp for the header, the 11 dp of
        // spacers and divider, and the value row with its 36 dp boxes.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 8.dp)
        ) {
            // ── Header row: Market name + time pill ────────────
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // SpaceBetween on the parent row pins the name to the left edge and the time pill
                // to the right edge. The name has no maxLines, so a long name can wrap and push
                // the rows below it down.
                Text(
                    text = market.name,
                    style = MaterialTheme.typography.titleMedium.copy(
                        color = saffronDark,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                )

                // clip comes before background, so the fill takes the 6 dp rounded shape. padding
                // comes after background, so the colored pill surrounds the text with 8 dp and 3
                // dp of inset.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .background(Color(0xFFDCFCE7))
                        .padding(horizontal = 8.dp, vertical = 3.dp)
                ) {
                    // Only an empty string switches to the fixed label. A whitespace-only time
                    // such as " " is not empty, so it is shown as is, which leaves a nearly empty
                    // pill.
                    Text(
                        text = if (market.time.isNotEmpty()) market.time else "लाइव परिणाम",
                        style = MaterialTheme.typography.labelSmall.copy(
                            color = textGreen,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
            }

            // The 4 dp above the divider and the 6 dp below it are part of the 84 dp content
            // budget.
            Spacer(Modifier.height(4.dp))

            // Drawing at half the alpha of cardBorderColor makes the divider lighter than the
            // card's outer border, even though both use the same base color.
            HorizontalDivider(
                color = cardBorderColor.copy(alpha = 0.5f),
                thickness = 1.dp
            )

            Spacer(Modifier.height(6.dp))

            // ── Old → New row ──────────────────────────────────
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // OLD value
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The caption sits above a fixed 68 × 36 dp box. The box clips to 8 dp
                    // corners, and its border is drawn with the same shape, so the fill and the
                    // outline line up.
                    Text(
                        text = "पुराना",
                        style = MaterialTheme.typography.labelSmall.copy(
                            color = textSecondary,
                            fontSize = 11.sp
                        )
                    )
                    Box(
                        modifier = Modifier
                            .width(68.dp)
                            .height(36.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(Color(0xFFF1F5F9))
                            .border(1.dp, cardBorderColor, RoundedCornerShape(8.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        // The value is centered by the box's contentAlignment. The box does not
                        // grow with the text, so any value wider than 68 dp is cut off.
                        Text(
                            text = market.oldResult,
                            style = MaterialTheme.typography.titleMedium.copy(
                                color = textPrimary,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Bold
                            )
                        )
                    }
                }

                // Arrow
                Text(
                    text = "➔",
                    style = MaterialTheme.typography.titleLarge.copy(
                        color = saffronPrimary,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                )

                // NEW result — highlighted gold pill
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The new side is styled as the highlight: the caption is bold green, while
                    // the old side's caption is plain grey.
                    Text(
                        text = "नया परिणाम",
                        style = MaterialTheme.typography.labelSmall.copy(
                            color = textGreen,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                    // The box is 10 dp wider than the old box (78 vs 68), which fits the larger 21
                    // sp text. With no start or end given, linearGradient runs diagonally across
                    // the box's own bounds, with the three colors evenly spaced. The 1.5 dp border
                    // is drawn on top of the fill.
                    Box(
                        modifier = Modifier
                            .width(78.dp)
                            .height(36.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(
                                Brush.linearGradient(
                                    listOf(
                                        Color(0xFFFFECB3),
                                        goldAccent,
                                        Color(0xFFFFB300)
                                    )
                                )
                            )
                            .border(1.5.dp, saffronPrimary, RoundedCornerShape(8.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        // This value uses 21 sp ExtraBold against 18 sp Bold on the old side, so
                        // it stands out even when both values hold the same number of characters.
                        Text(
                            text = market.newResult,
                            style = MaterialTheme.typography.titleMedium.copy(
                                color = saffronDark,
                                fontSize = 21.sp,
                                fontWeight = FontWeight.ExtraBold
                            )
                        )
                    }
                }
            }
        }
    }
}
