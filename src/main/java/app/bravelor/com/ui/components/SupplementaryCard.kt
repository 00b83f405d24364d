/*
 * Builds a white, bordered card with an icon-and-title header above one bulleted row per text
 * line, plus a section that stacks four such cards with fixed Hindi text.
 * StandardSupplementarySection is the only caller shown, and it gives each card a title, an icon
 * and three lines. Nothing is stored between recompositions, so each card is drawn straight from
 * its arguments.
 */
package app.bravelor.com.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.bravelor.com.ui.theme.bhagwaPrimary
import app.bravelor.com.ui.theme.bhagwaPrimaryDark
import app.bravelor.com.ui.theme.cardBorderColor
import app.bravelor.com.ui.theme.textSecondary

/**
 * Reusable card composable that renders a Hindi title with an icon
 * (Info by default) and a bulleted list of supplementary guidance lines.
 */
@Composable
fun SupplementaryCard(
    title: String,
    icon: ImageVector = Icons.Filled.Info,
    items: List<String>
) {
    // The border and the card shape both use a 12 dp rounded corner so the stroke follows the
    // card's edge; changing one without the other would misalign the corners. The padding comes
    // before the border in the chain, so it sits outside the stroke, and two stacked cards end up
    // 12 dp apart (6 + 6).
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp)
            .border(1.dp, cardBorderColor, RoundedCornerShape(12.dp)),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        // The 14 dp padding applies on all four sides inside the card, so the header and bullets
        // never touch the border.
        Column(Modifier.fillMaxWidth().padding(14.dp)) {
            // Header row: Bhagwa accent icon + Hindi title
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The icon uses the title as its content description, so accessibility services
                // announce the header text for it. The icon is fixed at 20 dp whatever vector is
                // passed.
                Icon(
                    imageVector = icon,
                    contentDescription = title,
                    modifier = Modifier.size(20.dp),
                    tint = bhagwaPrimary
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = title,
                    style = MaterialTheme.typography.titleMedium.copy(
                        color = bhagwaPrimaryDark,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
            }
            Spacer(Modifier.height(8.dp))
            // Rows follow the order of the list. An empty list leaves only the header and the 8 dp
            // spacer above, so the card is never collapsed to nothing.
            items.forEach { line ->
                Row(
                    modifier = Modifier.padding(vertical = 2.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // The bullet is its own Text so that a long line wraps within the second Text
                    // and stays indented past the bullet. Top alignment keeps the bullet beside
                    // the first line of a wrapped entry.
                    Text(
                        text = "• ",
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = bhagwaPrimary,
                            fontWeight = FontWeight.Bold
                        )
                    )
                    // The 18 sp line height on 13 sp text gives wrapped lines extra spacing, and
                    // this row's colour differs from the bullet's.
                    Text(
                        text = line,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = textSecondary,
                            fontSize = 13.sp,
                            lineHeight = 18.sp
                        )
                    )
                }
            }
        }
    }
}

/**
 * Renders the standard set of four supplementary guidance cards in a column.
 */
@Composable
fun StandardSupplementarySection() {
    // This Column does not scroll, so a caller must supply scrolling if the four cards are taller
    // than the space given.
    Column(Modifier.fillMaxWidth()) {
        // The Info icon is passed explicitly even though it matches the default, so all four calls
        // set their icon the same way.
        SupplementaryCard(
            title = "विशेष दिशा-निर्देश",
            icon = Icons.Filled.Info,
            items = listOf(
                "यह ऐप केवल मनोरंजन एवं सूचनात्मक उद्देश्य के लिए बनाई गई है।",
                "हमारे ऐप में दिए गए अंक केवल अंकशास्त्र एवं पुराने पैटर्न गणना पर आधारित हैं।",
                "कृपया किसी भी प्रकार के वित्तीय लेन-देन या जोखिम से बचें।"
            )
        )
        SupplementaryCard(
            title = "खेल के नियम एवं सावधानियां",
            icon = Icons.Filled.Shield,
            items = listOf(
                "हमेशा अपने विवेक एवं संयम से काम लें।",
                "एक बार परिणाम आने के बाद अत्यधिक जोखिम ना लें।",
                "रिजल्ट अपडेट होने के बाद ही अगली चाल की योजना बनाएं।"
            )
        )
        SupplementaryCard(
            title = "100% अनकट पासिंग रिकॉर्ड",
            icon = Icons.Filled.Verified,
            items = listOf(
                "दैनिक गणना में उच्चतम सटीकता का रिकॉर्ड दर्ज है।",
                "गली एवं दिसावर में लगातार पासिंग परिणाम प्राप्त होते हैं।",
                "हरूप ट्रिक हर महीने 25+ दिन पासिंग का ट्रैक रिकॉर्ड रखती है।"
            )
        )
        // This is the last card in the stack, so no spacing follows it beyond its own 6 dp bottom
        // padding.
        SupplementaryCard(
            title = "अनुशासन एवं सतर्कता नियम",
            icon = Icons.Filled.CheckCircle,
            items = listOf(
                "किसी भी अनाम व्यक्ति या कॉल पर गेम पक्का होने का दावा करने वालों से सावधान रहें।",
                "उदाहरण ऐप टीम किसी से कोई पैसा या फीस नहीं मांगती।",
                "अपनी समझदारी और जिम्मेदारी से ऐप की जानकारी का लाभ उठाएं।"
            )
        )
    }
}
