package app.bravelor.com.data.model

/**
 * Model for Betting Tips & Tricks
 */
data class TipsData(
    val title: String = "आज की विशेष सट्टा टिप्स",
    val content: String = "1. आज का गेम पूरी तरह से पक्का और अनकट गणित पर आधारित है।\n2. हमेशा बजट के अनुसार ही खेलें और संयम रखें।\n3. दिसावर और गली की जोड़ियों पर विशेष ध्यान दें।\n4. एक बार पास होने के बाद आगे ना खेलें।",
    val date: String = ""
)
