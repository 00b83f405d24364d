/*
 * Builds an editing form for every section of the app's shared data. Each section copies its part
 * of sattaState into remembered local state keyed on that part. Edits change only the local copy
 * until the section's save button passes it to a callback. A save that changes sattaState re-keys
 * the remember, and the fields reload from the new value. Number fields are edited as text and
 * parsed at save time, and a parse failure blocks the whole save.
 */
package app.bravelor.com.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.bravelor.com.data.model.AppMaintenanceConfig
import app.bravelor.com.data.model.AppVersionInfo
import app.bravelor.com.data.model.BannerInfo
import app.bravelor.com.data.model.KhaiwalInfo
import app.bravelor.com.data.model.MarketResult
import app.bravelor.com.data.model.SattaDataState
import app.bravelor.com.data.model.SingleHarup
import app.bravelor.com.data.model.SingleJodi
import app.bravelor.com.data.model.SolidJodis
import app.bravelor.com.data.model.SupportJodis
import app.bravelor.com.data.model.TickerConfig
import app.bravelor.com.data.model.TickerLine
import app.bravelor.com.data.model.TipsData
import app.bravelor.com.data.model.YouTubeVideo
import app.bravelor.com.ui.theme.bhagwaPrimary
import app.bravelor.com.ui.theme.saffronDark
import app.bravelor.com.ui.theme.textRed

/**
 * Admin panel: one card per database section, its fields filled from sattaState. Each save button
 * hands the edited value to its callback; the fields are filled again when sattaState changes.
 */
