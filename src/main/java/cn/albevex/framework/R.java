package cn.albevex.framework;

public final class R {
    public static final class string {
        public static final int app_name=0x7f060023;
        public static final int file_browser=0x7f060048;
    }
	
    public static final class layout {
        public static final int activity_filebrowser=0x7f040023;
        public static final int fragment_show_content=0x7f040061;
        public static final int listitem_filebrowser=0x7f04009f;
    }
	
    public static final class id {
        public static final int content=0x7f0c0093;
        public static final int filepath=0x7f0c020a;
        public static final int filepath_back=0x7f0c00d6;
        public static final int listview=0x7f0c00d8;
        public static final int tv_path=0x7f0c00d7;
        public static final int type=0x7f0c0209;
    }
    
    public static final class drawable {
        public static final int file_folder=0x7f020185;
        public static final int file_text=0x7f020186;
        public static final int ic_action_undo=0x7f02018c;
    }
}
