/*
 * Builds the daily results page inside the shared data-screen frame. A dark gradient banner shows
 * the header, then each non-blank line of the websites text; a news ticker follows, then a card
 * for each market. The context used to open links is read once during composition and handed to
 * each link's click handler.
 */
package app.bravelor.com.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.bravelor.com.data.model.BannerInfo
import app.bravelor.com.data.model.MarketResult
import app.bravelor.com.data.model.TickerConfig
import app.bravelor.com.ui.components.MarketCardItem
import app.bravelor.com.ui.components.ScrollingNewsTicker
import app.bravelor.com.ui.theme.goldAccent
import app.bravelor.com.ui.theme.saffronDark

/**
 * Today's results: the banner (header and website lines, links open in the browser), the news
 * ticker, then one card per market in the order given.
 */
@Composable
fun TodaysResultsScreen(
    markets: List<MarketResult>,
    bannerInfo: BannerInfo,
    tickerConfig: TickerConfig,
    onBack: () -> Unit
) {
    // LocalContext can only be read during composition, not inside the clickable lambda, so it is
    // captured here for openWebUrl.
    val context = LocalContext.current
    DataScreenScaffold(title = "आज के परिणाम", onBack = onBack) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(Brush.linearGradient(listOf(Color(0xFF0F172A), Color(0xFF1E293B), saffronDark)))
                .padding(14.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                bannerInfo.headerText,
                style = MaterialTheme.typography.titleMedium.copy(color = goldAccent, fontWeight = FontWeight.ExtraBold)
            )
            Spacer(Modifier.height(6.dp))
            // Splits the websites text into lines and drops the blank ones. A trimmed line
            // starting with "http" (which also covers https) becomes a bold clickable link, and
            // any other line becomes plain text. For "Visit:\n\n  http…", the empty line is
            // skipped, "Visit:" is plain and the trimmed http line is a link.
            bannerInfo.websitesText.lines().filter { it.isNotBlank() }.forEach { line ->
                val isLink = line.trim().startsWith("http")
                Text(
                    line.trim(),
                    modifier = if (isLink) {
                        Modifier
                            .fillMaxWidth()
                            .clickable { openWebUrl(context, line.trim()) }
                            .padding(vertical = 3.dp)
                    } else Modifier.padding(vertical = 2.dp),
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = Color.White,
                        fontWeight = if (isLink) FontWeight.Bold else FontWeight.Normal,
                        textAlign = TextAlign.Center
                    )
                )
            }
        }
        Spacer(Modifier.height(8.dp))
        ScrollingNewsTicker(tickerConfig = tickerConfig, modifier = Modifier.clip(RoundedCornerShape(8.dp)))
        Spacer(Modifier.height(8.dp))
        // Cards follow the list's order; this screen does no sorting or filtering of markets.
        markets.forEach { market -> MarketCardItem(market = market) }
    }
}
