/*
 * Groups the markets, jodi sections, tips, videos and config objects into one immutable value; as
 * a data class, each change is made with copy, which keeps every unchanged section.
 */
package app.bravelor.com.data.model

/**
 * With no arguments, markets and videos come from the sample lists in Models.kt, and isLoading
 * starts false.
 */
data class SattaDataState(
    val markets: List<MarketResult> = defaultMarkets(),
    val singleJodi: SingleJodi = SingleJodi(),
    val solidJodis: SolidJodis = SolidJodis(),
    val supportJodis: SupportJodis = SupportJodis(),
    val singleHarup: SingleHarup = SingleHarup(),
    val tips: TipsData = TipsData(),
    val videos: List<YouTubeVideo> = defaultVideos(),
    val khaiwalInfo: KhaiwalInfo = KhaiwalInfo(),
    val bannerInfo: BannerInfo = BannerInfo(),
    val tickerConfig: TickerConfig = TickerConfig(),
    val maintenanceConfig: AppMaintenanceConfig = AppMaintenanceConfig(),
    val appVersion: AppVersionInfo = AppVersionInfo(),
    val isLoading: Boolean = false
)
