package com.sysarel.uikit;

public final class R {
    private R() {}

    public static final class drawable {
        public static int icon_detail_check = 2131231144;
        public static int icon_detail_drag_handle = 2131231154;
        public static int icon_detail_notification = 2131231166;
        public static int icon_detail_smiley = 2131231184;
        public static int icon_detail_warning = 2131231187;
        public static int icon_navigation_chevron_down = 2131231205;
        public static int icon_navigation_close = 2131231210;

        private drawable() {}
    }

    public static final class dimen {
        public static int button_style_pill = 2131165281;
        public static int button_style_sharp = 2131165282;
        public static int button_style_smooth = 2131165283;
        public static int button_style_soft = 2131165284;
        public static int tag_style_pill = 2131166333;
        public static int tag_style_sharp = 2131166334;
        public static int tag_style_smooth = 2131166335;
        public static int tag_style_soft = 2131166336;

        private dimen() {}
    }

    public static final class font {
        public static int inter_black = 2131296256;
        public static int inter_black_italic = 2131296257;
        public static int inter_bold = 2131296258;
        public static int inter_bold_italic = 2131296259;
        public static int inter_regular = 2131296260;
        public static int inter_regular_italic = 2131296261;
        public static int inter_semibold = 2131296262;
        public static int inter_semibold_italic = 2131296263;

        private font() {}
    }

    public static final class raw {
        public static int loading = 2131951629;
        public static int rent_indicator = 2131951630;
        public static int wf_dynamic_colors = 2131951631;
        public static int wf_static_colors = 2131951633;
        public static int wf_ui_config = 2131951635;

        private raw() {}
    }

    public static final class string {
        public static int description_wunder_action_sheet_drag_handle = 2132017672;
        public static int description_wunder_banner_icon_end = 2132017673;
        public static int description_wunder_banner_icon_start = 2132017674;
        public static int description_wunder_button_icon_middle = 2132017675;
        public static int description_wunder_button_icon_right = 2132017676;
        public static int description_wunder_checkbox = 2132017677;
        public static int description_wunder_divider = 2132017678;
        public static int description_wunder_list_item_paragraph_icon_end = 2132017679;
        public static int description_wunder_list_item_paragraph_icon_start = 2132017680;
        public static int description_wunder_list_item_subheading_dropdown = 2132017681;
        public static int description_wunder_radio_button = 2132017682;
        public static int description_wunder_scrim = 2132017683;
        public static int description_wunder_shimmer_animation = 2132017684;
        public static int description_wunder_tag_icon_middle = 2132017685;
        public static int description_wunder_tag_icon_right = 2132017686;
        public static int description_wunder_toggle = 2132017687;
        public static int description_wunder_toggle_thumb = 2132017688;
        public static int description_wunder_toolbar_icon_end = 2132017689;
        public static int description_wunder_toolbar_icon_start = 2132017690;
        public static int transition_wunder_checkbox = 2132019483;
        public static int transition_wunder_checkbox_check = 2132019484;
        public static int transition_wunder_checkbox_check_shift = 2132019485;

        private string() {}
    }
}
