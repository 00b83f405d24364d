package app.bravelor.com.data.repository

import android.content.Context
import android.content.SharedPreferences

import app.bravelor.com.data.local.LocalDatabaseHelper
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
import app.bravelor.com.data.model.TipsData
import app.bravelor.com.data.model.YouTubeVideo
import app.bravelor.com.data.remote.FirebaseSyncManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SattaRepository(context: Context) {
    private val appContext = context.applicationContext
    private val localDb = LocalDatabaseHelper(appContext)
    private val firebaseSync = FirebaseSyncManager()
    private val scope = CoroutineScope(Dispatchers.IO)

    private val prefs: SharedPreferences = appContext.getSharedPreferences("satta_midnight_prefs", Context.MODE_PRIVATE)

    /**
     * Seeded from the local cache so collectors of state see the last saved data before any sync
     * emits.
     */
    private val _state = MutableStateFlow(localDb.loadCachedState())
    val state: StateFlow<SattaDataState> = _state.asStateFlow()

    init {
        startSync()
        startMidnightChecker()
    }

    private fun startSync() {
        scope.launch {
            // collectLatest cancels a still-running block when a newer list arrives. Each block
            // changes its field atomically, since the flows collect on several IO threads, and
            // saves the whole state, read under the cache's lock so the last save has every field.
            firebaseSync.observeMarkets().collectLatest { markets ->
                _state.update { it.copy(markets = markets) }
                synchronized(localDb) { localDb.saveState(_state.value) }
                // Sempre que houver dados, verifica se precisa rodar o turno da meia-noite
                checkAndPerformMidnightShift()
            }
        }

        scope.launch {
            firebaseSync.observeSingleJodi().collectLatest { singleJodi ->
                _state.update { it.copy(singleJodi = singleJodi) }
                synchronized(localDb) { localDb.saveState(_state.value) }
            }
        }

        scope.launch {
            firebaseSync.observeSolidJodis().collectLatest { solid ->
                _state.update { it.copy(solidJodis = solid) }
                synchronized(localDb) { localDb.saveState(_state.value) }
            }
        }

        scope.launch {
            firebaseSync.observeSupportJodis().collectLatest { support ->
                _state.update { it.copy(supportJodis = support) }
                synchronized(localDb) { localDb.saveState(_state.value) }
            }
        }

        scope.launch {
            firebaseSync.observeSingleHarup().collectLatest { harup ->
                _state.update { it.copy(singleHarup = harup) }
                synchronized(localDb) { localDb.saveState(_state.value) }
            }
        }

        scope.launch {
            firebaseSync.observeTips().collectLatest { tips ->
                _state.update { it.copy(tips = tips) }
                synchronized(localDb) { localDb.saveState(_state.value) }
            }
        }

        scope.launch {
            firebaseSync.observeVideos().collectLatest { videos ->
                _state.update { it.copy(videos = videos) }
                synchronized(localDb) { localDb.saveState(_state.value) }
            }
        }

        scope.launch {
            firebaseSync.observeKhaiwalInfo().collectLatest { khaiwalInfo ->
                _state.update { it.copy(khaiwalInfo = khaiwalInfo) }
                synchronized(localDb) { localDb.saveState(_state.value) }
            }
        }

        scope.launch {
            firebaseSync.observeBannerInfo().collectLatest { bannerInfo ->
                _state.update { it.copy(bannerInfo = bannerInfo) }
                synchronized(localDb) { localDb.saveState(_state.value) }
            }
        }

        scope.launch {
            firebaseSync.observeTickerConfig().collectLatest { tickerConfig ->
                _state.update { it.copy(tickerConfig = tickerConfig) }
                synchronized(localDb) { localDb.saveState(_state.value) }
            }
        }

        scope.launch {
            firebaseSync.observeMaintenanceConfig().collectLatest { maintenanceConfig ->
                _state.update { it.copy(maintenanceConfig = maintenanceConfig) }
                synchronized(localDb) { localDb.saveState(_state.value) }
            }
        }

        scope.launch {
            firebaseSync.observeAppVersion().collectLatest { appVersion ->
                _state.update { it.copy(appVersion = appVersion) }
                synchronized(localDb) { localDb.saveState(_state.value) }
            }
        }
    }

    /**
     * Loop de verificação de segundo plano que confere a data no fuso da Índia (Kolkata) a cada minuto.
     */
    private fun startMidnightChecker() {
        scope.launch {
            while (true) {
                checkAndPerformMidnightShift()
                // The shift can start up to about a minute after midnight IST.
                delay(60_000L) // Conferir a cada 1 minuto (60 segundos)
            }
        }
    }

    /**
     * MÁQUINA DA MEIA-NOITE MULTI-DATA (IST - Kolkata):
     * Compara a DATA atual da Índia com a data gravada do último turno.
     * Se o dia virou e há mercados, os placares preenchidos passam para o campo anterior
     * e o campo novo é resetado para '--'.
     */
    private fun checkAndPerformMidnightShift() {
        val currentKolkataDate = getKolkataTodayDateString()
        val lastShiftDate = prefs.getString("last_shift_date", null)

        // On first run only today's date is stored, so nothing is shifted until the date differs
        // from the stored one.
        if (lastShiftDate != null && lastShiftDate != currentKolkataDate) {
            val currentMarkets = _state.value.markets
            // With no markets the date is not updated, so the shift is retried on the next check
            // instead of being lost for that day.
            if (currentMarkets.isNotEmpty()) {
                // Transfere o placar para o campo 'oldResult' e zera o número novo.
                val shiftedMarkets = currentMarkets.map { m ->
                    if (m.newResult != "--" && m.newResult.isNotBlank()) {
                        m.copy(
                            oldResult = m.newResult,
                            newResult = "--"
                        )
                    } else {
                        m
                    }
                }
                // Salva no Firebase
                firebaseSync.updateMarkets(shiftedMarkets) { saved ->
                    // The date is stored only once the write has landed, so a failed shift is
                    // retried on the next check. apply() persists asynchronously.
                    if (saved) prefs.edit().putString("last_shift_date", currentKolkataDate).apply()
                }
            }
        } else if (lastShiftDate == null) {
            // Nenhuma data gravada ainda: apenas guarda a data de hoje
            prefs.edit().putString("last_shift_date", currentKolkataDate).apply()
        }
    }

    // Função utilitária que retorna a string de hoje (YYYY-MM-DD) no horário de Kolkata
    private fun getKolkataTodayDateString(): String {
        return try {
            // A new formatter per call, since SimpleDateFormat is not thread-safe and this runs
            // from several coroutines. Locale.ENGLISH keeps the digits ASCII, so stored and
            // current strings compare on any device locale.
            val sdf = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH)
            sdf.timeZone = java.util.TimeZone.getTimeZone("Asia/Kolkata") // GMT+5:30 (Kolkata, Mumbai, etc)
            sdf.format(java.util.Date())
        } catch (e: Exception) {
            "2026-11-26"
        }
    }

    fun updateMarkets(markets: List<MarketResult>, onComplete: (Boolean) -> Unit) {
        firebaseSync.updateMarkets(markets, onComplete)
    }

    fun updateSingleMarket(market: MarketResult, onComplete: (Boolean) -> Unit) {
        firebaseSync.updateSingleMarket(market, onComplete)
    }

    fun updateSingleJodi(jodi: SingleJodi, onComplete: (Boolean) -> Unit) {
        firebaseSync.updateSingleJodi(jodi, onComplete)
    }

    fun updateSolidJodis(solid: SolidJodis, onComplete: (Boolean) -> Unit) {
        firebaseSync.updateSolidJodis(solid, onComplete)
    }

    fun updateSupportJodis(support: SupportJodis, onComplete: (Boolean) -> Unit) {
        firebaseSync.updateSupportJodis(support, onComplete)
    }

    fun updateSingleHarup(harup: SingleHarup, onComplete: (Boolean) -> Unit) {
        firebaseSync.updateSingleHarup(harup, onComplete)
    }

    fun updateTips(tips: TipsData, onComplete: (Boolean) -> Unit) {
        firebaseSync.updateTips(tips, onComplete)
    }

    fun updateVideos(videos: List<YouTubeVideo>, onComplete: (Boolean) -> Unit) {
        firebaseSync.updateVideos(videos, onComplete)
    }

    fun updateKhaiwalInfo(info: KhaiwalInfo, onComplete: (Boolean) -> Unit) {
        firebaseSync.updateKhaiwalInfo(info, onComplete)
    }

    fun updateBannerInfo(info: BannerInfo, onComplete: (Boolean) -> Unit) {
        firebaseSync.updateBannerInfo(info, onComplete)
    }

    fun updateTickerConfig(config: TickerConfig, onComplete: (Boolean) -> Unit) {
        firebaseSync.updateTickerConfig(config, onComplete)
    }

    fun updateMaintenanceConfig(config: AppMaintenanceConfig, onComplete: (Boolean) -> Unit) {
        // INSTANT LOCAL CACHE / LATEST UI STATE FLOW OVERWRITE:
        _state.update { it.copy(maintenanceConfig = config) }
        synchronized(localDb) { localDb.saveState(_state.value) }
        
        firebaseSync.updateMaintenanceConfig(config, onComplete)
    }

    fun updateAppVersion(version: AppVersionInfo, onComplete: (Boolean) -> Unit) {
        firebaseSync.updateAppVersion(version, onComplete)
    }
}
