package app.bravelor.com.data.model

/**
 * Header Banner Config and Website list
 */
data class BannerInfo(
    val headerText: String = "FASTEST LIVE RESULTS",
    val websitesText: String = "https://site-one.example\nhttps://site-two.example\nhttps://site-three.example\nhttps://site-four.example\n━━━━━━━━━━━━━━━━━━\n📛 STAY UPDATED LIVE! 📛"
)
