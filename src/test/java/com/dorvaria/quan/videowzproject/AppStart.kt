package com.dorvaria.quan.videowzproject

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app and prints its first screen: `mvn -B test -Dtest=AppStart` (not part of the test run).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val activity = Screen.launch()
        // Lets 1500 ms of queued main-thread work run, so the first screen has settled before it
        // is dumped and drawn.
        Screen.idle(1500)
        println("Started ${activity.javaClass.name} in ${activity.application.javaClass.name}")
        println(Screen.dump())
        // The path is relative, so the image lands under target/ of the directory the build runs
        // from.
        val png = File("target/start-screen.png")
        Screen.png(png)
        println("Screen written to $png")
    }
}
