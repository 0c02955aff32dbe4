package com.telrivo.hzopac;

public final class R {
    public static final class array {
        public static final int newbookLimitDayId = 0x7f070003;
        public static final int newbookLimitDayName = 0x7f070002;
        public static final int searchmodeidlist = 0x7f070001;
        public static final int searchmodenamelist = 0x7f070000;
        public static final int voucherType = 0x7f070004;
    }
    public static final class attr {
        /** 默认显示的图标
         */
        public static final int defautlPoint = 0x7f010003;
        /** 分割线中间画线的颜色
         */
        public static final int dividerColor = 0x7f010006;
        /** 水平方向切割会存在间隔，间隔宽度
         */
        public static final int dividerhorizontalSpacing = 0x7f010004;
        /** 垂直方向切割会存在间隔，间隔宽度
         */
        public static final int dividerverticalSpacing = 0x7f010005;
        /** 显示点总数
         */
        public static final int pointCount = 0x7f010000;
        /** 点形状大小
         */
        public static final int pointSize = 0x7f010001;
        /** 选中显示的图标
         */
        public static final int selectPoint = 0x7f010002;
    }
    public static final class color {
        public static final int ActionBackground = 0x7f04000e;
        public static final int AlphaWrite = 0x7f04000d;
        public static final int GrayBlack = 0x7f040004;
        public static final int GrayWhite = 0x7f040003;
        public static final int IconBr = 0x7f040005;
        public static final int ListItemA = 0x7f040007;
        public static final int ListItemB = 0x7f040008;
        public static final int ListItemDivider = 0x7f040006;
        public static final int TeaGray = 0x7f04000c;
        public static final int White = 0x7f040002;
        public static final int black = 0x7f04000b;
        public static final int btn_inquiry = 0x7f040010;
        public static final int btn_ios = 0x7f040011;
        public static final int hui = 0x7f04000f;
        public static final int open = 0x7f040001;
        public static final int primary_text_light = 0x7f040012;
        public static final int settingItem = 0x7f040009;
        public static final int switchLink = 0x7f040000;
        public static final int tabBr = 0x7f04000a;
    }
    public static final class dimen {
        public static final int dialog_bottom_margin = 0x7f050003;
        public static final int dialog_btn_close_right_margin = 0x7f050004;
        public static final int dialog_btn_close_top_margin = 0x7f050005;
        public static final int dialog_left_margin = 0x7f050000;
        public static final int dialog_right_margin = 0x7f050002;
        public static final int dialog_title_height = 0x7f050007;
        public static final int dialog_title_logo_left_margin = 0x7f050006;
        public static final int dialog_top_margin = 0x7f050001;
        public static final int workspace_page_bottom_margin = 0x7f05000b;
        public static final int workspace_page_horizontalSpacing = 0x7f05000c;
        public static final int workspace_page_left_margin = 0x7f050008;
        public static final int workspace_page_right_margin = 0x7f050009;
        public static final int workspace_page_top_margin = 0x7f05000a;
        public static final int workspace_page_verticalSpacing = 0x7f05000d;
    }
    public static final class drawable {
        public static final int actioneticket_icon = 0x7f020000;
        public static final int actiontitle = 0x7f020001;
        public static final int answer = 0x7f020002;
        public static final int apabi = 0x7f020003;
        public static final int ask = 0x7f020004;
        public static final int back_icon = 0x7f020005;
        public static final int background = 0x7f020006;
        public static final int background_login_edit = 0x7f020007;
        public static final int background_login_text = 0x7f020008;
        public static final int backicon = 0x7f020009;
        public static final int block_image_bg = 0x7f02000a;
        public static final int block_image_default = 0x7f02000b;
        public static final int bookan = 0x7f02000c;
        public static final int bookinfo_btn = 0x7f02000d;
        public static final int bookinfo_btn_default = 0x7f02000e;
        public static final int bookinfo_btn_down_default = 0x7f02000f;
        public static final int bookinfo_btn_up_disable = 0x7f020010;
        public static final int bookinfo_title = 0x7f020011;
        public static final int booking_icon = 0x7f020012;
        public static final int borrow_icon = 0x7f020013;
        public static final int btn_action = 0x7f020014;
        public static final int btn_action_default = 0x7f020015;
        public static final int btn_action_pressed = 0x7f020016;
        public static final int btn_check = 0x7f020017;
        public static final int btn_check_off = 0x7f020018;
        public static final int btn_check_off_disable = 0x7f020019;
        public static final int btn_check_off_disable_focused = 0x7f02001a;
        public static final int btn_check_off_pressed = 0x7f02001b;
        public static final int btn_check_off_selected = 0x7f02001c;
        public static final int btn_check_on = 0x7f02001d;
        public static final int btn_check_on_disable = 0x7f02001e;
        public static final int btn_check_on_disable_focused = 0x7f02001f;
        public static final int btn_check_on_pressed = 0x7f020020;
        public static final int btn_check_on_selected = 0x7f020021;
        public static final int btn_default_disabled_focused_holo_light = 0x7f020022;
        public static final int btn_default_disabled_holo_light = 0x7f020023;
        public static final int btn_default_focused_holo_light = 0x7f020024;
        public static final int btn_default_holo_light = 0x7f020025;
        public static final int btn_default_normal_holo_light = 0x7f020026;
        public static final int btn_default_pressed_holo_light = 0x7f020027;
        public static final int btn_doprelend = 0x7f020028;
        public static final int btn_doprelend_default = 0x7f020029;
        public static final int btn_doprelend_pressed = 0x7f02002a;
        public static final int btn_doreserve = 0x7f02002b;
        public static final int btn_doreserve_default = 0x7f02002c;
        public static final int btn_doreserve_pressed = 0x7f02002d;
        public static final int btn_image = 0x7f02002e;
        public static final int btn_imformation_menu = 0x7f02002f;
        public static final int btn_imformation_select = 0x7f020030;
        public static final int btn_inquiry = 0x7f020031;
        public static final int btn_inquiry_pressed = 0x7f020032;
        public static final int btn_ios = 0x7f020033;
        public static final int btn_login = 0x7f020034;
        public static final int btn_plus = 0x7f020035;
        public static final int btn_radio_holo_light = 0x7f020036;
        public static final int btn_radio_off_disabled_focused_holo_light = 0x7f020037;
        public static final int btn_radio_off_disabled_holo_light = 0x7f020038;
        public static final int btn_radio_off_focused_holo_light = 0x7f020039;
        public static final int btn_radio_off_holo_light = 0x7f02003a;
        public static final int btn_radio_off_pressed_holo_light = 0x7f02003b;
        public static final int btn_radio_on_disabled_focused_holo_light = 0x7f02003c;
        public static final int btn_radio_on_disabled_holo_light = 0x7f02003d;
        public static final int btn_radio_on_focused_holo_light = 0x7f02003e;
        public static final int btn_radio_on_holo_light = 0x7f02003f;
        public static final int btn_radio_on_pressed_holo_light = 0x7f020040;
        public static final int btn_setting = 0x7f020041;
        public static final int btn_weiboshare_clean = 0x7f020042;
        public static final int button_splitline = 0x7f020043;
        public static final int caputre_bg = 0x7f020044;
        public static final int caputre_img = 0x7f020045;
        public static final int caputreicon = 0x7f020046;
        public static final int channedel = 0x7f020047;
        public static final int comeingsoon_img = 0x7f020048;
        public static final int currency_img = 0x7f020049;
        public static final int defaultcover = 0x7f02004a;
        public static final int dgchannel = 0x7f02004b;
        public static final int dialog = 0x7f02004c;
        public static final int dialog_bg = 0x7f02004d;
        public static final int divider = 0x7f02004e;
        public static final int edit_text4 = 0x7f02004f;
        public static final int falseconver = 0x7f020050;
        public static final int frame = 0x7f020051;
        public static final int grid_item_background = 0x7f020052;
        public static final int guide_1 = 0x7f020053;
        public static final int guide_2 = 0x7f020054;
        public static final int guide_3 = 0x7f020055;
        public static final int guide_4 = 0x7f020056;
        public static final int guide_5 = 0x7f020057;
        public static final int guide_next = 0x7f020058;
        public static final int headphoto = 0x7f020059;
        public static final int history_icon = 0x7f02005a;
        public static final int homeicon = 0x7f02005b;
        public static final int homeicon_default = 0x7f02005c;
        public static final int homeicon_pressed = 0x7f02005d;
        public static final int ic_launcher = 0x7f02005e;
        public static final int ic_launcher2 = 0x7f02005f;
        public static final int ic_lockscreen_search_normal = 0x7f020060;
        public static final int ic_menu_mylocation = 0x7f020061;
        public static final int ic_menu_refresh = 0x7f020062;
        public static final int imagebtn = 0x7f020063;
        public static final int imagebtn_click = 0x7f020064;
        public static final int imagebtn_click_select = 0x7f020065;
        public static final int imagebutton = 0x7f020066;
        public static final int imformation_div = 0x7f020067;
        public static final int imformation_menu = 0x7f020068;
        public static final int imformation_menu_default = 0x7f020069;
        public static final int imformation_menu_pressed = 0x7f02006a;
        public static final int imformation_right_div = 0x7f02006b;
        public static final int imformation_select_default = 0x7f02006c;
        public static final int imformation_select_pressed = 0x7f02006d;
        public static final int index_gackground = 0x7f02006e;
        public static final int indexbackground = 0x7f02006f;
        public static final int iosbtn_default = 0x7f020070;
        public static final int iosbtn_enable = 0x7f020071;
        public static final int iosbtn_pressed = 0x7f020072;
        public static final int item_shape = 0x7f020073;
        public static final int itemdownbackground = 0x7f020074;
        public static final int itemupbackground = 0x7f020075;
        public static final int journal_icon = 0x7f020076;
        public static final int lib_icon = 0x7f020077;
        public static final int libloc = 0x7f020078;
        public static final int libloc_img = 0x7f020079;
        public static final int libnew_img = 0x7f02007a;
        public static final int libnews_bg = 0x7f02007b;
        public static final int list_selector_background = 0x7f02007c;
        public static final int login = 0x7f02007d;
        public static final int login_default = 0x7f02007e;
        public static final int login_pressed = 0x7f02007f;
        public static final int mainbackground = 0x7f020080;
        public static final int mainpoint_default = 0x7f020081;
        public static final int mainpoint_selected = 0x7f020082;
        public static final int name_background = 0x7f020083;
        public static final int newbookicon = 0x7f020084;
        public static final int newbooks_bg = 0x7f020085;
        public static final int newbooks_img = 0x7f020086;
        public static final int nextchannel = 0x7f020087;
        public static final int nextpage_btn = 0x7f020088;
        public static final int nextpage_default = 0x7f020089;
        public static final int nextpage_enable = 0x7f02008a;
        public static final int nextpage_pressed = 0x7f02008b;
        public static final int null_img = 0x7f02008c;
        public static final int open = 0x7f02008d;
        public static final int overdue_icon = 0x7f02008e;
        public static final int plus_default = 0x7f02008f;
        public static final int plus_pressed = 0x7f020090;
        public static final int pointview_point = 0x7f020091;
        public static final int pointview_selected = 0x7f020092;
        public static final int preandresinfo = 0x7f020093;
        public static final int preandreslib_spin_default = 0x7f020094;
        public static final int preandreslib_spin_pressed = 0x7f020095;
        public static final int preandreslib_spinner = 0x7f020096;
        public static final int preandreslib_text = 0x7f020097;
        public static final int preandrespgetprelend_spin = 0x7f020098;
        public static final int preandrespgetprelend_spin_default = 0x7f020099;
        public static final int preandrespgetprelend_spin_pressed = 0x7f02009a;
        public static final int preandrestime_edit = 0x7f02009b;
        public static final int preandrestime_edit_default = 0x7f02009c;
        public static final int preandrestime_edit_pressed = 0x7f02009d;
        public static final int preandrestime_text = 0x7f02009e;
        public static final int prelend_icon = 0x7f02009f;
        public static final int prevpage_btn = 0x7f0200a0;
        public static final int prevpage_default = 0x7f0200a1;
        public static final int prevpage_enable = 0x7f0200a2;
        public static final int prevpage_pressed = 0x7f0200a3;
        public static final int profile_icon = 0x7f0200a4;
        public static final int profile_line = 0x7f0200a5;
        public static final int progress_medium_white = 0x7f0200a6;
        public static final int promptpop_above = 0x7f0200a7;
        public static final int promptpop_below = 0x7f0200a8;
        public static final int promptpop_tip = 0x7f0200a9;
        public static final int promptpop_toleftof = 0x7f0200aa;
        public static final int promptpop_torightof = 0x7f0200ab;
        public static final int rate_star_small_half = 0x7f0200ac;
        public static final int rate_star_small_off = 0x7f0200ad;
        public static final int rate_star_small_on = 0x7f0200ae;
        public static final int ratingbar_small = 0x7f0200af;
        public static final int recognizer = 0x7f0200b0;
        public static final int recognizer_image = 0x7f0200b1;
        public static final int recognizer_pressed = 0x7f0200b2;
        public static final int recognizerbutton = 0x7f0200b3;
        public static final int recommend_icon = 0x7f0200b4;
        public static final int refresh_btn = 0x7f0200b5;
        public static final int refresh_default = 0x7f0200b6;
        public static final int refresh_enable = 0x7f0200b7;
        public static final int refresh_pressed = 0x7f0200b8;
        public static final int resources_bg = 0x7f0200b9;
        public static final int searchbackground = 0x7f0200ba;
        public static final int searchbutton = 0x7f0200bb;
        public static final int searchbutton_pressed = 0x7f0200bc;
        public static final int searchedit_bg = 0x7f0200bd;
        public static final int searchicon = 0x7f0200be;
        public static final int searchicon_image = 0x7f0200bf;
        public static final int searchicon_pressed = 0x7f0200c0;
        public static final int searchway_spinner = 0x7f0200c1;
        public static final int setting_default = 0x7f0200c2;
        public static final int setting_pressed = 0x7f0200c3;
        public static final int sina_weibo_icon = 0x7f0200c4;
        public static final int spinner_background_holo_light = 0x7f0200c5;
        public static final int spinner_def = 0x7f0200c6;
        public static final int spinner_default = 0x7f0200c7;
        public static final int spinner_default_holo_light = 0x7f0200c8;
        public static final int spinner_default_light = 0x7f0200c9;
        public static final int spinner_disabled_holo_light = 0x7f0200ca;
        public static final int spinner_focused_holo_light = 0x7f0200cb;
        public static final int spinner_focused_light = 0x7f0200cc;
        public static final int spinner_pressed = 0x7f0200cd;
        public static final int spinner_pressed_holo_light = 0x7f0200ce;
        public static final int spinner_presser_light = 0x7f0200cf;
        public static final int spinner_white_48 = 0x7f0200d0;
        public static final int sxtv = 0x7f0200d1;
        public static final int textfield_default = 0x7f0200d2;
        public static final int textfield_disabled = 0x7f0200d3;
        public static final int textfield_disabled_selected = 0x7f0200d4;
        public static final int textfield_select = 0x7f0200d5;
        public static final int textfield_selected = 0x7f0200d6;
        public static final int title = 0x7f0200d7;
        public static final int tx_weibo_icon = 0x7f0200d8;
        public static final int unlockemessage = 0x7f0200d9;
        public static final int usercard = 0x7f0200da;
        public static final int usercard_img = 0x7f0200db;
        public static final int userlocation = 0x7f0200dc;
        public static final int userlocationaccuracy = 0x7f0200dd;
        public static final int userzone_bg = 0x7f0200de;
        public static final int userzone_grid_item_background = 0x7f0200df;
        public static final int userzone_img = 0x7f0200e0;
        public static final int userzoneicon = 0x7f0200e1;
        public static final int userzoneselect_default = 0x7f0200e2;
        public static final int userzoneselect_pressed = 0x7f0200e3;
        public static final int userzoneselect_text = 0x7f0200e4;
        public static final int weibo_cancleshare = 0x7f0200e5;
        public static final int weibo_cancleshare_default = 0x7f0200e6;
        public static final int weibo_cancleshare_pressed = 0x7f0200e7;
        public static final int weibo_sendshare = 0x7f0200e8;
        public static final int weibo_sendshare_default = 0x7f0200e9;
        public static final int weibo_sendshare_pressed = 0x7f0200ea;
        public static final int weiboshare_background = 0x7f0200eb;
        public static final int weiboshare_body = 0x7f0200ec;
        public static final int weiboshare_clean_default = 0x7f0200ed;
        public static final int weiboshare_clean_pressed = 0x7f0200ee;
        public static final int weiboshare_frame = 0x7f0200ef;
        public static final int weiboshare_spinner = 0x7f0200f0;
        public static final int weiboshare_text = 0x7f0200f1;
        public static final int weiboshare_title = 0x7f0200f2;
    }
    public static final class id {
        public static final int APPEmail = 0x7f090004;
        public static final int AppSetting_layout = 0x7f090162;
        public static final int Back_ImgBtn = 0x7f090009;
        public static final int Back_btn = 0x7f090059;
        public static final int BookInfo_lay = 0x7f09005f;
        public static final int Book_lay = 0x7f09005e;
        public static final int Channels_layout = 0x7f090065;
        public static final int CommendAuthor_edit = 0x7f09006f;
        public static final int CommendISBN_edit = 0x7f090071;
        public static final int CommendPubDate_edit = 0x7f090075;
        public static final int CommendPublisher_edit = 0x7f090073;
        public static final int CommendRenew_btn = 0x7f090069;
        public static final int CommendSubject_edit = 0x7f090077;
        public static final int CommendSubmit_btn = 0x7f090068;
        public static final int CommendTitle_edit = 0x7f09006b;
        public static final int Commend_Layout = 0x7f090032;
        public static final int Doing_Layout = 0x7f090154;
        public static final int Home_ImgBtn = 0x7f09000a;
        public static final int Info_statue = 0x7f090054;
        public static final int InformationCulture_Galler = 0x7f0900c3;
        public static final int Information_List = 0x7f0900c4;
        public static final int Information_info_Galler = 0x7f0900bc;
        public static final int LBSFindLocation = 0x7f0900d5;
        public static final int LBSMessage_text = 0x7f0900d4;
        public static final int LBSTitle = 0x7f0900d2;
        public static final int LBS_mapview = 0x7f0900d3;
        public static final int LibCoverImageScoll = 0x7f0900d7;
        public static final int LibStatus_spin = 0x7f0900f3;
        public static final int LibType_spin = 0x7f0900f2;
        public static final int LimitDay_spin = 0x7f090106;
        public static final int LimitLib_spin = 0x7f090105;
        public static final int Loading_layout = 0x7f090097;
        public static final int Local = 0x7f0900b5;
        public static final int Phone = 0x7f090003;
        public static final int QRCodeImage = 0x7f090080;
        public static final int SearchView_lay = 0x7f090156;
        public static final int SearchWay_Scroll = 0x7f090104;
        public static final int SearchWay_spin = 0x7f090159;
        public static final int Search_btn = 0x7f09005d;
        public static final int ShowBookInfo_Layout = 0x7f09001e;
        public static final int SinAShare_ImBtn = 0x7f0901d2;
        public static final int TXShare_ImBtn = 0x7f0901d3;
        public static final int TencentClean = 0x7f090184;
        public static final int Title_text = 0x7f09000b;
        public static final int UserName = 0x7f0901b0;
        public static final int WebAddress = 0x7f090001;
        public static final int about = 0x7f090199;
        public static final int act_time = 0x7f09007d;
        public static final int address = 0x7f0900d9;
        public static final int advance = 0x7f090014;
        public static final int appVersion = 0x7f090000;
        public static final int appsettinglogin_layout = 0x7f09019c;
        public static final int author = 0x7f09014c;
        public static final int authortext = 0x7f090019;
        public static final int autologin_box = 0x7f0901bd;
        public static final int back = 0x7f09000e;
        public static final int background_Image = 0x7f0900fa;
        public static final int bigdata = 0x7f0901aa;
        public static final int bookinfo2 = 0x7f090022;
        public static final int bookinfo3 = 0x7f090024;
        public static final int bookinfo4 = 0x7f090026;
        public static final int bookinfo5 = 0x7f090028;
        public static final int bookinfobutton = 0x7f09002a;
        public static final int bookingcancle_btn = 0x7f090033;
        public static final int bookingcancledate_text = 0x7f090039;
        public static final int bookingitem1 = 0x7f090034;
        public static final int bookingitem2 = 0x7f090036;
        public static final int bookingitem3 = 0x7f090038;
        public static final int bookingitem4 = 0x7f09003d;
        public static final int bookingitem5 = 0x7f09003a;
        public static final int bookingresdate_text = 0x7f090037;
        public static final int bookingreslib_text = 0x7f09003b;
        public static final int bookingstatic_text = 0x7f09003c;
        public static final int bookingtitle_text = 0x7f090035;
        public static final int bookitem_1 = 0x7f090016;
        public static final int bookitem_2 = 0x7f090018;
        public static final int bookitem_3 = 0x7f09001a;
        public static final int bookitem_4 = 0x7f09001c;
        public static final int borrowRenew_btn = 0x7f090045;
        public static final int borrowauthor_text = 0x7f090049;
        public static final int borrowdate_text = 0x7f09004c;
        public static final int borrowitem1 = 0x7f090046;
        public static final int borrowitem2 = 0x7f090048;
        public static final int borrowitem3 = 0x7f09004a;
        public static final int borrowloancount_text = 0x7f09004b;
        public static final int borrownametext = 0x7f0900cc;
        public static final int borrowtitle_text = 0x7f090047;
        public static final int bottom = 0x7f09000c;
        public static final int btn = 0x7f090055;
        public static final int canprelendOrglib_text = 0x7f09004f;
        public static final int canprelendTitle_text = 0x7f09004e;
        public static final int canprelendaddPrel_btn = 0x7f09004d;
        public static final int canreserveOrglib_text = 0x7f090052;
        public static final int canreserveTitle_text = 0x7f090050;
        public static final int canreserveaddReser_btn = 0x7f090051;
        public static final int caputre = 0x7f0901a5;
        public static final int caputre_layout = 0x7f090056;
        public static final int cardID = 0x7f09007c;
        public static final int center_btn = 0x7f09003f;
        public static final int center_list = 0x7f090043;
        public static final int channelName = 0x7f090064;
        public static final int channel_list = 0x7f090060;
        public static final int checkUpdate = 0x7f090195;
        public static final int commandLibcode_spin = 0x7f09006d;
        public static final int commend1 = 0x7f090067;
        public static final int commend2 = 0x7f09006a;
        public static final int commend3 = 0x7f09006e;
        public static final int commend4 = 0x7f090070;
        public static final int commend5 = 0x7f090072;
        public static final int commend6 = 0x7f090074;
        public static final int commend7 = 0x7f090076;
        public static final int commend8 = 0x7f09006c;
        public static final int commend_layout = 0x7f090066;
        public static final int connectStatue_layout = 0x7f090078;
        public static final int coverimage = 0x7f090013;
        public static final int ctrl = 0x7f0900b8;
        public static final int cultureUnit = 0x7f0900b2;
        public static final int culture_btn = 0x7f0900c0;
        public static final int dateTime = 0x7f090007;
        public static final int datetext = 0x7f09001b;
        public static final int delect_btn = 0x7f090161;
        public static final int desc = 0x7f09014e;
        public static final int dialogISBNtext = 0x7f090027;
        public static final int dialogauthortext = 0x7f090023;
        public static final int dialogdatetext = 0x7f090029;
        public static final int dialogexitbtn = 0x7f09002c;
        public static final int dialogholdlist = 0x7f09002f;
        public static final int dialognametext = 0x7f090021;
        public static final int dialogpresstext = 0x7f090025;
        public static final int doCommend = 0x7f09005b;
        public static final int doIbeacon = 0x7f090186;
        public static final int doReset_btn = 0x7f090153;
        public static final int doSearch = 0x7f0901a0;
        public static final int docognizer = 0x7f0901a1;
        public static final int doingMessage_text = 0x7f090155;
        public static final int elereadingInfo_web = 0x7f09007b;
        public static final int elereadinginfo1 = 0x7f090079;
        public static final int email = 0x7f0900dd;
        public static final int emanager = 0x7f0901ac;
        public static final int endDate = 0x7f09013f;
        public static final int ensurePassord = 0x7f09014a;
        public static final int eventItemType = 0x7f0900b3;
        public static final int event_btn = 0x7f0900c1;
        public static final int expset4 = 0x7f090084;
        public static final int expsetExpExit_btn = 0x7f090086;
        public static final int expsetExp_List = 0x7f090087;
        public static final int expsetItem2 = 0x7f09008c;
        public static final int expsetItemCompany_text = 0x7f09008a;
        public static final int expsetItemFee_text = 0x7f09008b;
        public static final int expsetItemRemark_text = 0x7f09008d;
        public static final int expsetItemSelect_Radio = 0x7f090088;
        public static final int expsetLinkMan_text = 0x7f090081;
        public static final int expsetPhoneCode_text = 0x7f090082;
        public static final int expsetSendRemark_text = 0x7f090085;
        public static final int expsetSendSite_text = 0x7f090083;
        public static final int expsetitem1 = 0x7f090089;
        public static final int financeCost_Text = 0x7f090091;
        public static final int financeFeetType_Text = 0x7f09008f;
        public static final int financeLib_Text = 0x7f090095;
        public static final int financeRegTime_Text = 0x7f090093;
        public static final int finance_list = 0x7f090096;
        public static final int financeitem1 = 0x7f09008e;
        public static final int financeitem2 = 0x7f090090;
        public static final int financeitem3 = 0x7f090092;
        public static final int financeitem4 = 0x7f090094;
        public static final int footinfo_text = 0x7f090098;
        public static final int functext = 0x7f090160;
        public static final int getBookStatue_layout = 0x7f090031;
        public static final int globalLib1 = 0x7f09009b;
        public static final int globalLib2 = 0x7f09015a;
        public static final int globalLibCancle_btn = 0x7f09015c;
        public static final int globalLibChange_btn = 0x7f09016e;
        public static final int globalLibEnsure_btn = 0x7f09015b;
        public static final int globalLibSelect_listview = 0x7f09015d;
        public static final int globalLibraryCode_text = 0x7f09009d;
        public static final int globalLibraryName_text = 0x7f09009c;
        public static final int globalLibrarySelecting_radio = 0x7f09009a;
        public static final int globalerrQuit_btn = 0x7f0900a0;
        public static final int globalerrRetry_btn = 0x7f09009e;
        public static final int globalerrSelect_btn = 0x7f09009f;
        public static final int goBack_btn = 0x7f0901c6;
        public static final int goForward_btn = 0x7f0901c7;
        public static final int guideStart = 0x7f0900a3;
        public static final int hasNext = 0x7f090062;
        public static final int holdinfo = 0x7f09002d;
        public static final int holding1 = 0x7f0900a6;
        public static final int holding_item1 = 0x7f0900a9;
        public static final int holdlistcallno = 0x7f0900aa;
        public static final int holdlistcurlib = 0x7f0900a7;
        public static final int holdliststate = 0x7f0900a8;
        public static final int holdlisttotalLoanNum = 0x7f0900ab;
        public static final int iconimage = 0x7f09015f;
        public static final int iconimagelayout = 0x7f09015e;
        public static final int image = 0x7f0900ac;
        public static final int indexMainLayout = 0x7f0901a2;
        public static final int infoDate_webview = 0x7f0900bb;
        public static final int infoLayout = 0x7f09001f;
        public static final int infoReadOriginal_Btn = 0x7f0900ba;
        public static final int infoTab = 0x7f0900d6;
        public static final int infoTitle_Text = 0x7f0900b7;
        public static final int info_Scroll = 0x7f0900b6;
        public static final int infomation_TabHost = 0x7f0900be;
        public static final int inquiryLeft_btn = 0x7f0900c5;
        public static final int inquiryLeft_list = 0x7f0900c7;
        public static final int inquiryRight_btn = 0x7f0900c6;
        public static final int inquiryRight_list = 0x7f0900c8;
        public static final int inquiry_galler = 0x7f090041;
        public static final int interlib = 0x7f0901ab;
        public static final int introduction = 0x7f0900de;
        public static final int irms = 0x7f0901ae;
        public static final int isGlobal = 0x7f0901b3;
        public static final int item1 = 0x7f0900b0;
        public static final int item2 = 0x7f0900b1;
        public static final int item3 = 0x7f0900b4;
        public static final int itemName_text = 0x7f0900ca;
        public static final int journalitem1 = 0x7f0900cb;
        public static final int journalitem2 = 0x7f0900cd;
        public static final int journalitem3 = 0x7f0900d1;
        public static final int left_btn = 0x7f09003e;
        public static final int left_list = 0x7f090042;
        public static final int libLocalWay_Scroll = 0x7f0900f1;
        public static final int libLocationdis_text = 0x7f0900e6;
        public static final int libNews = 0x7f0901a6;
        public static final int liblocal1 = 0x7f0900ea;
        public static final int liblocal2 = 0x7f0900ec;
        public static final int liblocalitem1 = 0x7f0900e0;
        public static final int liblocalitem2 = 0x7f0900e3;
        public static final int liblocalitem3 = 0x7f0900e8;
        public static final int liblocalitem4 = 0x7f0900e7;
        public static final int liblocalitem5 = 0x7f0900e5;
        public static final int link = 0x7f09014d;
        public static final int linkwebview = 0x7f0901c9;
        public static final int list = 0x7f090008;
        public static final int loanTime = 0x7f0900d0;
        public static final int localResule_list = 0x7f0900ef;
        public static final int localSettingLib_Spinner = 0x7f0900f5;
        public static final int localSettingLocal_Spinner = 0x7f0900f7;
        public static final int localsetting1 = 0x7f0900f4;
        public static final int localsetting2 = 0x7f0900f6;
        public static final int localsettingExit_btn = 0x7f0900f8;
        public static final int locationAdd_text = 0x7f0900e9;
        public static final int locationName_text = 0x7f0900e1;
        public static final int locationStatus_text = 0x7f0900e2;
        public static final int locationType_text = 0x7f0900e4;
        public static final int logType = 0x7f0900cf;
        public static final int login_Ibtn = 0x7f0900fe;
        public static final int loginaccount_edit = 0x7f0901b7;
        public static final int logindialogenter_but = 0x7f0901c1;
        public static final int logindialogexit_but = 0x7f0901c2;
        public static final int loginpassword_edit = 0x7f0901b9;
        public static final int loginsetting_btn = 0x7f090167;
        public static final int logintitle_layout = 0x7f0901b6;
        public static final int mainPageSwitch_PointView = 0x7f090101;
        public static final int mainSearchWord_edit = 0x7f09005c;
        public static final int mainSearch_btn = 0x7f0900fb;
        public static final int mainTool_Layout = 0x7f0900fd;
        public static final int mainWorkSpack_ViewGaller = 0x7f090102;
        public static final int mainWorkSpack_grid = 0x7f090103;
        public static final int mcoverimage = 0x7f090020;
        public static final int menu_btn = 0x7f0900bf;
        public static final int name = 0x7f09000d;
        public static final int nametext = 0x7f090017;
        public static final int navigation = 0x7f0901c5;
        public static final int newPassword = 0x7f090149;
        public static final int newbooks = 0x7f0901a8;
        public static final int noholding = 0x7f09002e;
        public static final int nowglobalLibName_text = 0x7f090170;
        public static final int nowlocalText = 0x7f0900ed;
        public static final int nummarktext = 0x7f0901c4;
        public static final int oldPassword = 0x7f0900f9;
        public static final int opacmain_guide = 0x7f09010a;
        public static final int opacmain_index = 0x7f090108;
        public static final int opacmain_login = 0x7f090109;
        public static final int opacmain_main = 0x7f090107;
        public static final int outline = 0x7f09010b;
        public static final int overdueAuthor_text = 0x7f09010e;
        public static final int overdueReturndate_text = 0x7f09010f;
        public static final int overdueTitle_text = 0x7f09010d;
        public static final int overdueitem1 = 0x7f09010c;
        public static final int plus_Ibtn = 0x7f090100;
        public static final int pointView = 0x7f0900a2;
        public static final int preandres1 = 0x7f09011b;
        public static final int preandres2 = 0x7f090121;
        public static final int preandres4 = 0x7f090123;
        public static final int preandres5 = 0x7f090125;
        public static final int preandres6 = 0x7f09011d;
        public static final int preandres7 = 0x7f090128;
        public static final int preandresLibSelect_spinner = 0x7f09011c;
        public static final int preandresPrelend_btn = 0x7f090127;
        public static final int preandresPrelend_list = 0x7f090129;
        public static final int preandresPrelend_spinner = 0x7f090126;
        public static final int preandresResTime_Edit = 0x7f090122;
        public static final int preandresReserve_list = 0x7f090124;
        public static final int preandres_ViewGaller = 0x7f090120;
        public static final int prelendDuetime_Text = 0x7f09011a;
        public static final int prelendHandletime_Text = 0x7f090116;
        public static final int prelendPrompt_text = 0x7f09012b;
        public static final int prelendStatic_text = 0x7f090119;
        public static final int prelendcencle_btn = 0x7f090110;
        public static final int prelenddate_text = 0x7f090114;
        public static final int prelenditem1 = 0x7f090111;
        public static final int prelenditem2 = 0x7f090113;
        public static final int prelenditem3 = 0x7f090115;
        public static final int prelenditem4 = 0x7f090117;
        public static final int prelendlib_text = 0x7f090118;
        public static final int prelendmode_text = 0x7f09012a;
        public static final int prelendtitle_text = 0x7f090112;
        public static final int press_bar = 0x7f0900af;
        public static final int presstext = 0x7f09001d;
        public static final int presstext1 = 0x7f0900ae;
        public static final int presstext2 = 0x7f0900ad;
        public static final int preview_view = 0x7f090057;
        public static final int profile1 = 0x7f09012c;
        public static final int profile2 = 0x7f09012e;
        public static final int profile3 = 0x7f090130;
        public static final int profile4 = 0x7f090132;
        public static final int profile5 = 0x7f090134;
        public static final int profile6 = 0x7f090136;
        public static final int profile7 = 0x7f090138;
        public static final int profile_headPhote_image = 0x7f09012d;
        public static final int profilefemale_radio = 0x7f09013b;
        public static final int profilemale_radio = 0x7f09013a;
        public static final int profilemobile_edit = 0x7f090137;
        public static final int profilename_edit = 0x7f090133;
        public static final int profilenation_edit = 0x7f090135;
        public static final int profilerdid_edit = 0x7f090131;
        public static final int profilesex = 0x7f0901b1;
        public static final int profilesex_group = 0x7f090139;
        public static final int profilesubmit_btn = 0x7f090148;
        public static final int profleregestname_edit = 0x7f09012f;
        public static final int pubdate = 0x7f09014b;
        public static final int pullmessagesetting_btn = 0x7f09016b;
        public static final int pullsetting_btn = 0x7f090169;
        public static final int rating = 0x7f090015;
        public static final int rdAddress = 0x7f090141;
        public static final int rdBornDate = 0x7f090144;
        public static final int rdCertify = 0x7f09013c;
        public static final int rdEmail = 0x7f090146;
        public static final int rdLib = 0x7f09013d;
        public static final int rdNative = 0x7f090142;
        public static final int rdPostCode = 0x7f090143;
        public static final int rdRemark = 0x7f090147;
        public static final int rdSpecialty = 0x7f090145;
        public static final int rdUnit = 0x7f090140;
        public static final int rdcfstate = 0x7f0901b2;
        public static final int rdid = 0x7f09000f;
        public static final int recognizer = 0x7f0900fc;
        public static final int refresh = 0x7f0900ee;
        public static final int reload_btn = 0x7f0901c8;
        public static final int remenberpassword_box = 0x7f0901bc;
        public static final int reservationorloan = 0x7f09002b;
        public static final int resetMessage_text = 0x7f090152;
        public static final int reset_Layout = 0x7f090151;
        public static final int resources = 0x7f0901a7;
        public static final int restart_btn = 0x7f09005a;
        public static final int returnTime = 0x7f0900ce;
        public static final int right_btn = 0x7f090040;
        public static final int right_list = 0x7f090044;
        public static final int rssinfo_list = 0x7f090150;
        public static final int searchWay_lay = 0x7f0900eb;
        public static final int searchWord = 0x7f09019f;
        public static final int searchlayout = 0x7f090158;
        public static final int searchrResule_list = 0x7f090157;
        public static final int selectChannel_check = 0x7f090063;
        public static final int select_check = 0x7f0900c9;
        public static final int sendUserfeedback = 0x7f0901b4;
        public static final int setting = 0x7f0901a4;
        public static final int setting1 = 0x7f090171;
        public static final int setting10 = 0x7f090191;
        public static final int setting11 = 0x7f090187;
        public static final int setting12 = 0x7f090164;
        public static final int setting13 = 0x7f09016f;
        public static final int setting15 = 0x7f090181;
        public static final int setting16 = 0x7f090183;
        public static final int setting17 = 0x7f090168;
        public static final int setting18 = 0x7f09016c;
        public static final int setting19 = 0x7f090165;
        public static final int setting2 = 0x7f090175;
        public static final int setting20 = 0x7f09016a;
        public static final int setting21 = 0x7f090189;
        public static final int setting22 = 0x7f090196;
        public static final int setting23 = 0x7f090198;
        public static final int setting24 = 0x7f09019a;
        public static final int setting25 = 0x7f090185;
        public static final int setting3 = 0x7f090177;
        public static final int setting4 = 0x7f090179;
        public static final int setting5 = 0x7f09017d;
        public static final int setting7 = 0x7f09018b;
        public static final int setting8 = 0x7f09018f;
        public static final int setting9 = 0x7f090193;
        public static final int settingAction = 0x7f090163;
        public static final int settingAdd1_Edit = 0x7f090176;
        public static final int settingAdd2_Edit = 0x7f090178;
        public static final int settingAutoLoanNewBook_Check = 0x7f090194;
        public static final int settingConnTimeOut_Bar = 0x7f09017b;
        public static final int settingConnTimeOut_Edit = 0x7f09017c;
        public static final int settingConnTimeOut_Text = 0x7f09017a;
        public static final int settingDownCover_Check = 0x7f090188;
        public static final int settingGetNowOverdue_Check = 0x7f090190;
        public static final int settingGetWillOverdue_Check = 0x7f090192;
        public static final int settingLayout = 0x7f0901a3;
        public static final int settingListAutoLoad_Check = 0x7f09018a;
        public static final int settingListLondItem_Bar = 0x7f09018d;
        public static final int settingListLondItem_Edit = 0x7f09018e;
        public static final int settingListLondItem_Text = 0x7f09018c;
        public static final int settingMessageAudio_Check = 0x7f09016d;
        public static final int settingReset_btn = 0x7f09019b;
        public static final int settingSoTimeOut_Bar = 0x7f09017f;
        public static final int settingSoTimeOut_Edit = 0x7f090180;
        public static final int settingSoTimeOut_Text = 0x7f09017e;
        public static final int settingTest_btn = 0x7f090172;
        public static final int settingUseAdd1_Radio = 0x7f090173;
        public static final int settingUseAdd2_Radio = 0x7f090174;
        public static final int settingUserName_text = 0x7f090166;
        public static final int setting_Ibtn = 0x7f0900ff;
        public static final int share = 0x7f0900b9;
        public static final int showLocation_btn = 0x7f09007a;
        public static final int showMap = 0x7f0900f0;
        public static final int showPrelend_btn = 0x7f09011f;
        public static final int showReserve_btn = 0x7f09011e;
        public static final int showpasswordbox = 0x7f0901bf;
        public static final int sign_time = 0x7f09007e;
        public static final int sinAClean = 0x7f090182;
        public static final int spinner = 0x7f090010;
        public static final int startDate = 0x7f09013e;
        public static final int staticMap_Img = 0x7f09019d;
        public static final int staticMap_Satues = 0x7f09019e;
        public static final int statue = 0x7f0900bd;
        public static final int statueView = 0x7f090061;
        public static final int statues = 0x7f09014f;
        public static final int status = 0x7f0900df;
        public static final int submit = 0x7f090012;
        public static final int summary = 0x7f090005;
        public static final int telephone = 0x7f0900db;
        public static final int tick_number = 0x7f09007f;
        public static final int time = 0x7f090099;
        public static final int title = 0x7f090006;
        public static final int tushuguan = 0x7f0900a4;
        public static final int tushuguan_item = 0x7f0900a5;
        public static final int typeChoose_list = 0x7f0900c2;
        public static final int unitinfo1 = 0x7f0900d8;
        public static final int unitinfo2 = 0x7f0900da;
        public static final int unitinfo3 = 0x7f0900dc;
        public static final int userFeedBack = 0x7f090197;
        public static final int userLibName = 0x7f0901af;
        public static final int userfeedback = 0x7f0901b5;
        public static final int userlogin1 = 0x7f0901b8;
        public static final int userlogin2 = 0x7f0901ba;
        public static final int userlogin3 = 0x7f0901bb;
        public static final int userlogin4 = 0x7f0901be;
        public static final int userlogin5 = 0x7f0901c0;
        public static final int userzone = 0x7f0901a9;
        public static final int userzone_grid = 0x7f0901c3;
        public static final int viewGaller = 0x7f0900a1;
        public static final int viewfinder_view = 0x7f090058;
        public static final int voucherNo = 0x7f090011;
        public static final int vpassenger = 0x7f0901ad;
        public static final int webView = 0x7f090053;
        public static final int webViewProgress = 0x7f0901ca;
        public static final int wechat = 0x7f090002;
        public static final int weiboCancleShare_btn = 0x7f0901d0;
        public static final int weiboSendShare_btn = 0x7f0901cf;
        public static final int weiboShareContent_edit = 0x7f0901cc;
        public static final int weiboSharePic_ImgView = 0x7f0901ce;
        public static final int weiboShareTitle_text = 0x7f0901cb;
        public static final int weibo_share_lay = 0x7f090030;
        public static final int weiboshareTextClean_btn = 0x7f0901cd;
        public static final int weiboshare_lay = 0x7f0901d1;
    }
    public static final class layout {
        public static final int about_layout = 0x7f030000;
        public static final int actioneticket_item = 0x7f030001;
        public static final int actioneticket_layout = 0x7f030002;
        public static final int actiontitle_layout = 0x7f030003;
        public static final int bigdata_layout = 0x7f030004;
        public static final int bindingboucher_layout = 0x7f030005;
        public static final int book_item = 0x7f030006;
        public static final int bookinfo_layout = 0x7f030007;
        public static final int booking_item = 0x7f030008;
        public static final int bookrecommend_list_layout = 0x7f030009;
        public static final int borrow_his_item = 0x7f03000a;
        public static final int borrow_item = 0x7f03000b;
        public static final int canprelent_item = 0x7f03000c;
        public static final int canreserve_item = 0x7f03000d;
        public static final int capturewebview_layout = 0x7f03000e;
        public static final int caputre_layout = 0x7f03000f;
        public static final int channelpage_layout = 0x7f030010;
        public static final int channelplus_item = 0x7f030011;
        public static final int channelplus_layout = 0x7f030012;
        public static final int docommend_layout = 0x7f030013;
        public static final int elereadinginfo_layout = 0x7f030014;
        public static final int emanage = 0x7f030015;
        public static final int eticket_detail_layout = 0x7f030016;
        public static final int expset_dialog = 0x7f030017;
        public static final int expsetexp_item = 0x7f030018;
        public static final int finance_item = 0x7f030019;
        public static final int finance_layout = 0x7f03001a;
        public static final int footview = 0x7f03001b;
        public static final int fullitem_layout = 0x7f03001c;
        public static final int globalib_item = 0x7f03001d;
        public static final int globalneterrselect_dialog = 0x7f03001e;
        public static final int guide_layout = 0x7f03001f;
        public static final int halfitem_layout = 0x7f030020;
        public static final int holding_item = 0x7f030021;
        public static final int imageitem_layout = 0x7f030022;
        public static final int index = 0x7f030023;
        public static final int information_detail_layout = 0x7f030024;
        public static final int information_event_item = 0x7f030025;
        public static final int information_info_item = 0x7f030026;
        public static final int information_infopage_tab = 0x7f030027;
        public static final int information_layout = 0x7f030028;
        public static final int information_list_item = 0x7f030029;
        public static final int information_list_layout = 0x7f03002a;
        public static final int information_selecttype_layout = 0x7f03002b;
        public static final int informationculture_activity_tab = 0x7f03002c;
        public static final int informationlist_activity_tab = 0x7f03002d;
        public static final int inquiry_layout = 0x7f03002e;
        public static final int interlib = 0x7f03002f;
        public static final int introduction_layout = 0x7f030030;
        public static final int irms_layout = 0x7f030031;
        public static final int itemtypeids_layout = 0x7f030032;
        public static final int journal_his_item = 0x7f030033;
        public static final int journal_now_item = 0x7f030034;
        public static final int lbs_layout = 0x7f030035;
        public static final int libinfo_layout = 0x7f030036;
        public static final int liblocal_item = 0x7f030037;
        public static final int liblocal_layout = 0x7f030038;
        public static final int liblocalway_layout = 0x7f030039;
        public static final int localsetting_dialog = 0x7f03003a;
        public static final int lostcard_layout = 0x7f03003b;
        public static final int main_layout = 0x7f03003c;
        public static final int mainwrokspace_page = 0x7f03003d;
        public static final int newbookway_layout = 0x7f03003e;
        public static final int opacmain_layout = 0x7f03003f;
        public static final int outlineitem_layout = 0x7f030040;
        public static final int overdue_item = 0x7f030041;
        public static final int prelend_his_item = 0x7f030042;
        public static final int prelend_item = 0x7f030043;
        public static final int prelend_reserve_layout = 0x7f030044;
        public static final int prelendmodespinner_item = 0x7f030045;
        public static final int profile_layout = 0x7f030046;
        public static final int renewpsd_layout = 0x7f030047;
        public static final int resources_layout = 0x7f030048;
        public static final int rss_item = 0x7f030049;
        public static final int rssdetail_layout = 0x7f03004a;
        public static final int rssreader_layout = 0x7f03004b;
        public static final int satues_layout = 0x7f03004c;
        public static final int searchresult_layout = 0x7f03004d;
        public static final int searchway_layout = 0x7f03004e;
        public static final int selectgloballib_layout = 0x7f03004f;
        public static final int selectgrid_item = 0x7f030050;
        public static final int setting_layout = 0x7f030051;
        public static final int simple_spinner_item = 0x7f030052;
        public static final int simple_spinner_item_black = 0x7f030053;
        public static final int staticmap_dialog = 0x7f030054;
        public static final int sx_layout = 0x7f030055;
        public static final int sxmain_layout = 0x7f030056;
        public static final int text_layout = 0x7f030057;
        public static final int unlock_ereading_layout = 0x7f030058;
        public static final int usercard_layout = 0x7f030059;
        public static final int userfeedback_layout = 0x7f03005a;
        public static final int userlogin_layout = 0x7f03005b;
        public static final int userzone_layout = 0x7f03005c;
        public static final int userzonggrid_item = 0x7f03005d;
        public static final int vpassenger = 0x7f03005e;
        public static final int webview_layout = 0x7f03005f;
        public static final int weibo_share_layout = 0x7f030060;
        public static final int weiboshare = 0x7f030061;
    }
    public static final class string {
        public static final int APPEmail = 0x7f06001b;
        public static final int Binding = 0x7f060134;
        public static final int ChannelPlus = 0x7f06000e;
        public static final int ChannelSelect_Lib = 0x7f06011e;
        public static final int ChannelSelect_Type = 0x7f06011f;
        public static final int Closed = 0x7f060138;
        public static final int CommendPubDate = 0x7f0600fd;
        public static final int CommendPublisher = 0x7f0600fc;
        public static final int CommendSubject = 0x7f0600fe;
        public static final int CommendSuccess = 0x7f0600ff;
        public static final int Commendfalse = 0x7f060100;
        public static final int CultureUnitInfo = 0x7f060127;
        public static final int False = 0x7f06008c;
        public static final int GetBookLocation = 0x7f060054;
        public static final int GetLocalErr = 0x7f060117;
        public static final int Global_false = 0x7f060146;
        public static final int Global_true = 0x7f060145;
        public static final int GlobalibCode = 0x7f0600b6;
        public static final int GlobalibName = 0x7f0600b5;
        public static final int GlobalibNow = 0x7f0600f1;
        public static final int ISBN = 0x7f06002d;
        public static final int Inventory = 0x7f060137;
        public static final int LBSlocalLoad = 0x7f06010d;
        public static final int LBSlocalName = 0x7f06010e;
        public static final int LBSlocalType = 0x7f06010f;
        public static final int LBSlocationAdd = 0x7f060110;
        public static final int LBSlocationDis = 0x7f060111;
        public static final int LBSlocationStatus = 0x7f060112;
        public static final int Lookup = 0x7f06013a;
        public static final int NotNull = 0x7f060102;
        public static final int OK = 0x7f06011c;
        public static final int OpenLocationServiceMessage = 0x7f060118;
        public static final int Phone = 0x7f060019;
        public static final int ReadOriginal = 0x7f060124;
        public static final int ReceivedError = 0x7f060128;
        public static final int Repair = 0x7f060139;
        public static final int SelectCultureType = 0x7f060125;
        public static final int SelectEventType = 0x7f060126;
        public static final int SelectGlobalTip = 0x7f0600f3;
        public static final int SelectGlobalTitle = 0x7f0600f2;
        public static final int SinAShare = 0x7f060109;
        public static final int Success = 0x7f06008b;
        public static final int TencentShare = 0x7f06010a;
        public static final int Title = 0x7f060101;
        public static final int UnlockMessage = 0x7f060010;
        public static final int UserCard = 0x7f06000d;
        public static final int WebAddress = 0x7f060017;
        public static final int about = 0x7f060015;
        public static final int accountnonull = 0x7f060080;
        public static final int actionETicket = 0x7f0600c6;
        public static final int app_name = 0x7f060001;
        public static final int appcontinue = 0x7f060098;
        public static final int appversion = 0x7f060016;
        public static final int author = 0x7f06002a;
        public static final int autologing = 0x7f060076;
        public static final int book = 0x7f0600ca;
        public static final int booking = 0x7f0600c2;
        public static final int bookname = 0x7f060029;
        public static final int bor = 0x7f0600c8;
        public static final int borrow = 0x7f0600bf;
        public static final int borrowDate = 0x7f060046;
        public static final int borrowRegDate = 0x7f060047;
        public static final int borrowReturnDate = 0x7f060048;
        public static final int callno = 0x7f060035;
        public static final int cancle = 0x7f060074;
        public static final int cancleDate = 0x7f060041;
        public static final int cannotUse = 0x7f060055;
        public static final int caputre = 0x7f06000c;
        public static final int caputretext_hint = 0x7f0600f5;
        public static final int card_cancled = 0x7f060144;
        public static final int card_lose = 0x7f060142;
        public static final int card_pause = 0x7f060143;
        public static final int card_valid = 0x7f060140;
        public static final int card_verify = 0x7f060141;
        public static final int catalog = 0x7f06012d;
        public static final int changing = 0x7f060132;
        public static final int checkingimagenet = 0x7f0600a8;
        public static final int checkingservicenet = 0x7f0600a7;
        public static final int cleanOauth = 0x7f06010b;
        public static final int close = 0x7f060003;
        public static final int commandAuthor = 0x7f0600fa;
        public static final int commandISBN = 0x7f0600fb;
        public static final int commandLibcode = 0x7f0600f9;
        public static final int commandTitle = 0x7f0600f8;
        public static final int connecterror = 0x7f06009b;
        public static final int connoffline = 0x7f0600ab;
        public static final int cost = 0x7f0600e0;
        public static final int curLib = 0x7f060032;
        public static final int date = 0x7f06002b;
        public static final int defaultEmial = 0x7f06001c;
        public static final int defaultPhone = 0x7f06001a;
        public static final int defaultSummary = 0x7f06001e;
        public static final int defaultWebAddress = 0x7f060018;
        public static final int deling = 0x7f060131;
        public static final int deviceNoSupport = 0x7f060007;
        public static final int deviceNoSupportGCM = 0x7f060006;
        public static final int deviceNoSupportMap = 0x7f060119;
        public static final int didsearch = 0x7f060069;
        public static final int dissmisFalse = 0x7f060005;
        public static final int dissmisSuccess = 0x7f060004;
        public static final int doCommand = 0x7f0600f7;
        public static final int doprelend = 0x7f060050;
        public static final int doreserva = 0x7f06004f;
        public static final int dueTime = 0x7f0600e7;
        public static final int ensure = 0x7f06009d;
        public static final int ensurePrelendCancle = 0x7f06004c;
        public static final int ensureRenew = 0x7f06003a;
        public static final int ensureResCancle = 0x7f060049;
        public static final int ensureregistername = 0x7f0600cc;
        public static final int enterid = 0x7f06007f;
        public static final int entername = 0x7f06007c;
        public static final int eventCultureUnit = 0x7f060121;
        public static final int eventLocal = 0x7f060123;
        public static final int eventTime = 0x7f060120;
        public static final int eventType = 0x7f060122;
        public static final int exit = 0x7f06008f;
        public static final int feetype = 0x7f0600df;
        public static final int female = 0x7f0600dd;
        public static final int finalVersion = 0x7f0600bd;
        public static final int firstLoadError = 0x7f0600a4;
        public static final int getBookContact = 0x7f060063;
        public static final int getBookPhone = 0x7f060064;
        public static final int getBookPlace = 0x7f060066;
        public static final int getBookRemark = 0x7f060062;
        public static final int getBookTitle = 0x7f060061;
        public static final int getBookTransport = 0x7f060065;
        public static final int getGlobalListErr = 0x7f0600b4;
        public static final int getdate = 0x7f060067;
        public static final int getting = 0x7f060056;
        public static final int gettingLibLocal = 0x7f060051;
        public static final int giving = 0x7f060133;
        public static final int gloalNetErr = 0x7f0600b1;
        public static final int guancangdian = 0x7f060033;
        public static final int hello = 0x7f060000;
        public static final int hidesetting = 0x7f06006a;
        public static final int his = 0x7f06008e;
        public static final int history = 0x7f0600c4;
        public static final int holdinfo = 0x7f06002e;
        public static final int imagenetoffline = 0x7f0600aa;
        public static final int imagenetonline = 0x7f0600a9;
        public static final int initErr = 0x7f0600b3;
        public static final int initlocal = 0x7f0600a6;
        public static final int initnet = 0x7f0600ad;
        public static final int initnetfalse = 0x7f0600af;
        public static final int initnetsuccess = 0x7f0600ae;
        public static final int initting = 0x7f0600a5;
        public static final int inlib = 0x7f06012e;
        public static final int isEndPage = 0x7f0600a3;
        public static final int isFirstPage = 0x7f0600a0;
        public static final int jou = 0x7f0600c9;
        public static final int jouranl_type = 0x7f0600e8;
        public static final int journal = 0x7f0600c0;
        public static final int journal_loanTime = 0x7f0600ee;
        public static final int journal_returnTime = 0x7f0600ef;
        public static final int journal_type_back = 0x7f0600e9;
        public static final int journal_type_borrow = 0x7f0600ea;
        public static final int journal_type_damage = 0x7f0600ed;
        public static final int journal_type_loss = 0x7f0600ec;
        public static final int journal_type_reborrow = 0x7f0600eb;
        public static final int libLoc = 0x7f06000f;
        public static final int libNew = 0x7f060012;
        public static final int libResources = 0x7f060011;
        public static final int loadNext = 0x7f0600a2;
        public static final int loadPrev = 0x7f0600a1;
        public static final int loaderr = 0x7f060094;
        public static final int loading = 0x7f060090;
        public static final int loadmore = 0x7f060091;
        public static final int loanCount = 0x7f060044;
        public static final int loanType = 0x7f060045;
        public static final int loan_type_back = 0x7f060057;
        public static final int loan_type_borrow = 0x7f060058;
        public static final int loan_type_damage = 0x7f06005b;
        public static final int loan_type_loss = 0x7f06005a;
        public static final int loan_type_reborrow = 0x7f060059;
        public static final int loaning = 0x7f06012f;
        public static final int locationClose = 0x7f060114;
        public static final int locationOpen = 0x7f060113;
        public static final int locking = 0x7f060135;
        public static final int login = 0x7f060085;
        public static final int loginbyid = 0x7f06007e;
        public static final int loginbyname = 0x7f06007b;
        public static final int loginenter = 0x7f060073;
        public static final int loginfalse = 0x7f060083;
        public static final int loginfirst = 0x7f060089;
        public static final int logining = 0x7f06008a;
        public static final int loginsuccess = 0x7f060082;
        public static final int logout = 0x7f060084;
        public static final int logoutmessage = 0x7f060086;
        public static final int logoutsuccess = 0x7f060087;
        public static final int loseing = 0x7f060130;
        public static final int male = 0x7f0600dc;
        public static final int meter = 0x7f060115;
        public static final int mobile = 0x7f0600de;
        public static final int modifyFalse = 0x7f0600d2;
        public static final int modifyProfile = 0x7f0600cd;
        public static final int modifySuccess = 0x7f0600d1;
        public static final int modifypermit = 0x7f0600d4;
        public static final int name = 0x7f0600d9;
        public static final int nation = 0x7f0600da;
        public static final int newbookautolog = 0x7f060070;
        public static final int newbooklibdaytext = 0x7f06006d;
        public static final int newbooklimdayshide = 0x7f06006c;
        public static final int newbooklimlibtext = 0x7f06006e;
        public static final int newbooklimtypetext = 0x7f06006f;
        public static final int newbookstab = 0x7f060009;
        public static final int nextpage = 0x7f06009f;
        public static final int nodate = 0x7f060093;
        public static final int noholding = 0x7f06002f;
        public static final int nolimlib = 0x7f060068;
        public static final int nomore = 0x7f060092;
        public static final int now = 0x7f06008d;
        public static final int nullLocation = 0x7f06003b;
        public static final int open = 0x7f060002;
        public static final int overdue = 0x7f0600c1;
        public static final int overdue4future = 0x7f0600e5;
        public static final int overduebook = 0x7f0600e6;
        public static final int overduenow = 0x7f0600e4;
        public static final int password = 0x7f060071;
        public static final int passwordnonull = 0x7f060081;
        public static final int passwordpormpt = 0x7f060072;
        public static final int pleaselogin = 0x7f060088;
        public static final int pre = 0x7f0600cb;
        public static final int preDate = 0x7f06005d;
        public static final int preDueDate = 0x7f06005e;
        public static final int preHandleDate = 0x7f06005f;
        public static final int preLib = 0x7f06005c;
        public static final int preStatic = 0x7f060060;
        public static final int prelend = 0x7f0600c3;
        public static final int prelendCancleFasle = 0x7f06004d;
        public static final int prelendCancleing = 0x7f06004e;
        public static final int prelendCencle = 0x7f06004b;
        public static final int press = 0x7f06002c;
        public static final int prevpage = 0x7f06009e;
        public static final int profile = 0x7f0600be;
        public static final int pullAuthMessage = 0x7f06012a;
        public static final int pullConnectFalse = 0x7f06012c;
        public static final int pullConnectSuccess = 0x7f06012b;
        public static final int pullService = 0x7f060129;
        public static final int quit = 0x7f060095;
        public static final int quitprompt = 0x7f060096;
        public static final int quittitle = 0x7f060097;
        public static final int rdid = 0x7f06007d;
        public static final int rdname = 0x7f06007a;
        public static final int reBorrow = 0x7f060037;
        public static final int reBorrowFalse = 0x7f060038;
        public static final int reBorrowSuccess = 0x7f060039;
        public static final int reCaputre = 0x7f0600f4;
        public static final int recommentHistory = 0x7f0600c5;
        public static final int refresh = 0x7f0600d0;
        public static final int regLib = 0x7f0600e2;
        public static final int regTime = 0x7f0600e1;
        public static final int registername = 0x7f0600d5;
        public static final int registernameCanNotBeUse = 0x7f0600d8;
        public static final int registernameCanUse = 0x7f0600d6;
        public static final int remenberpassword = 0x7f060075;
        public static final int renew = 0x7f0600cf;
        public static final int report = 0x7f060014;
        public static final int resCancle = 0x7f06003f;
        public static final int resCancleFalse = 0x7f06004a;
        public static final int resDate = 0x7f060040;
        public static final int resHis = 0x7f06003d;
        public static final int resNow = 0x7f06003c;
        public static final int resStatic = 0x7f060043;
        public static final int reservation_assign = 0x7f06013d;
        public static final int reservation_cancle = 0x7f06013b;
        public static final int reservation_expired = 0x7f06013f;
        public static final int reservation_register = 0x7f06013c;
        public static final int reservation_success = 0x7f06013e;
        public static final int reservationorloan = 0x7f06003e;
        public static final int reserving = 0x7f060136;
        public static final int reset = 0x7f060078;
        public static final int reslib = 0x7f060042;
        public static final int retry = 0x7f06009c;
        public static final int searchbut = 0x7f06000b;
        public static final int searchingprompt = 0x7f06009a;
        public static final int searchmode = 0x7f060027;
        public static final int searchtab = 0x7f060026;
        public static final int searchwords = 0x7f060025;
        public static final int selectGlobal = 0x7f0600f0;
        public static final int selectGlobalib = 0x7f0600b0;
        public static final int send = 0x7f060008;
        public static final int sendBook = 0x7f060053;
        public static final int serchprompt = 0x7f060028;
        public static final int serviceofflineprompt = 0x7f0600ac;
        public static final int setting = 0x7f0600c7;
        public static final int sex = 0x7f0600db;
        public static final int share = 0x7f060104;
        public static final int shareNoNull = 0x7f060107;
        public static final int shareSuccess = 0x7f060106;
        public static final int shareTemplate = 0x7f06010c;
        public static final int shareTo = 0x7f060103;
        public static final int sharefalse = 0x7f060105;
        public static final int shareing = 0x7f060108;
        public static final int showLocal = 0x7f060116;
        public static final int showpassword = 0x7f060077;
        public static final int showsetting = 0x7f06006b;
        public static final int state = 0x7f060034;
        public static final int submib = 0x7f0600ce;
        public static final int submibing = 0x7f0600d3;
        public static final int summary = 0x7f06001d;
        public static final int sxtv = 0x7f060013;
        public static final int toAddCommand = 0x7f0600f6;
        public static final int toEusureRegisterName = 0x7f0600d7;
        public static final int toSelectGlobalib = 0x7f0600b2;
        public static final int totalLoanNum = 0x7f060036;
        public static final int unKnowType = 0x7f0600e3;
        public static final int unknowcode = 0x7f060031;
        public static final int unknowstatic = 0x7f060030;
        public static final int unlockFalesMessage = 0x7f06011b;
        public static final int unlockSuccessMessage = 0x7f06011a;
        public static final int update = 0x7f0600b7;
        public static final int updateCheck = 0x7f0600bc;
        public static final int updateErr = 0x7f0600bb;
        public static final int updateIng = 0x7f0600ba;
        public static final int updateLater = 0x7f0600b9;
        public static final int updateMessage = 0x7f0600b8;
        public static final int userFeedBack = 0x7f06001f;
        public static final int userFeedBackFalse = 0x7f060024;
        public static final int userFeedBackHint = 0x7f060020;
        public static final int userFeedBackNull = 0x7f060021;
        public static final int userFeedBackSuccess = 0x7f060023;
        public static final int userFeedBacksending = 0x7f060022;
        public static final int userGetBook = 0x7f060052;
        public static final int userLogin = 0x7f060079;
        public static final int userzonetab = 0x7f06000a;
        public static final int waitToUnlock = 0x7f06011d;
        public static final int waitprompt = 0x7f060099;
    }
    public static final class style {
        public static final int ActionButtonStyle_Layout = 0x7f080014;
        public static final int ActionStyle_Layout = 0x7f080013;
        public static final int ActionTitleStyle_layout = 0x7f080015;
        public static final int AppBaseTheme = 0x7f08001e;
        public static final int AppTheme = 0x7f080000;
        public static final int BlockImageItem = 0x7f08001d;
        public static final int BlockOutline_Text = 0x7f08001b;
        public static final int BlockTextItem = 0x7f08001c;
        public static final int BlockTime_Text = 0x7f08001a;
        public static final int BlockTitle_Text = 0x7f080019;
        public static final int Button_Holo = 0x7f080002;
        public static final int Button_style = 0x7f08000d;
        public static final int CheckBox_Holo = 0x7f080004;
        public static final int ContentOverlay = 0x7f080017;
        public static final int FullScreen_Dialog = 0x7f08000b;
        public static final int Hint_ListView = 0x7f080010;
        public static final int Image_Button = 0x7f08000e;
        public static final int ListItem_Item = 0x7f080012;
        public static final int MainTool_Image = 0x7f08000f;
        public static final int Main_Edit = 0x7f080006;
        public static final int Main_Text = 0x7f080007;
        public static final int Profile_Edit = 0x7f080009;
        public static final int Profile_Line_layout = 0x7f08000a;
        public static final int ProgressBar = 0x7f080001;
        public static final int Prompt_Text = 0x7f080005;
        public static final int RadioButton_Holo = 0x7f08000c;
        public static final int RatingBar_Small = 0x7f080018;
        public static final int Scroll_Link = 0x7f080011;
        public static final int Spinner_Holo = 0x7f080003;
        public static final int Title_Text = 0x7f080008;
        public static final int searchWay_spinner = 0x7f080016;
    }
    public static final class styleable {
        /** Attributes that can be used with a BlockView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #BlockView_dividerColor com.telrivo.hzopac:dividerColor}</code></td><td>分割线中间画线的颜色</td></tr>
           <tr><td><code>{@link #BlockView_dividerhorizontalSpacing com.telrivo.hzopac:dividerhorizontalSpacing}</code></td><td>水平方向切割会存在间隔，间隔宽度</td></tr>
           <tr><td><code>{@link #BlockView_dividerverticalSpacing com.telrivo.hzopac:dividerverticalSpacing}</code></td><td>垂直方向切割会存在间隔，间隔宽度</td></tr>
           </table>
           @see #BlockView_dividerColor
           @see #BlockView_dividerhorizontalSpacing
           @see #BlockView_dividerverticalSpacing
         */
        public static final int[] BlockView = {
            0x7f010004, 0x7f010005, 0x7f010006
        };
        /**
          <p>This symbol is the offset where the {@link com.telrivo.hzopac.R.attr#dividerhorizontalSpacing}
          attribute's value can be found in the {@link #BlockView} array.


          <p>Must be a dimension value, which
is a floating point number appended with a units abbreviation,
such as <code>14.5sp</code>.
Available units are px (pixels), dp (density-independent pixels),
sp (scaled pixels based on preferred font size), in (inches), and
mm (millimeters).

          @attr name com.telrivo.hzopac:dividerhorizontalSpacing
        */
        public static final int BlockView_dividerhorizontalSpacing = 0;
        /**
          <p>This symbol is the offset where the {@link com.telrivo.hzopac.R.attr#dividerverticalSpacing}
          attribute's value can be found in the {@link #BlockView} array.


          <p>Must be a dimension value, which
is a floating point number appended with a units abbreviation,
such as <code>14.5sp</code>.
Available units are px (pixels), dp (density-independent pixels),
sp (scaled pixels based on preferred font size), in (inches), and
mm (millimeters).

          @attr name com.telrivo.hzopac:dividerverticalSpacing
        */
        public static final int BlockView_dividerverticalSpacing = 1;
        /**
          <p>This symbol is the offset where the {@link com.telrivo.hzopac.R.attr#dividerColor}
          attribute's value can be found in the {@link #BlockView} array.


          <p>Must be a color value, in the form of either <code>#<i>rgb</i></code>,
<code>#<i>argb</i></code>,
<code>#<i>rrggbb</i></code>, or
<code>#<i>aarrggbb</i></code>.

          @attr name com.telrivo.hzopac:dividerColor
        */
        public static final int BlockView_dividerColor = 2;
        /** Attributes that can be used with a GallerPointView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #GallerPointView_defautlPoint com.telrivo.hzopac:defautlPoint}</code></td><td>默认显示的图标</td></tr>
           <tr><td><code>{@link #GallerPointView_pointCount com.telrivo.hzopac:pointCount}</code></td><td>显示点总数</td></tr>
           <tr><td><code>{@link #GallerPointView_pointSize com.telrivo.hzopac:pointSize}</code></td><td>点形状大小</td></tr>
           <tr><td><code>{@link #GallerPointView_selectPoint com.telrivo.hzopac:selectPoint}</code></td><td>选中显示的图标</td></tr>
           </table>
           @see #GallerPointView_defautlPoint
           @see #GallerPointView_pointCount
           @see #GallerPointView_pointSize
           @see #GallerPointView_selectPoint
         */
        public static final int[] GallerPointView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        /**
          <p>This symbol is the offset where the {@link com.telrivo.hzopac.R.attr#defautlPoint}
          attribute's value can be found in the {@link #GallerPointView} array.


          <p>Must be a reference to another
resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
or to a theme attribute in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".

          @attr name com.telrivo.hzopac:defautlPoint
        */
        public static final int GallerPointView_defautlPoint = 3;
        /**
          <p>This symbol is the offset where the {@link com.telrivo.hzopac.R.attr#pointCount}
          attribute's value can be found in the {@link #GallerPointView} array.


          <p>Must be a integer value, such as "<code>100</code>".

          @attr name com.telrivo.hzopac:pointCount
        */
        public static final int GallerPointView_pointCount = 0;
        /**
          <p>This symbol is the offset where the {@link com.telrivo.hzopac.R.attr#pointSize}
          attribute's value can be found in the {@link #GallerPointView} array.


          <p>Must be a integer value, such as "<code>100</code>".

          @attr name com.telrivo.hzopac:pointSize
        */
        public static final int GallerPointView_pointSize = 1;
        /**
          <p>This symbol is the offset where the {@link com.telrivo.hzopac.R.attr#selectPoint}
          attribute's value can be found in the {@link #GallerPointView} array.


          <p>Must be a reference to another
resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
or to a theme attribute in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".

          @attr name com.telrivo.hzopac:selectPoint
        */
        public static final int GallerPointView_selectPoint = 2;
    };
}