@Composable
fun AdminPanelScreen(
    sattaState: SattaDataState,
    onSaveMarkets: (List<MarketResult>) -> Unit,
    onSaveSingleMarket: (MarketResult) -> Unit,
    onSaveSingleJodi: (SingleJodi) -> Unit,
    onSaveSolidJodis: (SolidJodis) -> Unit,
    onSaveSupportJodis: (SupportJodis) -> Unit,
    onSaveSingleHarup: (SingleHarup) -> Unit,
    onSaveTips: (TipsData) -> Unit,
    onSaveVideos: (List<YouTubeVideo>) -> Unit,
    onSaveKhaiwal: (KhaiwalInfo) -> Unit,
    onSaveBannerInfo: (BannerInfo) -> Unit,
    onSaveTickerConfig: (TickerConfig) -> Unit,
    onSaveMaintenanceConfig: (AppMaintenanceConfig) -> Unit,
    onSaveVersion: (AppVersionInfo) -> Unit,
    onBack: () -> Unit
) {
    // The outcome of the last save, shown below the panel.
    var message by remember { mutableStateOf("") }
    // Every successful save replaces the single message with this one. Only the latest outcome is
    // shown.
    val saved = { section: String -> message = "$section saved" }

    DataScreenScaffold(
        title = "Admin Panel",
        onBack = onBack,
        bottomBar = {
            if (message.isNotEmpty()) {
                // Shown only after the first save attempt, because message starts out empty.
                Text(
                    message,
                    modifier = Modifier.fillMaxWidth().background(Color(0xFF0F172A)).padding(14.dp),
                    color = if (message.endsWith("saved")) Color.White else Color(0xFFFCA5A5)
                )
            }
        }
    ) {
        // ── Markets ──────────────────────────────────────────────
        val markets = remember(sattaState.markets) { sattaState.markets.toMutableStateList() }
        // Orders are edited as text and only saved when they are whole numbers.
        val orders = remember(sattaState.markets) { sattaState.markets.map { it.order.toString() }.toMutableStateList() }
        // Every order is parsed before anything is saved. For example, [" 2 ", "1"] becomes [2, 1]
        // and is saved, while ["1", "x"] has a null and saves nothing. Indexes line up because
        // orders and markets are always added to and removed from together.
        AdminSection("Markets", onSave = {
            val parsed = orders.map { it.trim().toIntOrNull() }
            if (parsed.any { it == null }) message = "Order must be a number: nothing saved"
            else { onSaveMarkets(markets.mapIndexed { i, m -> m.copy(order = parsed[i]!!) }); saved("Markets") }
        }, saveLabel = "Save all markets") {
            // Each field stores a copy of the market into markets[i], which recomposes the row.
            // Edits to other fields are kept because market is re-read from the list on each pass.
            markets.forEachIndexed { i, market ->
                AdminField("Name", market.name) { markets[i] = market.copy(name = it) }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    AdminField("Old result", market.oldResult, Modifier.weight(1f)) { markets[i] = market.copy(oldResult = it) }
                    AdminField("New result", market.newResult, Modifier.weight(1f)) { markets[i] = market.copy(newResult = it) }
                }
                AdminField("Time", market.time) { markets[i] = market.copy(time = it) }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    AdminField("Status", market.status, Modifier.weight(1f)) { markets[i] = market.copy(status = it) }
                    // The order text lives only in orders[i]. market.order keeps its old value
                    // until a save copies in the parsed number.
                    AdminField("Order", orders[i], Modifier.weight(1f)) { orders[i] = it }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Only this row is passed on, with its own parsed order. Unsaved edits in
                    // other rows stay local.
                    OutlinedButton(onClick = {
                        val order = orders[i].trim().toIntOrNull()
                        if (order == null) message = "Order must be a number: nothing saved"
                        else { onSaveSingleMarket(market.copy(order = order)); saved(market.name) }
                    }) { Text("Save market") }
                    // Both lists lose index i, so they stay aligned. The removal reaches the
                    // callback only through Save all markets.
                    OutlinedButton(onClick = { markets.removeAt(i); orders.removeAt(i) }) { Text("Remove market", color = textRed) }
                }
                HorizontalDivider(Modifier.padding(vertical = 6.dp))
            }
            // The new market's id and order are the same number. For example, ids "1", "3" and "x"
            // give a highest numeric id of 3, so the new entry gets id "4" and order 4.
            OutlinedButton(onClick = {
                val id = nextId(markets.map { it.id })
                markets.add(MarketResult(id = id.toString(), order = id))
                orders.add(id.toString())
            }) { Text("Add market") }
        }

        // ── Predictions and tips ─────────────────────────────────
        var jodi by remember(sattaState.singleJodi) { mutableStateOf(sattaState.singleJodi) }
        // Keyed on sattaState.singleJodi, so an outside change to that value replaces any unsaved
        // edits here.
        AdminSection("Single Jodi", onSave = { onSaveSingleJodi(jodi); saved("Single Jodi") }) {
            AdminField("Jodi number", jodi.number) { jodi = jodi.copy(number = it) }
            AdminField("Jodi date", jodi.date) { jodi = jodi.copy(date = it) }
            AdminField("Jodi note", jodi.note) { jodi = jodi.copy(note = it) }
        }

        // The four items and the note are free text. Nothing checks that they are numbers.
        var solid by remember(sattaState.solidJodis) { mutableStateOf(sattaState.solidJodis) }
        AdminSection("Solid Jodis", onSave = { onSaveSolidJodis(solid); saved("Solid Jodis") }) {
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                AdminField("1", solid.item1, Modifier.weight(1f)) { solid = solid.copy(item1 = it) }
                AdminField("2", solid.item2, Modifier.weight(1f)) { solid = solid.copy(item2 = it) }
                AdminField("3", solid.item3, Modifier.weight(1f)) { solid = solid.copy(item3 = it) }
                AdminField("4", solid.item4, Modifier.weight(1f)) { solid = solid.copy(item4 = it) }
            }
            AdminField("Solid note", solid.note) { solid = solid.copy(note = it) }
        }

        // Same layout and reset rule as Solid Jodis, but on the supportJodis value.
        var support by remember(sattaState.supportJodis) { mutableStateOf(sattaState.supportJodis) }
        AdminSection("Support Jodis", onSave = { onSaveSupportJodis(support); saved("Support Jodis") }) {
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                AdminField("1", support.item1, Modifier.weight(1f)) { support = support.copy(item1 = it) }
                AdminField("2", support.item2, Modifier.weight(1f)) { support = support.copy(item2 = it) }
                AdminField("3", support.item3, Modifier.weight(1f)) { support = support.copy(item3 = it) }
                AdminField("4", support.item4, Modifier.weight(1f)) { support = support.copy(item4 = it) }
            }
            AdminField("Support note", support.note) { support = support.copy(note = it) }
        }

        // The field labelled Andar edits the property spelled aandar.
        var harup by remember(sattaState.singleHarup) { mutableStateOf(sattaState.singleHarup) }
        AdminSection("Single Harup", onSave = { onSaveSingleHarup(harup); saved("Single Harup") }) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                AdminField("Andar", harup.aandar, Modifier.weight(1f)) { harup = harup.copy(aandar = it) }
                AdminField("Bahar", harup.bahar, Modifier.weight(1f)) { harup = harup.copy(bahar = it) }
            }
            AdminField("Harup note", harup.note) { harup = harup.copy(note = it) }
        }

        // The content field is multi-line. Title and date are single-line.
        var tips by remember(sattaState.tips) { mutableStateOf(sattaState.tips) }
        AdminSection("Tips", onSave = { onSaveTips(tips); saved("Tips") }) {
            AdminField("Tips title", tips.title) { tips = tips.copy(title = it) }
            AdminField("Tips date", tips.date) { tips = tips.copy(date = it) }
            AdminField("Tips content", tips.content, singleLine = false) { tips = tips.copy(content = it) }
        }

        // ── Videos ───────────────────────────────────────────────
        val videos = remember(sattaState.videos) { sattaState.videos.toMutableStateList() }
        // toList() passes a plain snapshot, so later edits to the state list do not change what
        // was handed to the callback.
        AdminSection("Videos", onSave = { onSaveVideos(videos.toList()); saved("Videos") }) {
            videos.forEachIndexed { i, video ->
                AdminField("Video title", video.title) { videos[i] = video.copy(title = it) }
                AdminField("Video URL", video.url) { videos[i] = video.copy(url = it) }
                AdminField("Video date", video.date) { videos[i] = video.copy(date = it) }
                // Removes the entry at i immediately. The saved list changes only when Save Videos
                // is pressed.
                OutlinedButton(onClick = { videos.removeAt(i) }) { Text("Remove video", color = textRed) }
                HorizontalDivider(Modifier.padding(vertical = 6.dp))
            }
            // The new video gets only an id from nextId. Its title, URL, date and thumbnail start
            // as empty strings, and the thumbnail has no field on this form.
            OutlinedButton(onClick = {
                videos.add(YouTubeVideo(id = nextId(videos.map { it.id }).toString()))
            }) { Text("Add video") }
        }

        // ── Khaiwal, banner and ticker ───────────────────────────
        var khaiwal by remember(sattaState.khaiwalInfo) { mutableStateOf(sattaState.khaiwalInfo) }
        AdminSection("Khaiwal Info", onSave = { onSaveKhaiwal(khaiwal); saved("Khaiwal Info") }) {
            AdminField("Khaiwal title", khaiwal.title) { khaiwal = khaiwal.copy(title = it) }
            AdminField("Jodi rate", khaiwal.jodiRate) { khaiwal = khaiwal.copy(jodiRate = it) }
            AdminField("Haruf rate", khaiwal.harufRate) { khaiwal = khaiwal.copy(harufRate = it) }
            AdminField("Payment guarantee", khaiwal.paymentGuarantee) { khaiwal = khaiwal.copy(paymentGuarantee = it) }
            AdminField("WhatsApp number", khaiwal.whatsappNumber) { khaiwal = khaiwal.copy(whatsappNumber = it) }
            AdminField("Warning note", khaiwal.warningNote) { khaiwal = khaiwal.copy(warningNote = it) }
            AdminField("Timings", khaiwal.timingsText, singleLine = false) { khaiwal = khaiwal.copy(timingsText = it) }
        }

        var banner by remember(sattaState.bannerInfo) { mutableStateOf(sattaState.bannerInfo) }
        AdminSection("Banner Info", onSave = { onSaveBannerInfo(banner); saved("Banner Info") }) {
            AdminField("Header text", banner.headerText) { banner = banner.copy(headerText = it) }
            AdminField("Websites (one per line)", banner.websitesText, singleLine = false) { banner = banner.copy(websitesText = it) }
        }

        var ticker by remember(sattaState.tickerConfig) { mutableStateOf(sattaState.tickerConfig) }
        // The switch, speed and lines all write into one ticker value, which is saved as a whole.
        AdminSection("News Ticker", onSave = { onSaveTickerConfig(ticker); saved("News Ticker") }) {
            AdminSwitch("Ticker enabled", ticker.isEnabled) { ticker = ticker.copy(isEnabled = it) }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Matching ignores case, so a stored "fast" still highlights the Fast chip.
                // Clicking a chip stores the label as written, for example "Fast".
                listOf("Slow", "Normal", "Fast").forEach { speed ->
                    FilterChip(
                        selected = ticker.speed.equals(speed, ignoreCase = true),
                        onClick = { ticker = ticker.copy(speed = speed) },
                        label = { Text(speed) }
                    )
                }
            }
            // update copies the list, puts newLine at index i and assigns a new ticker. Assigning
            // a new value is what makes the form recompose.
            ticker.lines.forEachIndexed { i, line ->
                fun update(newLine: TickerLine) {
                    ticker = ticker.copy(lines = ticker.lines.toMutableList().also { it[i] = newLine })
                }
                AdminField("Line ${i + 1}", line.text, singleLine = false) { update(line.copy(text = it)) }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    AdminSwitch("Line ${i + 1} enabled", line.enabled, Modifier.weight(1f)) { update(line.copy(enabled = it)) }
                    // Keeps every line except index i; the other lines keep their own ids.
                    OutlinedButton(onClick = { ticker = ticker.copy(lines = ticker.lines.filterIndexed { j, _ -> j != i }) }) {
                        Text("Remove line", color = textRed)
                    }
                }
            }
            // Appends a line whose id is one above the highest numeric id among the current lines.
            OutlinedButton(onClick = {
                ticker = ticker.copy(lines = ticker.lines + TickerLine(id = nextId(ticker.lines.map { it.id }).toString()))
            }) { Text("Add line") }
        }

        // ── Maintenance and app version ──────────────────────────
        var maintenance by remember(sattaState.maintenanceConfig) { mutableStateOf(sattaState.maintenanceConfig) }
        // The switch and both texts are saved together in one config value.
        AdminSection("Maintenance", onSave = { onSaveMaintenanceConfig(maintenance); saved("Maintenance") }) {
            AdminSwitch("Maintenance active", maintenance.isMaintenanceActive) { maintenance = maintenance.copy(isMaintenanceActive = it) }
            AdminField("Maintenance title", maintenance.title) { maintenance = maintenance.copy(title = it) }
            AdminField("Maintenance message", maintenance.message, singleLine = false) { maintenance = maintenance.copy(message = it) }
        }

        // Like the market orders, the version code is edited as text in versionCode. Both states
        // are keyed on sattaState.appVersion, so they reset together.
        var version by remember(sattaState.appVersion) { mutableStateOf(sattaState.appVersion) }
        var versionCode by remember(sattaState.appVersion) { mutableStateOf(sattaState.appVersion.latestVersionCode.toString()) }
        // A code such as " 12 " is trimmed and saved as 12. A non-integer stops the save and
        // leaves version untouched.
        AdminSection("App Version", onSave = {
            val code = versionCode.trim().toIntOrNull()
            if (code == null) message = "Version code must be a number: nothing saved"
            else { onSaveVersion(version.copy(latestVersionCode = code)); saved("App Version") }
        }) {
            AdminField("Version code", versionCode) { versionCode = it }
            AdminField("Version name", version.latestVersionName) { version = version.copy(latestVersionName = it) }
            AdminField("APK URL", version.apkUrl) { version = version.copy(apkUrl = it) }
            AdminField("Release notes", version.releaseNotes, singleLine = false) { version = version.copy(releaseNotes = it) }
            AdminSwitch("Force update", version.forceUpdate) { version = version.copy(forceUpdate = it) }
        }
    }
}

