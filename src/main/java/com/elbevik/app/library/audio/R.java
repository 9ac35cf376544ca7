package com.elbevik.app.library.audio;

public final class R {

    public static final class drawable {
        private drawable() {
        }

        public static final int chatfrom_voice_playing = 2131230922;
        public static final int chatfrom_voice_playing_f1 = 2131230923;
        public static final int chatfrom_voice_playing_f2 = 2131230924;
        public static final int chatfrom_voice_playing_f3 = 2131230925;
        public static final int chatto_voice_playing = 2131230926;
        public static final int chatto_voice_playing_f1 = 2131230927;
        public static final int chatto_voice_playing_f2 = 2131230928;
        public static final int chatto_voice_playing_f3 = 2131230929;
        public static final int voice_from_icon_anim = 2131232116;
        public static final int voice_to_icon_anim = 2131232117;
    }
}
