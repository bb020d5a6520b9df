/*
 * Pairs an open HttpURLConnection with an integer type tag.
 */
package net

import java.net.HttpURLConnection

class ConnectionHandle(val type: Int, val connection: HttpURLConnection)
