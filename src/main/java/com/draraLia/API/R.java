package com.draraLia.API;

public final class R {
    public static final class color {
        /** 半透明度 */
        public static final int translucent = 2131296392;
        /** 全透明度 */
        public static final int transparent = 2131296393;
      
    }
    
    public static final class drawable {
        public static final int close = 2130837610; 
        public static final int vigame_video_back = 2130837745;
        public static final int vigame_video_close = 2130837746;
        public static final int vigame_volume_off = 2130837747;
        public static final int vigame_volume_on = 2130837748;
    }
    
    public static final class id {
        public static final int vigame_video_root_layout = 2131427637;
        public static final int vigame_video_player = 2131427638;
        public static final int vigame_circle_progress = 2131427639;
        public static final int vigame_img_close_voice = 2131427640;
        public static final int vigame_bottom_layout = 2131427641;
        public static final int vigame_web_layout = 2131427642;
        public static final int vigame_webview = 2131427643;
        public static final int vigame_img_back = 2131427644;
        public static final int vigame_tv_close = 2131427645;
    }
    
    public static final class layout {
        public static final int vigame_video_layout = 2130903119;
    }
    
    public static final class style {
        public static final int Dialog_Translucent_NoTitle = 2131230930;
    }
    
    public static final class xml {
        public static final int vigame_file_path = 2131034115;
    }
}
