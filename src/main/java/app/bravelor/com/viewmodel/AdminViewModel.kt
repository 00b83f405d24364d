/*
 * Gives an admin screen write access to the app's content. It builds a SattaRepository,
 * republishes that repository's state flow for observation, and turns each save call into the
 * matching repository update. Nothing else happens here besides forwarding, so every result and
 * its Boolean callback come straight from the repository.
 */
package app.bravelor.com.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel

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
import app.bravelor.com.data.repository.SattaRepository

import kotlinx.coroutines.flow.StateFlow

class AdminViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * A new repository is built for every AdminViewModel instance. The property is public, so
     * screens may also call the repository directly, beyond the save methods below.
     */
    val repository = SattaRepository(application)
    /**
     * This is the same StateFlow object the repository exposes, so saved changes show up here only
     * when the repository itself emits them.
     */
    val sattaState: StateFlow<SattaDataState> = repository.state

    /**
     * Each save method passes its argument and callback through unchanged and returns whatever the
     * repository method returns; the repository decides the Boolean given to onComplete. The full
     * market list goes through here, while saveSingleMarket sends a single MarketResult.
     */
    fun saveMarkets(markets: List<MarketResult>, onComplete: (Boolean) -> Unit) = repository.updateMarkets(markets, onComplete)
    fun saveSingleMarket(market: MarketResult, onComplete: (Boolean) -> Unit) = repository.updateSingleMarket(market, onComplete)
    fun saveSingleJodi(jodi: SingleJodi, onComplete: (Boolean) -> Unit) = repository.updateSingleJodi(jodi, onComplete)
    fun saveSolidJodis(solid: SolidJodis, onComplete: (Boolean) -> Unit) = repository.updateSolidJodis(solid, onComplete)
    fun saveSupportJodis(support: SupportJodis, onComplete: (Boolean) -> Unit) = repository.updateSupportJodis(support, onComplete)
    fun saveSingleHarup(harup: SingleHarup, onComplete: (Boolean) -> Unit) = repository.updateSingleHarup(harup, onComplete)
    fun saveTips(tips: TipsData, onComplete: (Boolean) -> Unit) = repository.updateTips(tips, onComplete)
    fun saveVideos(videos: List<YouTubeVideo>, onComplete: (Boolean) -> Unit) = repository.updateVideos(videos, onComplete)
    fun saveKhaiwalInfo(info: KhaiwalInfo, onComplete: (Boolean) -> Unit) = repository.updateKhaiwalInfo(info, onComplete)
    fun saveBannerInfo(info: BannerInfo, onComplete: (Boolean) -> Unit) = repository.updateBannerInfo(info, onComplete)
    fun saveTickerConfig(config: TickerConfig, onComplete: (Boolean) -> Unit) = repository.updateTickerConfig(config, onComplete)
    fun saveMaintenanceConfig(config: AppMaintenanceConfig, onComplete: (Boolean) -> Unit) = repository.updateMaintenanceConfig(config, onComplete)
    fun saveAppVersion(version: AppVersionInfo, onComplete: (Boolean) -> Unit) = repository.updateAppVersion(version, onComplete)
}
