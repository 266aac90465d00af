/*
 * Three full-screen Compose pieces for a debug video screen. Video fills its space with the player
 * driven by the given controller, Loading shows a centred white message on black, and NextButton
 * puts a button in the bottom-end corner that just calls the given callback. Each one fills its
 * parent, so they can be layered in one Box with the button over the player.
 */
package com.melvelor.debug.video

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.melvelor.compose.components.VideoPlayer
import com.melvelor.compose.components.VideoPlayerController

@Composable
fun Video(controller: VideoPlayerController) {
    Box(Modifier.fillMaxSize()) {
        VideoPlayer(controller)
    }
}

@Composable
fun Loading() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.Center
    ) {
        Text(text = "Loading video...", color = Color.White)
    }
}

@Composable
fun NextButton(onClick: () -> Unit) {
    Box(Modifier.fillMaxSize()) {
        Button(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(32.dp),
            onClick = onClick,
        ) {
            Text(text = "Next video")
        }
    }
}
