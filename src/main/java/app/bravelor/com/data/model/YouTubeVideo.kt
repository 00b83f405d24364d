package app.bravelor.com.data.model

/**
 * A video link shown on the YouTube screen; stored in the database keyed by id.
 */
data class YouTubeVideo(
    val id: String = "",
    val title: String = "",
    val url: String = "",
    val thumbnailUrl: String = "",
    val date: String = ""
)
