/*
 * Holds compile-time constants for the station's name, slogan, stream, website and schedule URLs,
 * media id and user agent; MainActivity builds its links and share text from them.
 */
package com.privivel.radioilusionsonora

object RadioConfig {
    const val STATION_NAME = "Radio Ilusión Sonora"
    const val SLOGAN = "La voz que te transporta a tus más auténticas emociones"
    const val STREAM_URL = "https://stream.radio-station.example/live"
    const val WEBSITE_URL = "https://radio-station.example/"
    const val SCHEDULE_URL = "https://radio-station.example/programacion.php"
    const val MEDIA_ID = "radio_ilusion_en_vivo"
    const val USER_AGENT = "RadioIlusionSonora/1.0 (Android; Media3)"
}
