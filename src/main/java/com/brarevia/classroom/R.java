package com.brarevia.classroom;

public final class R {

    private R() {
    }

    public static final class color {
        public static int arrowRightColor = 2131099677;
        public static int black = 2131099682;
        public static int borderColor = 2131099683;
        public static int idLabel = 2131099726;
        public static int joinMeetingButton = 2131099727;
        public static int loginBg = 2131099728;
        public static int moreBg = 2131099741;
        public static int settingBgColor = 2131099787;
        public static int switchCheckColor = 2131099788;
        public static int switchUnCheckColor = 2131099789;
        public static int white = 2131099837;

        private color() {
        }
    }

    public static final class drawable {
        public static int arrow_right = 2131230817;
        public static int back = 2131230820;
        public static int ic_launcher_background = 2131230839;
        public static int ic_launcher_foreground = 2131230840;
        public static int ic_launcher_round_foreground = 2131230841;
        public static int id_bg = 2131230846;
        public static int join_meeting_bg = 2131230847;
        public static int login_bg = 2131230848;
        public static int setting_bg = 2131230936;
        public static int switch_bg = 2131230937;
        public static int switch_thumb = 2131230938;
        public static int switch_track = 2131230939;

        private drawable() {
        }
    }

    public static final class dimen {
        public static int dp_20 = 2131165324;
        public static int sp_15 = 2131165411;

        private dimen() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;

        private mipmap() {
        }
    }

    public static final class string {
        public static int a_description = 2131755032;
        public static int app_name = 2131755069;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_Brarevia_android = 2131820620;
        public static int Theme_Brarevia_android = 2131820915;
        public static int joinMeetingStyle = 2131821236;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;
        public static int network_security_config = 2132017155;

        private xml() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131492892;
        public static int activity_more = 2131492893;
        public static int activity_private_dialog = 2131492894;
        public static int activity_setting = 2131492895;
        public static int activity_web = 2131492896;

        private layout() {
        }
    }

    public static final class id {
        public static int btn_cancel_account = 2131296658;
        public static int btn_join_meeting = 2131296668;
        public static int et_logout = 2131297163;
        public static int et_meeting_code = 2131297164;
        public static int et_more = 2131297165;
        public static int et_stu_id = 2131297166;
        public static int et_username = 2131297167;
        public static int et_yhxy = 2131297169;
        public static int et_yszc = 2131297170;
        public static int ib_back = 2131297339;
        public static int linearLayout2 = 2131297901;
        public static int linearLayout3 = 2131297902;
        public static int ll_read_priavate = 2131297997;
        public static int mkfSwitch = 2131298156;
        public static int spSwitch = 2131298703;
        public static int textView3 = 2131298835;
        public static int textView4 = 2131298836;
        public static int textView5 = 2131298837;
        public static int textView9 = 2131298838;
        public static int tv_id = 2131299529;
        public static int tv_sava_dialog_cancel = 2131299537;
        public static int tv_sava_dialog_confirg = 2131299538;
        public static int tv_sava_dialog_message = 2131299539;
        public static int tv_sava_dialog_title = 2131299540;
        public static int tv_setting = 2131299542;
        public static int tv_title = 2131299544;
        public static int wv_web = 2131299878;
        public static int ysqSwitch = 2131299880;

        private id() {
        }
    }
}
