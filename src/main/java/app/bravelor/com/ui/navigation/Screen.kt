/*
 * Names every navigation destination by a fixed route string, so routes are written in one place.
 */
package app.bravelor.com.ui.navigation

/**
 * Each object carries a distinct route, which is what the navigation graph keys on.
 */
sealed class Screen(val route: String) {
    object Splash : Screen("splash")
    object Home : Screen("home")
    object TodaysResults : Screen("todays_results")
    object SingleJodi : Screen("single_jodi")
    object SolidJodis : Screen("solid_jodis")
    object SupportJodis : Screen("support_jodis")
    object SingleHarup : Screen("single_harup")
    object Tips : Screen("tips")
    object YouTube : Screen("youtube")
    object RatingUpdate : Screen("rating_update")
    object Khaiwal : Screen("khaiwal")
    object AdminPanel : Screen("admin_panel")
}
