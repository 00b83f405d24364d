/*
 * Builds the scrollable home screen: a gradient card of website links that open in the browser, a
 * labelled column of menu cards, and a disclaimer footer. HomeScreen does no navigation itself.
 * Every menu card except the share card calls one of the callbacks passed in, so the host decides
 * where each tap leads. The share card and the website rows act locally instead, through the
 * Android Context read from composition, by calling shareAppOrContent and openWebUrl. Click
 * lambdas are remembered, so recompositions hand the same instances to clickable and MenuCardItem.
 */
package app.bravelor.com.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Assessment
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Casino
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.Lightbulb
import androidx.compose.material.icons.filled.LooksOne
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.SmartDisplay
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.bravelor.com.ui.components.DisclaimerFooter
import app.bravelor.com.ui.components.MenuCardItem
import app.bravelor.com.ui.components.shareAppOrContent
import app.bravelor.com.ui.theme.goldAccent
import app.bravelor.com.ui.theme.saffronDark
import app.bravelor.com.ui.theme.textSecondary

/**
 * The opt-in is needed for CenterAlignedTopAppBar, which Material3 marks experimental. The screen
 * keeps no state beyond scroll position. Of the ten callbacks, nine are bound one-to-one to menu
 * cards. onTriggerAdmin is passed unchanged to DisclaimerFooter, so only that component decides
 * when it fires.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    onNavigateToResults: () -> Unit,
    onNavigateToSingleJodi: () -> Unit,
    onNavigateToSolidJodis: () -> Unit,
    onNavigateToSupportJodis: () -> Unit,
    onNavigateToSingleHarup: () -> Unit,
    onNavigateToTips: () -> Unit,
    onNavigateToYouTube: () -> Unit,
    onNavigateToRatingUpdate: () -> Unit,
    onNavigateToKhaiwal: () -> Unit,
    onTriggerAdmin: () -> Unit
) {
    // The same Context serves the link rows and the share action. It is a key of both remember
    // calls below, so a new Context rebuilds those lambdas instead of leaving them on a stale one.
    val context = LocalContext.current
    // Keeps the scroll offset across recompositions, so redrawing after a state change does not
    // jump the list back to the top.
    val scrollState = rememberScrollState()

    // List order is display order. Each string is both the visible label and the exact Uri handed
    // to openWebUrl, so adding an entry adds one working row with no other change.
    val websiteUrls = listOf("https://portal-one.example", "https://portal-two.example", "https://portal-three.example", "https://portal-four.example")

    // In the Column modifier chain, padding(paddingValues) comes before verticalScroll, so the
    // scrolling area starts below the top bar. The 14dp/10dp padding comes after it, so those
    // margins sit inside the scrolled content and move with it.
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = { Text("Home") }
            )
        },
        containerColor = Color(0xFFF1F5F9)
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(scrollState)
                .padding(horizontal = 14.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Card listing the official websites; each row opens its site in the browser
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.dp),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = Color.Transparent),
                elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
            ) {
                // The Card itself is transparent and this Box paints the gradient. The clip comes
                // before background so the gradient is cut to the same 16dp corners as the Card.
                // The border is drawn after it at 40% gold, and the final padding insets the
                // contents.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(16.dp))
                        .background(
                            Brush.linearGradient(
                                listOf(Color(0xFF0F172A), Color(0xFF1E293B), saffronDark)
                            )
                        )
                        .border(1.dp, goldAccent.copy(alpha = 0.4f), RoundedCornerShape(16.dp))
                        .padding(14.dp)
                ) {
                    Column {
                        // Header row: the icon and title are vertically centred, with an 8dp gap
                        // between them.
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(
                                Icons.Filled.Language,
                                contentDescription = null,
                                modifier = Modifier.size(20.dp),
                                tint = goldAccent
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(
                                "🌐 OFFICIAL WEBSITES (क्लिक करके खोलें)",
                                style = MaterialTheme.typography.titleMedium.copy(
                                    color = goldAccent,
                                    fontWeight = FontWeight.ExtraBold
                                )
                            )
                        }
                        // The divider is framed by equal 8dp spacers above and below, separating
                        // the header from the link rows.
                        Spacer(modifier = Modifier.height(8.dp))
                        HorizontalDivider(thickness = 1.dp, color = Color.White.copy(alpha = 0.2f))
                        Spacer(modifier = Modifier.height(8.dp))

                        // One row per URL. The remember call sits inside the loop, so its slot is
                        // positional, and keying it on context and url gives each row its own
                        // stable click lambda.
                        websiteUrls.forEach { url ->
                            val onOpen = remember(context, url) {
                                { openWebUrl(context, url) }
                            }
                            // clip precedes background and clickable, so both the translucent tile
                            // and the press ripple take the 8dp rounded shape. The outer 2dp
                            // vertical padding is a gap outside the touch area, while the later
                            // padding enlarges the tappable region.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 2.dp)
                                    .clip(RoundedCornerShape(8.dp))
                                    .background(Color.White.copy(alpha = 0.1f))
                                    .clickable(onClick = onOpen)
                                    .padding(horizontal = 10.dp, vertical = 6.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(
                                    Icons.Filled.Language,
                                    contentDescription = null,
                                    modifier = Modifier.size(16.dp),
                                    tint = goldAccent
                                )
                                Spacer(modifier = Modifier.width(8.dp))
                                // Shows the raw URL, so what the user reads is exactly what will
                                // be opened.
                                Text(
                                    url,
                                    style = MaterialTheme.typography.bodyMedium.copy(
                                        color = Color.White,
                                        fontWeight = FontWeight.Bold
                                    )
                                )
                            }
                        }
                    }
                }
            }

            // Section label placed above the menu cards, indented 4dp to line up with the card
            // edges.
            Text(
                "मुख्य सूचियाँ (MAIN MENU)",
                style = MaterialTheme.typography.labelMedium.copy(
                    color = textSecondary,
                    fontWeight = FontWeight.Bold
                ),
                modifier = Modifier.padding(start = 4.dp, bottom = 8.dp)
            )

            // Cards render top to bottom in call order, so reordering these calls reorders the
            // menu. Each passes its callback straight through as onClick.
            MenuCardItem(
                title = "आज के परिणाम",
                icon = Icons.Filled.Assessment,
                gradientColors = listOf(Color(0xFF2563EB), Color(0xFF1D4ED8)),
                badgeText = "⚡ LIVE",
                badgeBgColor = Color(0xFFDCFCE7),
                badgeTextColor = Color(0xFF15803D),
                onClick = onNavigateToResults
            )

            MenuCardItem(
                title = "आज की सिंगल जोड़ी",
                icon = Icons.Filled.LooksOne,
                gradientColors = listOf(Color(0xFFFF6D00), Color(0xFFD84315)),
                badgeText = "🔥 TOP PICK",
                badgeBgColor = Color(0xFFFFEDD5),
                badgeTextColor = Color(0xFFC2410C),
                onClick = onNavigateToSingleJodi
            )

            // The badge count is fixed text and is not derived from any data shown here.
            MenuCardItem(
                title = "आज की सॉलिड जोड़ियाँ",
                icon = Icons.Filled.GridView,
                gradientColors = listOf(Color(0xFFFFB800), Color(0xFFFF8F00)),
                badgeText = "🎯 4 JODIS",
                badgeBgColor = Color(0xFFFEF3C7),
                badgeTextColor = Color(0xFFB45309),
                onClick = onNavigateToSolidJodis
            )

            MenuCardItem(
                title = "आज की सपोर्ट जोड़ियाँ",
                icon = Icons.Filled.Shield,
                gradientColors = listOf(Color(0xFF0284C7), Color(0xFF0369A1)),
                badgeText = "🛡️ BACKUP",
                badgeBgColor = Color(0xFFE0F2FE),
                badgeTextColor = Color(0xFF0369A1),
                onClick = onNavigateToSupportJodis
            )

            MenuCardItem(
                title = "आज का सिंगल हरूप",
                icon = Icons.Filled.AutoAwesome,
                gradientColors = listOf(Color(0xFF9333EA), Color(0xFF7E22CE)),
                badgeText = "✨ UNCUT",
                badgeBgColor = Color(0xFFF3E8FF),
                badgeTextColor = Color(0xFF7E22CE),
                onClick = onNavigateToSingleHarup
            )

            MenuCardItem(
                title = "आज की टिप्स",
                icon = Icons.Filled.Lightbulb,
                gradientColors = listOf(Color(0xFF16A34A), Color(0xFF15803D)),
                badgeText = "💡 TIPS",
                badgeBgColor = Color(0xFFDCFCE7),
                badgeTextColor = Color(0xFF15803D),
                onClick = onNavigateToTips
            )

            MenuCardItem(
                title = "यूट्यूब वीडियो",
                icon = Icons.Filled.SmartDisplay,
                gradientColors = listOf(Color(0xFFEF4444), Color(0xFFDC2626)),
                badgeText = "📺 VIDEO",
                badgeBgColor = Color(0xFFFEE2E2),
                badgeTextColor = Color(0xFFB91C1C),
                onClick = onNavigateToYouTube
            )

            MenuCardItem(
                title = "5 स्टार रेटिंग और अपडेट",
                icon = Icons.Filled.Star,
                gradientColors = listOf(Color(0xFFF59E0B), Color(0xFFD97706)),
                badgeText = "⭐ 5 STAR",
                badgeBgColor = Color(0xFFFEF3C7),
                badgeTextColor = Color(0xFFB45309),
                onClick = onNavigateToRatingUpdate
            )

            // Keyed on context only, since the share message is a constant. The double brace is
            // needed: the outer block is remember's calculation and the inner block is the lambda
            // that gets stored.
            val onShare = remember(context) {
                {
                    shareAppOrContent(
                        context,
                        "Lucky Charts - सबसे तेज़ और 100% सटीक लीक रिजल्ट!"
                    )
                }
            }

            // This is the only menu card whose action runs locally rather than going through a
            // host callback.
            MenuCardItem(
                title = "इस ऐप को शेयर कीजिए",
                icon = Icons.Filled.Share,
                gradientColors = listOf(Color(0xFF0D9488), Color(0xFF0F766E)),
                badgeText = "🚀 SHARE",
                badgeBgColor = Color(0xFFCCFBF1),
                badgeTextColor = Color(0xFF0F766E),
                onClick = onShare
            )

            MenuCardItem(
                title = "गेम प्ले करने के लिए",
                icon = Icons.Filled.Casino,
                gradientColors = listOf(Color(0xFF16A34A), Color(0xFF15803D)),
                badgeText = "👑 KHAIWAL",
                badgeBgColor = Color(0xFFDCFCE7),
                badgeTextColor = Color(0xFF15803D),
                onClick = onNavigateToKhaiwal
            )
            // Extra 16dp gap so the footer sits apart from the last menu card.
            Spacer(modifier = Modifier.height(16.dp))

            // Last item in the scrolling column, so the footer is reached only by scrolling to the
            // end.
            DisclaimerFooter(onTriggerAdmin = onTriggerAdmin)
        }
    }
}

/**
 * Opens a URL with an implicit ACTION_VIEW intent, letting the system choose a handler such as a
 * browser. Any exception thrown while starting it is caught and only printed, so a failed open
 * shows the user nothing; for example, ActivityNotFoundException is raised when no app handles the
 * Uri.
 */
fun openWebUrl(context: Context, url: String) {
    try {
        // Uri.parse does no validation. A string without a scheme still yields a Uri, but it may
        // match no handler and end up in the catch below.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        context.startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
