/*
 * Shows a full-screen white splash with a pulsing logo, a title, a subtitle line and seven star
 * icons that drift up and down, then calls the caller's callback once after 2.5 seconds. One
 * infinite transition drives two floats: scalePulse scales the logo and floatY moves every star,
 * so all stars move in step. SplashScreen handles the timing and layout, while FloatingStar only
 * places one tinted star at a given offset. Leaving the screen is left to onSplashFinished.
 */
package app.bravelor.com.ui.screens

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.bravelor.com.R
import app.bravelor.com.ui.theme.saffronDark
import app.bravelor.com.ui.theme.textSecondary
import kotlinx.coroutines.delay

@Composable
fun SplashScreen(onSplashFinished: () -> Unit) {
    // Infinite scale pulse and float animations
    val infiniteTransition = rememberInfiniteTransition(label = "pulse")
    // The value runs from 0.96 to 1.04 over 1100 ms and then reverses, so one full in-and-out
    // pulse takes 2200 ms; the 200 dp logo is drawn at about 192 to 208 dp.
    val scalePulse by infiniteTransition.animateFloat(
        initialValue = 0.96f,
        targetValue = 1.04f,
        animationSpec = infiniteRepeatable(
            animation = tween(1100, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "scale"
    )

    // Floating Animation (Y-translation)
    val floatY by infiniteTransition.animateFloat(
        initialValue = -8f,
        targetValue = 8f,
        animationSpec = infiniteRepeatable(
            animation = tween(1400, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "float"
    )

    // Notify the caller after 2.5 seconds
    LaunchedEffect(Unit) {
        // Keying on Unit runs this once per entry into composition, so the recompositions caused
        // by every animation frame don't restart the 2500 ms timer; if the screen leaves
        // composition first, the coroutine is cancelled and the callback never runs.
        delay(2500L)
        // The callback is the one captured when the effect launched; a different lambda passed in
        // a later recomposition is not the one called here.
        onSplashFinished()
    }

    // With centre alignment every child starts at the screen centre, so each star offset is
    // measured from there.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White), // Clean white background
        contentAlignment = Alignment.Center
    ) {
        // Draw background floating stars
        FloatingStar(x = (-130).dp, y = (-220).dp + floatY.dp, size = 28.dp, color = Color(0xFFFFB800))
        // Stars alternate adding and subtracting floatY, so neighbours drift in opposite
        // directions: when floatY is 8, this star sits at -208 dp while the first sits at -212 dp.
        FloatingStar(x = (120).dp, y = (-200).dp - floatY.dp, size = 32.dp, color = Color(0xFFFF6D00))
        FloatingStar(x = (-140).dp, y = (-40).dp - floatY.dp, size = 24.dp, color = Color(0xFF2563EB))
        FloatingStar(x = (135).dp, y = (30).dp + floatY.dp, size = 30.dp, color = Color(0xFF16A34A))
        FloatingStar(x = (-120).dp, y = (180).dp + floatY.dp, size = 26.dp, color = Color(0xFF9333EA))
        FloatingStar(x = (110).dp, y = (210).dp - floatY.dp, size = 34.dp, color = Color(0xFFDC2626))
        // Scaling floatY by 0.5 halves the drift, so this star moves only between -264 and -256
        // dp.
        FloatingStar(x = (0).dp, y = (-260).dp + (floatY * 0.5f).dp, size = 22.dp, color = Color(0xFF0D9488))

        // The column is declared after the stars, so it is drawn over any star it overlaps.
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Logo Image
            Image(
                painter = painterResource(id = R.drawable.satta1),
                contentDescription = "Jackpot Hub Logo",
                modifier = Modifier
                    .size(200.dp)
                    .scale(scalePulse)
            )

            Spacer(modifier = Modifier.height(28.dp))

            // Brand title
            Text(
                text = "JACKPOT HUB",
                style = MaterialTheme.typography.headlineLarge.copy(
                    color = saffronDark,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.ExtraBold,
                    letterSpacing = 1.5.sp,
                    textAlign = TextAlign.Center
                )
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Splash Subtext in Hindi
            Text(
                text = "\u0938\u092c\u0938\u0947 \u0924\u0947\u091c\u093c \u0932\u093e\u0907\u0935 \u0930\u093f\u091c\u093c\u0932\u094d\u091f \u0914\u0930 100% \u0905\u0928\u0915\u091f \u091c\u094b\u0921\u093c\u093f\u092f\u093e\u0901",
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = textSecondary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}

@Composable
fun FloatingStar(x: Dp, y: Dp, size: Dp, color: Color) {
    // The offset shifts only where the star is drawn and leaves its layout size alone; since this
    // box wraps the icon, a centred parent puts the star's centre x and y away from its own
    // centre.
    Box(
        modifier = Modifier.offset(x = x, y = y),
        contentAlignment = Alignment.TopStart
    ) {
        Icon(
            imageVector = Icons.Filled.Star,
            contentDescription = null,
            modifier = Modifier.size(size),
            tint = color
        )
    }
}
