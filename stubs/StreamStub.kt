/* Stand-in for the station's server: stream.wav, then its PCM without end, on 127.0.0.1. */
package stubs

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

fun startStreamStub(port: Int = 0) = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
    createContext("/live") {
        val wav = File("stubs/stream.wav").readBytes()
        it.sendResponseHeaders(200, 0)
        it.responseBody.write(wav)
        while (true) it.responseBody.write(wav, 44, wav.size - 44)
    }
    start()
    System.setProperty("radio.stream.url", "http://127.0.0.1:${address.port}/live")
}
