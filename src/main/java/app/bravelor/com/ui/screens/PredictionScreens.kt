/*
 * Draws the daily prediction screens and the frame they share. DataScreenScaffold gives every
 * screen its top bar, back arrow and scrolling column, and NumbersCard turns label–number pairs
 * into a row of gold tiles with a note. PredictionScreen stacks that card, a share button whose
 * text is built from the same pairs, and the supplementary section. The four entry screens only
 * map their data model into pairs: blank labels for the jodi screens, अंदर and बाहर for the harup.
 * TipsScreen instead puts its title, date and text in an InfoCard.
 */
package app.bravelor.com.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.bravelor.com.data.model.SingleHarup
import app.bravelor.com.data.model.SingleJodi
import app.bravelor.com.data.model.SolidJodis
import app.bravelor.com.data.model.SupportJodis
import app.bravelor.com.data.model.TipsData
import app.bravelor.com.ui.components.QuickShareButton
import app.bravelor.com.ui.components.StandardSupplementarySection
import app.bravelor.com.ui.theme.goldAccent
import app.bravelor.com.ui.theme.saffronDark
import app.bravelor.com.ui.theme.saffronPrimary
import app.bravelor.com.ui.theme.textPrimary
import app.bravelor.com.ui.theme.textSecondary

/**
 * Shared frame of the data screens: a top bar with the title and a back arrow that calls onBack,
 * over a scrolling column, and an optional bottom bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DataScreenScaffold(
    title: String,
    onBack: () -> Unit,
    bottomBar: @Composable () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit
) {
    // The scaffold's inner padding is applied before verticalScroll, so the scrolling area stops
    // at the top and bottom bars. The later 14/10 dp padding sits inside the scroll, so it moves
    // with the content instead of staying fixed.
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // The tests find this button by its "Back" content description, so
                        // changing that text breaks AdminTest's navigation back to Home.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        },
        bottomBar = bottomBar,
        containerColor = Color(0xFFF1F5F9)
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 14.dp, vertical = 10.dp),
            content = content
        )
    }
}

/**
 * A card of gold number tiles (label above each number) with the note below them.
 */
@Composable
fun NumbersCard(numbers: List<Pair<String, String>>, note: String, date: String = "") {
    // The border uses the same 16 dp rounded shape as the card, so the saffron outline follows its
    // corners.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp)
            .border(1.5.dp, saffronPrimary, RoundedCornerShape(16.dp)),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only a non-blank date takes a line; callers that keep the default empty string get
            // neither the date nor its spacer.
            if (date.isNotBlank()) {
                Text(date, style = MaterialTheme.typography.labelMedium.copy(color = textSecondary))
                Spacer(Modifier.height(8.dp))
            }
            // SpaceEvenly spreads the tiles with equal gaps across the width: one tile sits
            // centred, while two or four share the row evenly.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                numbers.forEach { (label, number) ->
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // An empty label leaves out the label text entirely, so unlabelled tiles
                        // have no blank line above them.
                        if (label.isNotEmpty()) {
                            Text(label, style = MaterialTheme.typography.labelSmall.copy(color = textSecondary))
                        }
                        Box(
                            modifier = Modifier
                                .size(64.dp)
                                .clip(RoundedCornerShape(12.dp))
                                .background(Brush.linearGradient(listOf(Color(0xFFFFECB3), goldAccent))),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                number,
                                style = MaterialTheme.typography.titleLarge.copy(
                                    color = saffronDark,
                                    fontSize = 24.sp,
                                    fontWeight = FontWeight.ExtraBold
                                )
                            )
                        }
                    }
                }
            }
            // The note is always drawn, even when it is empty, and this spacer stays with it.
            Spacer(Modifier.height(12.dp))
            Text(
                note,
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = textPrimary,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}

/** A prediction screen: its numbers, a share button for what it shows, and the guidance cards. */
@Composable
private fun PredictionScreen(
    title: String,
    numbers: List<Pair<String, String>>,
    note: String,
    date: String = "",
    onBack: () -> Unit
) {
    DataScreenScaffold(title = title, onBack = onBack) {
        NumbersCard(numbers = numbers, note = note, date = date)
        Spacer(Modifier.height(8.dp))
        // Builds the text from the same pairs as the card: an empty label gives the number alone,
        // otherwise label and number are joined by a space. For title T, pairs ("अंदर", "5") and
        // ("बाहर", "7") and note N, the result is "T: अंदर 5, बाहर 7", with N on the next line.
        QuickShareButton(
            shareText = "$title: ${numbers.joinToString(", ") { (label, n) -> if (label.isEmpty()) n else "$label $n" }}\n$note"
        )
        Spacer(Modifier.height(8.dp))
        StandardSupplementarySection()
    }
}

/**
 * Shows one unlabelled tile; this is the only prediction screen that passes a date to the card.
 */
@Composable
fun SingleJodiScreen(singleJodi: SingleJodi, onBack: () -> Unit) =
    PredictionScreen("आज की सिंगल जोड़ी", listOf("" to singleJodi.number), singleJodi.note, singleJodi.date, onBack)

/**
 * Shows four unlabelled tiles from item1 to item4 in that order. No date is passed, so the card
 * hides the date line.
 */
@Composable
fun SolidJodisScreen(solidJodis: SolidJodis, onBack: () -> Unit) = PredictionScreen(
    "आज की सॉलिड जोड़ियाँ",
    listOf(solidJodis.item1, solidJodis.item2, solidJodis.item3, solidJodis.item4).map { "" to it },
    solidJodis.note,
    onBack = onBack
)

/**
 * Same layout as the solid jodis screen: four unlabelled tiles in item order and no date.
 */
@Composable
fun SupportJodisScreen(supportJodis: SupportJodis, onBack: () -> Unit) = PredictionScreen(
    "आज की सपोर्ट जोड़ियाँ",
    listOf(supportJodis.item1, supportJodis.item2, supportJodis.item3, supportJodis.item4).map { "" to it },
    supportJodis.note,
    onBack = onBack
)

/**
 * Shows two tiles labelled अंदर and बाहर, in that order, which also sets their order in the shared
 * text.
 */
@Composable
fun SingleHarupScreen(singleHarup: SingleHarup, onBack: () -> Unit) = PredictionScreen(
    "आज का सिंगल हरूप",
    listOf("अंदर" to singleHarup.aandar, "बाहर" to singleHarup.bahar),
    singleHarup.note,
    onBack = onBack
)

/**
 * Unlike the prediction screens, this shows the tips as text in an InfoCard, with no number tiles
 * and no share button.
 */
@Composable
fun TipsScreen(tips: TipsData, onBack: () -> Unit) {
    DataScreenScaffold(title = "आज की टिप्स", onBack = onBack) {
        InfoCard {
            Text(
                tips.title,
                style = MaterialTheme.typography.titleMedium.copy(color = saffronDark, fontWeight = FontWeight.ExtraBold)
            )
            // A blank date drops its line, leaving the title directly above the spacer and the
            // content.
            if (tips.date.isNotBlank()) {
                Text(tips.date, style = MaterialTheme.typography.labelMedium.copy(color = textSecondary))
            }
            Spacer(Modifier.height(10.dp))
            Text(
                tips.content,
                style = MaterialTheme.typography.bodyMedium.copy(color = textPrimary, lineHeight = 22.sp)
            )
        }
    }
}
