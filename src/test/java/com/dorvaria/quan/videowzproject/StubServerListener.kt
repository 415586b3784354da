package com.dorvaria.quan.videowzproject

import org.junit.runner.Description
import org.junit.runner.notification.RunListener
import stubserver.StubServers

/**
 * Starts the stand-in config server before any test, so the app's config fetch at start (AppBase) reaches it.
 */
class StubServerListener : RunListener() {
    /**
     * JUnit calls this once before the first test, so every test finds the server running.
     */
    override fun testRunStarted(description: Description?) = StubServers.startConfig()
}
