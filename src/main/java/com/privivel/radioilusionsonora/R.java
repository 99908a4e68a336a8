package com.privivel.radioilusionsonora;

/**
 * Clase que contiene todas las referencias a los recursos.
 * Los IDs son números enteros que Android usa para identificar cada recurso.
 * 
 * USO EN CÓDIGO: R.tipo.nombre
 * USO EN XML:    @tipo/nombre
 */
public final class R {

    private R() {}
    
    // ========== DRAWABLES (imágenes e iconos) ==========
    public static final class drawable {

        // Logo de la radio.
        // USO: @drawable/logo_radio
        public static int logo_radio = 2130968587;

        // Icono para la notificación.
        // USO: @drawable/ic_notification
        public static int ic_notification = 2130968584;

        // Primer plano del icono adaptativo del launcher.
        // USO: @drawable/ic_launcher_foreground
        public static int ic_launcher_foreground = 2130968582;

        // Icono monocromo para iconos temáticos.
        // USO: @drawable/ic_launcher_monochrome
        public static int ic_launcher_monochrome = 2130968583;

        // Icono de play.
        // USO: @drawable/ic_play
        public static int ic_play = 2130968586;
        // Icono de pausa.
        public static int ic_pause = 2130968585;

        private drawable() {}
    }

    // ========== MIPMAP (iconos de la app en el launcher) ==========
    // USO: @mipmap/ic_launcher
    public static final class mipmap {
        // Icono de la app en el launcher.
        public static int ic_launcher = 2131230720;
        // Icono redondo.
        public static int ic_launcher_round = 2131230721;

        private mipmap() {}
    }

    // ========== RAW (archivos sin procesar) ==========
    public static final class raw {
        // Imagen de la notificación.
        // USO: R.raw.notification_artwork
        public static int notification_artwork = 2131296256;

        private raw() {}
    }

    // ========== STRINGS (textos de la app) ==========
    public static final class string {
        
        // Nombre de la app.
        // USO: @string/app_name
        public static int app_name = 2131361793;

        // Slogan de la radio.
        // USO: @string/app_slogan
        public static int app_slogan = 2131361794;

        // Controles de la notificación (Media3).
        public static int media3_controls_stop_description = 2131361901;
        public static int media3_controls_play_description = 2131361896;
        public static int media3_controls_pause_description = 2131361895;
        // Nombre del canal de notificación en ajustes.
        // USO: @string/notification_channel_name
        public static int notification_channel_name = 2131361904;

        private string() {}
    }

    // ========== STYLE (temas de la app) ==========
    public static final class style {
        // Tema principal de la app.
        // USO: android:theme="@style/Theme.RadioIlusion"
        public static int Theme_RadioIlusion = 2131427342;

        private style() {}
    }

    // ========== COLOR (recursos de color) ==========
    public static final class color {
        // Color de fondo del icono adaptativo.
        public static int ic_launcher_background = 2130837508;

        private color() {}
    }
}
