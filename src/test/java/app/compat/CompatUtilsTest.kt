/*
 * Exercises CompatUtils on the plain JVM: protocol encoding, path conversion, an HTTP GET against
 * a local server, table interpolation, the constant answers of an empty keyframe set, the
 * StorageManager constructor, and Tags equality. Each test builds its own inputs and shares no
 * state with the others.
 */
package app.compat

import app.tags.Tags
import com.sun.net.httpserver.HttpServer
import http.Protocol
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import storage.StorageManager

class CompatUtilsTest {
    @Test
    fun encodeProtocolsPrefixesEachNameAndLeavesOutHttp10() {
        val bytes = CompatUtils.encodeProtocols(listOf(Protocol.HTTP_1_0, Protocol.HTTP_1_1, Protocol.HTTP_2))
        // HTTP_1_0 is left out, and each remaining name is preceded by one byte holding its
        // length: 8 for "http/1.1", 2 for "h2".
        assertArrayEquals(byteArrayOf(8) + "http/1.1".toByteArray() + byteArrayOf(2) + "h2".toByteArray(), bytes)
    }

    @Test
    fun pathsNormalizeOnlyWhenAsked() {
        // Normalizing drops "." and cancels "b/..", leaving "a/c". Without normalizing, the ".."
        // is kept.
        assertEquals("a/c", CompatUtils.stringToPath("a/./b/../c", true).toString())
        assertTrue(CompatUtils.stringToPath("a/./b/../c", false).toString().contains(".."))
        assertEquals("x/y.txt", CompatUtils.fileToPath(File("x/y.txt")).toString())
    }

    @Test
    fun openGetConnectionReadsTheBody() {
        var method: String? = null
        // Port 0 lets the system pick a free port, which the URL then reads back from
        // server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            method = exchange.requestMethod
            // The declared length of 5 matches the five body bytes written next.
            exchange.sendResponseHeaders(200, 5)
            exchange.responseBody.use { it.write("hello".toByteArray()) }
        }
        server.start()
        try {
            val handle = CompatUtils.openGetConnection("http://127.0.0.1:${server.address.port}/")
            assertEquals("hello", handle.connection.inputStream.use { String(it.readBytes()) })
            assertEquals("GET", method)
        } finally {
            server.stop(0)
        }
        // A URL with no scheme fails as an IOException, a type that covers MalformedURLException.
        assertThrows(IOException::class.java) { CompatUtils.openGetConnection("no-protocol") }
    }

    @Test
    fun interpolateFollowsTheTable() {
        val x0 = floatArrayOf(1f, 2f, 4f)
        val y0 = floatArrayOf(10f, 30f, 40f)
        assertEquals(30f, CompatUtils.interpolate(2f, x0, y0), 0.001f)
        // The value 3 lies between (2,30) and (4,40), so it interpolates to 35.
        assertEquals(35f, CompatUtils.interpolate(3f, x0, y0), 0.001f)
        // Below the first x, the line runs from (0,0) to (1,10), so 0.5 gives 5.
        assertEquals(5f, CompatUtils.interpolate(0.5f, x0, y0), 0.001f)
        // Past the last x, the result scales by the last ratio: 8*40/4 = 80.
        assertEquals(80f, CompatUtils.interpolate(8f, x0, y0), 0.001f)
        // A negative input mirrors the positive one: -3 gives -35, the negative of the result at
        // 3.
        assertEquals(-35f, CompatUtils.interpolate(-3f, x0, y0), 0.001f)
    }

    @Test
    fun emptyKeyframesAnswerTheirConstants() {
        val utils = CompatUtils(0)
        assertTrue(utils.isEmpty())
        assertFalse(utils.needsScaling(2f))
        assertEquals(1f, utils.getScale(), 0f)
        assertEquals(0f, utils.getBaseline(), 0f)
        // An empty set has no cache and cannot judge a size, so both calls throw.
        assertThrows(IllegalStateException::class.java) { utils.getCache() }
        assertThrows(IllegalStateException::class.java) { utils.isSizeValid(2f) }
    }

    @Test
    fun storageConstructorMakesAnAvailableType7() {
        val utils = CompatUtils(StorageManager())
        assertEquals(7, utils.type)
        // The event, reset and shutdown calls must not throw, and the instance stays available
        // afterwards.
        utils.onEvent(1, null)
        utils.reset()
        utils.shutdown()
        assertTrue(utils.isAvailable())
    }

    @Test
    fun tagsCompareByContent() {
        assertTrue(Tags.EMPTY.tags.isEmpty())
        // Two Tags built from equal maps compare equal by content.
        assertEquals(Tags(mapOf("a" to 1)), Tags(mapOf("a" to 1)))
    }
}
