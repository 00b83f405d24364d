package app.bravelor.com.data.model

/**
 * SATTA KHAIWAL OFFERS & RATES BANNER
 */
data class KhaiwalInfo(
    val title: String = "👑 RAVI BHAI ONLINE KHAIWAL 👑",
    val jodiRate: String = "⚡ JODI RATE: 10 → 960",
    val harufRate: String = "🔥 HARUF RATE: 100 → 960",
    val paymentGuarantee: String = "💯 FULL PAYMENT GUARANTEE",
    val whatsappNumber: String = "+910000000000",
    val warningNote: String = "⚠️ Moti Jodi timing se 30 minutes pehle",
    val timingsText: String = "1. Haryana King — 1:15 PM\n2. Ram Bazar — 2:15 PM\n3. Delhi Bazar — 2:50 PM\n4. Shri Ganesh — 4:20 PM\n5. Faridabad — 5:40 PM\n6. Ambala King — 7:15 PM\n7. Ghaziabad — 8:40 PM\n8. Himachal Night — 10:25 PM\n9. Gali (Chandigarh) — 11:20 PM\n10. Disawar (Delhi) — 02:30 AM"
)
