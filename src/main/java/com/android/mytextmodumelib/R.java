package com.android.mytextmodumelib;

public final class R {
    public static final class array {
        /**  FONT name 
         */
        public static final int FontFamily=0x7f080000;
    }
    public static final class color {
        public static final int black=0x7f060003;
        public static final int black2=0x7f060004;
        public static final int bluenhat1=0x7f060005;
        public static final int bluenhat2=0x7f060006;
        public static final int white=0x7f060000;
        public static final int white2=0x7f060001;
        public static final int white3=0x7f060002;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
        public static final int ambilwarna_hsvHeight=0x7f070002;
        public static final int ambilwarna_hsvWidth=0x7f070003;
        public static final int ambilwarna_hueWidth=0x7f070004;
        public static final int ambilwarna_spacer=0x7f070005;
    }
    public static final class drawable {
        public static final int ambilwarna_arrow_down=0x7f02004b;
        public static final int ambilwarna_arrow_right=0x7f02004c;
        public static final int ambilwarna_cursor=0x7f02004d;
        public static final int ambilwarna_hue=0x7f02004e;
        public static final int ambilwarna_target=0x7f02004f;
        public static final int bgdialog=0x7f020050;
        public static final int btnmain=0x7f020072;
        public static final int button_bl=0x7f020073;
        public static final int button_bl_default=0x7f020074;
        public static final int button_bl_disable=0x7f020075;
        public static final int button_bl_press=0x7f020076;
        public static final int button_main_default=0x7f020079;
        public static final int button_main_dis=0x7f02007a;
        public static final int button_main_press=0x7f02007b;
        public static final int ic_launcher=0x7f0200c5;
        public static final int ico_add2=0x7f0200cd;
        public static final int ico_color=0x7f0200ce;
        public static final int ico_g_center=0x7f0200cf;
        public static final int ico_g_left=0x7f0200d0;
        public static final int ico_glary=0x7f0200d1;
        public static final int ico_glary2=0x7f0200d2;
        public static final int ico_sub2=0x7f0200d3;
        public static final int icon_othershare=0x7f0200d4;
        public static final int item_bg_20=0x7f0200d7;
        public static final int none=0x7f0200da;
        public static final int panel_dialogcontent=0x7f020110;
        public static final int text_button=0x7f020129;
    }
    public static final class id {
        public static final int ambilwarna_cursor=0x7f0b0098;
        public static final int ambilwarna_state=0x7f0b009a;
        public static final int ambilwarna_target=0x7f0b0099;
        public static final int ambilwarna_viewContainer=0x7f0b0095;
        public static final int ambilwarna_viewHue=0x7f0b0097;
        public static final int ambilwarna_viewSatBri=0x7f0b0096;
        public static final int ambilwarna_warnaBaru=0x7f0b009c;
        public static final int ambilwarna_warnaLama=0x7f0b009b;
        public static final int btnAdd=0x7f0b00ad;
        public static final int btnApply=0x7f0b00af;
        public static final int btnB=0x7f0b00a7;
        public static final int btnBI=0x7f0b00a9;
        public static final int btnClear=0x7f0b00b0;
        public static final int btnColor=0x7f0b007f;
        public static final int btnI=0x7f0b00a8;
        public static final int btnN=0x7f0b00aa;
        public static final int btnSub=0x7f0b00ab;
        /**  GALLERY  widget 
         */
        public static final int fontGalley=0x7f0b00ae;
        public static final int root=0x7f0b00a4;
        public static final int scrollView1=0x7f0b00a5;
        public static final int tvw=0x7f0b00a6;
        public static final int tvwFontSize=0x7f0b00ac;
        public static final int action_settings=0x7f0b00c7;
    }
    public static final class layout {
        public static final int ambilwarna_dialog=0x7f03001c;
        public static final int dialog_text_module=0x7f030020;
    }
    public static final class menu {
        public static final int main=0x7f0e0000;
    }
    public static final class string {
        public static final int action_settings=0x7f090001;
        public static final int app_name=0x7f090000;
        public static final int hello_world=0x7f090002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0000;
        public static final int AppTheme=0x7f0a0001;
        public static final int button_bl=0x7f0a0004;
        public static final int textviewmain=0x7f0a0003;
        public static final int title_textview=0x7f0a0002;
    }
}
