package com.calrivan.swurlingballcube.lwp;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int frame0=0x7f020000;
        public static final int frame1=0x7f020001;
        public static final int frame10=0x7f020002;
        public static final int frame11=0x7f020003;
        public static final int frame12=0x7f020004;
        public static final int frame13=0x7f020005;
        public static final int frame14=0x7f020006;
        public static final int frame15=0x7f020007;
        public static final int frame16=0x7f020008;
        public static final int frame17=0x7f020009;
        public static final int frame18=0x7f02000a;
        public static final int frame19=0x7f02000b;
        public static final int frame2=0x7f02000c;
        public static final int frame20=0x7f02000d;
        public static final int frame21=0x7f02000e;
        public static final int frame22=0x7f02000f;
        public static final int frame3=0x7f020010;
        public static final int frame4=0x7f020011;
        public static final int frame5=0x7f020012;
        public static final int frame6=0x7f020013;
        public static final int frame7=0x7f020014;
        public static final int frame8=0x7f020015;
        public static final int frame9=0x7f020016;
        public static final int icon=0x7f020017;
    }
    public static final class id {
        public static final int email_button=0x7f050001;
        public static final int seekBar1=0x7f050000;
        public static final int seekValue=0x7f050002;
    }
    public static final class string {
        public static final int about_app=0x7f040010;
        public static final int about_des=0x7f04000c;
        public static final int about_sum=0x7f04000d;
        public static final int android=0x7f040019;
        public static final int android_open_source_description=0x7f04001a;
        public static final int app_description=0x7f040002;
        public static final int app_dev=0x7f040001;
        public static final int app_name=0x7f040000;
        public static final int app_version=0x7f040004;
        public static final int change_log=0x7f040011;
        public static final int change_log_description=0x7f040012;
        public static final int copy_right=0x7f04000e;
        public static final int copy_right_description=0x7f04000f;
        public static final int drawable_name=0x7f040006;
        public static final int feedback=0x7f040015;
        public static final int calrivan_email=0x7f04001b;
        public static final int market=0x7f040017;
        public static final int market_description=0x7f040018;
        public static final int package_name=0x7f040003;
        public static final int res_name=0x7f040007;
        public static final int res_name0=0x7f040008;
        public static final int send_feedback_description=0x7f040016;
        public static final int settings_des=0x7f040009;
        public static final int speed_des=0x7f04000a;
        public static final int speed_sum=0x7f04000b;
        public static final int version=0x7f040005;
        public static final int website=0x7f040013;
        public static final int website_description=0x7f040014;
    }
    public static final class xml {
        public static final int basic_dialog_layout=0x7f030000;
        public static final int lwp_meta_layout=0x7f030001;
        public static final int prefs=0x7f030002;
    }
}