/** The id for a new entry: one above the highest numeric id in the list. */
private fun nextId(ids: List<String>) = (ids.mapNotNull { it.toIntOrNull() }.maxOrNull() ?: 0) + 1

/** A card with the section's title, its fields, and the save button. */
@Composable
private fun AdminSection(
    title: String,
    onSave: () -> Unit,
    saveLabel: String = "Save $title",
    content: @Composable ColumnScope.() -> Unit
) {
    // Fields and the button share one padded column, so the button always comes after the
    // section's fields.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(Modifier.padding(12.dp)) {
            Text(title, style = MaterialTheme.typography.titleMedium.copy(color = saffronDark, fontWeight = FontWeight.ExtraBold))
            content()
            Button(
                onClick = onSave,
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = bhagwaPrimary)
            ) { Text(saveLabel) }
        }
    }
}

/**
 * A controlled text field. It shows exactly value, so typing only takes effect if the caller's
 * onValueChange writes the text back into state.
 */
@Composable
private fun AdminField(
    label: String,
    value: String,
    modifier: Modifier = Modifier.fillMaxWidth(),
    singleLine: Boolean = true,
    onValueChange: (String) -> Unit
) {
    OutlinedTextField(value = value, onValueChange = onValueChange, label = { Text(label) }, singleLine = singleLine, modifier = modifier)
}

/** A labelled switch; the whole row toggles it. */
@Composable
private fun AdminSwitch(label: String, checked: Boolean, modifier: Modifier = Modifier.fillMaxWidth(), onCheckedChange: (Boolean) -> Unit) {
    // toggleable makes the whole row the click target and flips checked through onCheckedChange.
    Row(
        modifier = modifier.toggleable(value = checked, onValueChange = onCheckedChange),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, modifier = Modifier.weight(1f))
        // A null handler stops the Switch from taking clicks itself, so taps reach the row's
        // toggleable.
        Switch(checked = checked, onCheckedChange = null)
    }
}
