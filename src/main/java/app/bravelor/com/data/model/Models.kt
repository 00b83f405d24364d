/*
 * Builds fixed sample data as plain lists: ticker lines, market results and videos. Each function
 * builds a new list of new objects on every call, so separate callers never share one instance.
 */
package app.bravelor.com.data.model

/**
 * Five lines with ids "1" to "5", each passing true as the third TickerLine argument.
 */
fun defaultTickerLines() = listOf(
    TickerLine("1", "⚡ सभी मार्केट्स के सबसे तेज़ लाइव रिज़ल्ट अपडेट!", true),
    TickerLine("2", "🔥 आज की सिंगल और सॉलिड जोड़ी अपडेट हो चुकी है!", true),
    TickerLine("3", "💯 100% अनकट हरूप और स्पेशल टिप्स के लिए ऐप चेक करते रहें।", true),
    TickerLine("4", "🔔 समय पर रिज़ल्ट पाने के लिए नोटिफिकेशन ऑन रखें।", true),
    TickerLine("5", "⭐ हमारा ऐप पसंद आए तो 5-स्टार रेटिंग ज़रूर दें!", true)
)

/**
 * Ids "1" to "10" equal each entry's order value, so the list already runs in ascending order;
 * every entry starts as LIVE, and results and times are kept as text, not numbers.
 */
fun defaultMarkets() = listOf(
    MarketResult("1", "हरियाणा किंग", "45", "89", "समय: 01:30 PM", "LIVE", 1),
    MarketResult("2", "राम बाज़ार", "12", "56", "समय: 02:30 PM", "LIVE", 2),
    MarketResult("3", "दिल्ली बाज़ार", "78", "90", "समय: 03:10 PM", "LIVE", 3),
    MarketResult("4", "श्री गणेश", "33", "77", "समय: 04:40 PM", "LIVE", 4),
    MarketResult("5", "फरीदाबाद", "61", "24", "समय: 06:10 PM", "LIVE", 5),
    MarketResult("6", "अंबाला किंग", "15", "82", "समय: 07:30 PM", "LIVE", 6),
    MarketResult("7", "गाज़ियाबाद", "49", "93", "समय: 10:00 PM", "LIVE", 7),
    MarketResult("8", "हिमाचल नाइट", "08", "67", "समय: 10:40 PM", "LIVE", 8),
    MarketResult("9", "दिसावर (Delhi)", "27", "51", "समय: 05:00 AM", "LIVE", 9),
    MarketResult("10", "गली (Chandigarh)", "88", "14", "समय: 12:00 AM", "LIVE", 10)
)

/**
 * Both entries use the same watch URL and pass an empty fourth argument.
 */
fun defaultVideos() = listOf(
    YouTubeVideo("1", "आज की दिसावर और गली लीक ट्रिक | 100% फिक्स जोड़ियाँ", "https://www.youtube.com/watch?v=dQw4w9WgXcQ", "", "26 नवम्बर 2026"),
    YouTubeVideo("2", "फरीदाबाद और गाज़ियाबाद सिंगल हरूप फार्मूला", "https://www.youtube.com/watch?v=dQw4w9WgXcQ", "", "25 नवम्बर 2026")
)
