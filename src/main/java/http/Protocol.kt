/*
 * Lists HTTP protocol versions, each paired with its lowercase wire name such as h2.
 */
package http

enum class Protocol(val protocolName: String) {
    HTTP_1_0("http/1.0"),
    HTTP_1_1("http/1.1"),
    HTTP_2("h2")
}
