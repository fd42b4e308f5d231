/*
 * Copies the resource identifiers generated in R of com.webank.res into nested classes grouped by
 * resource type, so callers reach them through ResourceIds rather than R. The groups cover
 * attributes, colors, dimensions, drawables, view ids, layouts, mipmaps, raw files, strings,
 * styles and styleables. Each nested class copies its values once, when that nested class is first
 * initialized, and the outer class has no members of its own. The fields are plain static ints,
 * not final constants, so callers read them at run time and cannot use them as switch case labels.
 */
package com.webank.faceaction;

import com.webank.res.R;

public final class ResourceIds {
    /**
     * Attribute resource ids from R.attr, naming the attributes themselves; these differ from the
     * Styleable index values that locate the same attributes inside a styled-attribute array, even
     * where the names match, as with wbcf_bar_title.
     */
    public static final class Attr {
        /**
         * Field names repeat the R names exactly, mixing camelCase and snake_case; a new entry
         * must name an attribute that exists in R.attr, or this class fails to compile.
         */
        public static int wbcfSdkBaseBlue = R.attr.wbcfSdkBaseBlue;
        public static int wbcf_bar_title = R.attr.wbcf_bar_title;
        public static int wbcf_left_text = R.attr.wbcf_left_text;
        public static int wbcf_right_text = R.attr.wbcf_right_text;
        public static int wbcf_left_image = R.attr.wbcf_left_image;
        public static int wbcf_right_image_visible = R.attr.wbcf_right_image_visible;
        public static int wbcfGuideBgColor = R.attr.wbcfGuideBgColor;
        public static int wbcfResultTextColor = R.attr.wbcfResultTextColor;
        public static int wbcfReasonTextColor = R.attr.wbcfReasonTextColor;
        public static int wbcfResultQuitBtnTextColor = R.attr.wbcfResultQuitBtnTextColor;
        public static int wbcfUnReachHeight = R.attr.wbcfUnReachHeight;
        public static int wbcfReachHeight = R.attr.wbcfReachHeight;
        public static int wbcfUnReachColor = R.attr.wbcfUnReachColor;
        public static int wbcfReachColor = R.attr.wbcfReachColor;
        public static int wbcfUploadTextColor = R.attr.wbcfUploadTextColor;
        public static int wbcfTitleBarBg = R.attr.wbcfTitleBarBg;
        public static int wbcfFaceVerifyBgColor = R.attr.wbcfFaceVerifyBgColor;
        public static int wbcf_left_image_visible = R.attr.wbcf_left_image_visible;
    }

    /**
     * Color resource ids, not ARGB values: passing one where a color int is expected paints an
     * arbitrary color, so resolve it first with Resources.getColor or ContextCompat.getColor.
     */
    public static final class Color2 {
        public static int wbcf_sdk_guide_bg = R.color.wbcf_sdk_guide_bg;
        public static int wbcf_sdk_base_blue = R.color.wbcf_sdk_base_blue;
        public static int wbcf_result_text = R.color.wbcf_result_text;
        public static int wbcf_dlg_text = R.color.wbcf_dlg_text;
        public static int wbcf_grey_text = R.color.wbcf_grey_text;
        public static int wbcf_dlg_no_btn_text = R.color.wbcf_dlg_no_btn_text;
        public static int wbcf_sdk_verify_bg = R.color.wbcf_sdk_verify_bg;
        public static int wbcf_white = R.color.wbcf_white;
        public static int wbcf_loading_dot = R.color.wbcf_loading_dot;
        public static int wbcf_black_text = R.color.wbcf_black_text;
        public static int wbcf_grey_bg_white = R.color.wbcf_grey_bg_white;
        public static int wbcf_sdk_base_blue_white = R.color.wbcf_sdk_base_blue_white;
        public static int wbcf_red = R.color.wbcf_red;
        public static int wbcf_translucent_background = R.color.wbcf_translucent_background;
        public static int wbcf_grey_bg = R.color.wbcf_grey_bg;
        public static int wbcf_upload_bg = R.color.wbcf_upload_bg;
        public static int wbcf_button_color_press = R.color.wbcf_button_color_press;
        public static int wbcf_tips_color_white = R.color.wbcf_tips_color_white;
        public static int wbcf_gray_gap = R.color.wbcf_gray_gap;
    }

    /**
     * Dimension resource ids; Resources.getDimension or getDimensionPixelSize turns one into a
     * size for the current screen density before it can be used as a measurement.
     */
    public static final class Dimen {
        public static int wbcf_size1 = R.dimen.wbcf_size1;
        public static int wbcf_size2 = R.dimen.wbcf_size2;
        public static int wbcf_lips_word_size = R.dimen.wbcf_lips_word_size;
        public static int wbcf_dot_size = R.dimen.wbcf_dot_size;
        public static int wbcf_dot_margin = R.dimen.wbcf_dot_margin;
    }

    /**
     * Holds ids from R.drawable, so any drawable resource type fits here, not only backgrounds;
     * pass them to setBackgroundResource, setImageResource or getDrawable.
     */
    public static final class Background {
        public static int wbcf_button_bg = R.drawable.wbcf_button_bg;
        public static int wbcf_round_corner_bg = R.drawable.wbcf_round_corner_bg;
        public static int wbcf_round_corner_bg_press = R.drawable.wbcf_round_corner_bg_press;
        public static int wbcf_face_detect_gif = R.drawable.wbcf_face_detect_gif;
        public static int wbcf_eye_detect_gif = R.drawable.wbcf_eye_detect_gif;
        public static int wbcf_button_bg_cancle = R.drawable.wbcf_button_bg_cancle;
        public static int wbcf_round_corner_bg_cancel = R.drawable.wbcf_round_corner_bg_cancel;
    }

    /**
     * View ids from R.id for findViewById on an inflated view; a lookup returns null unless the
     * layout that was inflated declares that id.
     */
    public static final class Id2 {
        public static int wbcf_mid_title_bar = R.id.wbcf_mid_title_bar;
        public static int mid_background_main = R.id.mid_background_main;
        public static int face_upload_title = R.id.face_upload_title;
        public static int mid_bar_title = R.id.mid_bar_title;
        public static int mid_left_button = R.id.mid_left_button;
        public static int mid_left_text = R.id.mid_left_text;
        public static int mid_right_button = R.id.mid_right_button;
        public static int mid_right_text = R.id.mid_right_text;
        public static int mid_left_image = R.id.mid_left_image;
        public static int mid_right_image = R.id.mid_right_image;
        public static int wbcf_mid_root_view = R.id.wbcf_mid_root_view;
        public static int id_mid_detection_preview = R.id.id_mid_detection_preview;
        public static int wbcf_statusbar_view = R.id.wbcf_statusbar_view;
        public static int wbcf_translucent_view = R.id.wbcf_translucent_view;
        public static int wbcf_mid_contain = R.id.wbcf_mid_contain;
        public static int id_mid_card_frame_iv = R.id.id_mid_card_frame_iv;
        public static int mid_face_command = R.id.mid_face_command;
        public static int mid_lightIcon = R.id.mid_lightIcon;
        public static int mid_face_verify_gif = R.id.mid_face_verify_gif;
        public static int mid_previewLayout = R.id.mid_previewLayout;
        public static int mid_face_record_tip = R.id.mid_face_record_tip;
        public static int mid_tip_type = R.id.mid_tip_type;
        public static int mid_reading_gif = R.id.mid_reading_gif;
        public static int uploadLine = R.id.uploadLine;
        public static int uploadFace = R.id.uploadFace;
        public static int mid_uploadPb = R.id.mid_uploadPb;
        public static int upload_rl = R.id.upload_rl;
        public static int mid_fragment_container = R.id.mid_fragment_container;
        public static int mid_verify_result_sucess = R.id.mid_verify_result_sucess;
        public static int mid_verify_result_fail = R.id.mid_verify_result_fail;
        public static int mid_reasonLl = R.id.mid_reasonLl;
        public static int mid_reason = R.id.mid_reason;
        public static int mid_reason2 = R.id.mid_reason2;
        public static int mid_reason3 = R.id.mid_reason3;
        public static int mid_retry_button = R.id.mid_retry_button;
        public static int mid_exit_button = R.id.mid_exit_button;
        public static int mid_complete_button = R.id.mid_complete_button;
        public static int wbcf_mid_protocal_title_bar = R.id.wbcf_mid_protocal_title_bar;
        public static int wbcf_mid_protocol_left_button = R.id.wbcf_mid_protocol_left_button;
        public static int wbcf_mid_protocol_webview = R.id.wbcf_mid_protocol_webview;
        public static int wbcf_mid_dialog_tip = R.id.wbcf_mid_dialog_tip;
        public static int wbcf_mid_dialog_title = R.id.wbcf_mid_dialog_title;
        public static int wbcf_mid_button_no = R.id.wbcf_mid_button_no;
        public static int wbcf_mid_button_yes = R.id.wbcf_mid_button_yes;
    }

    /**
     * Layout resource ids, passed to LayoutInflater.inflate or setContentView; the view ids in Id2
     * are found only inside the layout that declares them.
     */
    public static final class Layout {
        public static int wbcfmid_title_bar_layout = R.layout.wbcfmid_title_bar_layout;
        public static int wbcfmid_base_fragment_layout = R.layout.wbcfmid_base_fragment_layout;
        public static int wbcfmid_face_verify_layout = R.layout.wbcfmid_face_verify_layout;
        public static int wbcfmid_verify_result_layout = R.layout.wbcfmid_verify_result_layout;
        public static int wbcfmid_face_protocol_layout = R.layout.wbcfmid_face_protocol_layout;
        public static int wbcfmid_dialog_layout = R.layout.wbcfmid_dialog_layout;
        public static int wbcfmid_face_record_layout = R.layout.wbcfmid_face_record_layout;
        public static int wbcfmid_video_upload_layout = R.layout.wbcfmid_video_upload_layout;
    }

    /**
     * Ids from R.mipmap rather than R.drawable, though getDrawable and setImageResource accept
     * both; changing a field here to an R.drawable name compiles only if that drawable exists.
     */
    public static final class Image {
        public static int wbcf_back_ic = R.mipmap.wbcf_back_ic;
        /**
         * wbcf_face_detect_0 to wbcf_face_detect_4 form a numbered series of five entries; a frame
         * added in resources must also get a field here, because nothing builds this list
         * automatically.
         */
        public static int wbcf_face_detect_0 = R.mipmap.wbcf_face_detect_0;
        public static int wbcf_face_detect_1 = R.mipmap.wbcf_face_detect_1;
        public static int wbcf_face_detect_2 = R.mipmap.wbcf_face_detect_2;
        public static int wbcf_face_detect_3 = R.mipmap.wbcf_face_detect_3;
        public static int wbcf_face_detect_4 = R.mipmap.wbcf_face_detect_4;
        /**
         * wbcf_eye_detect_0000 to wbcf_eye_detect_0009 form a second series of ten entries with
         * four-digit suffixes, so code that builds names or indexes them must cover 0 to 9 only.
         */
        public static int wbcf_eye_detect_0000 = R.mipmap.wbcf_eye_detect_0000;
        public static int wbcf_eye_detect_0001 = R.mipmap.wbcf_eye_detect_0001;
        public static int wbcf_eye_detect_0002 = R.mipmap.wbcf_eye_detect_0002;
        public static int wbcf_eye_detect_0003 = R.mipmap.wbcf_eye_detect_0003;
        public static int wbcf_eye_detect_0004 = R.mipmap.wbcf_eye_detect_0004;
        public static int wbcf_eye_detect_0005 = R.mipmap.wbcf_eye_detect_0005;
        public static int wbcf_eye_detect_0006 = R.mipmap.wbcf_eye_detect_0006;
        public static int wbcf_eye_detect_0007 = R.mipmap.wbcf_eye_detect_0007;
        public static int wbcf_eye_detect_0008 = R.mipmap.wbcf_eye_detect_0008;
        public static int wbcf_eye_detect_0009 = R.mipmap.wbcf_eye_detect_0009;
        public static int wbcf_face_outline = R.mipmap.wbcf_face_outline;
        public static int wbcf_face_outline_bg = R.mipmap.wbcf_face_outline_bg;
        public static int wbcf_upload_line = R.mipmap.wbcf_upload_line;
        public static int wbcf_upload_face = R.mipmap.wbcf_upload_face;
        public static int wbcf_upload_success = R.mipmap.wbcf_upload_success;
        public static int wbcf_upload_failed = R.mipmap.wbcf_upload_failed;
        public static int wbcf_shelter = R.mipmap.wbcf_shelter;
        public static int wbcf_light = R.mipmap.wbcf_light;
    }

    /**
     * Despite the class name these are R.raw ids, not text: Resources.openRawResource(id) returns
     * an InputStream over the raw file, and getString on one of these ids fails.
     */
    public static final class TipString {
        public static int wbcf_blinking = R.raw.wbcf_blinking;
        public static int wbcf_open_mouth = R.raw.wbcf_open_mouth;
        public static int wbcf_shake_head = R.raw.wbcf_shake_head;
        public static int wbcf_keep_light = R.raw.wbcf_keep_light;
        public static int wbcf_in_mos = R.raw.wbcf_in_mos;
        public static int wbcf_near_phone = R.raw.wbcf_near_phone;
        public static int wbcf_keep_face_in = R.raw.wbcf_keep_face_in;
        public static int wbcf_good = R.raw.wbcf_good;
    }

    /**
     * Inside ResourceIds this nested class hides java.lang.String, so any text-typed field added
     * anywhere in ResourceIds must be written as java.lang.String to compile as intended.
     */
    public static final class String {
        /**
         * String resource ids; Context.getString(id) or TextView.setText(int) resolves the text,
         * while concatenating the field itself yields its number, not the message.
         */
        public static int app_name = R.string.app_name;
        public static int wbcf_network_fail = R.string.wbcf_network_fail;
        public static int wbcf_get_pic_failed = R.string.wbcf_get_pic_failed;
        public static int wbcf_tips_open_notification_permission = R.string.wbcf_tips_open_notification_permission;
        public static int wbcf_go_set = R.string.wbcf_go_set;
        public static int wbcf_blink = R.string.wbcf_blink;
        public static int wbcf_near = R.string.wbcf_near;
        public static int wbcf_open_mouth = R.string.wbcf_open_mouth;
        public static int wbcf_shake_head = R.string.wbcf_shake_head;
        public static int wbcf_faraway = R.string.wbcf_faraway;
        public static int wbcf_keep_face_in = R.string.wbcf_keep_face_in;
        public static int wbcf_open_camera_permission = R.string.wbcf_open_camera_permission;
        public static int wbcf_complete_verify = R.string.wbcf_complete_verify;
        public static int wbcf_app_name = R.string.wbcf_app_name;
        public static int wbcf_network_not_surport = R.string.wbcf_network_not_surport;
        public static int wbcf_network_error = R.string.wbcf_network_error;
        public static int wbcf_sure = R.string.wbcf_sure;
        public static int wbcf_reconncet_camera_failed = R.string.wbcf_reconncet_camera_failed;
        public static int wbcf_verify_error = R.string.wbcf_verify_error;
        public static int wbcf_tips_open_permission = R.string.wbcf_tips_open_permission;
        public static int wbcf_quit_verify = R.string.wbcf_quit_verify;
        public static int wbcf_tips = R.string.wbcf_tips;
        public static int wbcf_try_again = R.string.wbcf_try_again;
        public static int wbcf_no_try = R.string.wbcf_no_try;
        public static int wbcf_giveup_verify_tips = R.string.wbcf_giveup_verify_tips;
        public static int wbcf_verify_failed = R.string.wbcf_verify_failed;
        public static int wbcf_verify_success = R.string.wbcf_verify_success;
        public static int wbcf_request_fail = R.string.wbcf_request_fail;
        public static int wbcf_giveup_verify = R.string.wbcf_giveup_verify;
        public static int wbcf_no_face = R.string.wbcf_no_face;
        public static int wbcf_error_msg = R.string.wbcf_error_msg;
        public static int wbcf_face_verify = R.string.wbcf_face_verify;
        public static int wbcf_face_upload = R.string.wbcf_face_upload;
        public static int wbcf_keep_bright = R.string.wbcf_keep_bright;
        public static int wbcf_open_audio_permission = R.string.wbcf_open_audio_permission;
        public static int wbcf_video_record_failed = R.string.wbcf_video_record_failed;
        public static int wbcf_verify_timeout_tips_active_detect = R.string.wbcf_verify_timeout_tips_active_detect;
        public static int wbcf_verify_timeout = R.string.wbcf_verify_timeout;
        public static int wbcf_verify_tips_noface = R.string.wbcf_verify_tips_noface;
        public static int wbcf_cancle = R.string.wbcf_cancle;
    }

    /**
     * Style resource ids, usable with setTheme before views are created or as a dialog theme; the
     * two wbcfMidFaceTheme entries are alternatives picked by the caller.
     */
    public static final class Style {
        public static int wbcfMidFaceThemeBlack = R.style.wbcfMidFaceThemeBlack;
        public static int wbcfMidFaceThemeWhite = R.style.wbcfMidFaceThemeWhite;
        public static int WbcfAlertButton_No = R.style.WbcfAlertButton_No;
        public static int WbcfAlertButton_Yes = R.style.WbcfAlertButton_Yes;
        public static int wbcf_white_text_16sp_style = R.style.wbcf_white_text_16sp_style;
    }

    /**
     * Styled-attribute arrays and their index constants: obtainStyledAttributes(attrs,
     * WbcfTitleBarAttr) returns a TypedArray whose getters take the matching index fields, and an
     * index is only valid with its own array.
     */
    public static final class Styleable {
        /**
         * The field holds the same array object as R.styleable.WbcfTitleBarAttr, not a copy, so
         * writing into it changes what R exposes; reassigning the non-final field redirects every
         * later caller.
         */
        public static int[] WbcfTitleBarAttr = R.styleable.WbcfTitleBarAttr;
        /**
         * Index fields give positions inside WbcfTitleBarAttr; for example
         * typedArray.getString(WbcfTitleBarAttr_wbcf_bar_title) reads the title only when that
         * array was used to obtain the TypedArray.
         */
        public static int WbcfTitleBarAttr_wbcf_bar_title = R.styleable.WbcfTitleBarAttr_wbcf_bar_title;
        public static int WbcfTitleBarAttr_wbcf_left_text = R.styleable.WbcfTitleBarAttr_wbcf_left_text;
        public static int WbcfTitleBarAttr_wbcf_right_text = R.styleable.WbcfTitleBarAttr_wbcf_right_text;
        public static int WbcfTitleBarAttr_wbcf_left_image = R.styleable.WbcfTitleBarAttr_wbcf_left_image;
        public static int WbcfTitleBarAttr_wbcf_right_image_visible = R.styleable.WbcfTitleBarAttr_wbcf_right_image_visible;
        public static int WbcfTitleBarAttr_wbcf_left_image_visible = R.styleable.WbcfTitleBarAttr_wbcf_left_image_visible;
        /**
         * Second attribute group, with four indices for the reach and unreach heights and colors;
         * these indices belong to WbcfUploadLoadingView and give wrong values if used with
         * WbcfTitleBarAttr.
         */
        public static int[] WbcfUploadLoadingView = R.styleable.WbcfUploadLoadingView;
        /**
         * Height entries are read as dimensions, for example with getDimension or
         * getDimensionPixelSize, and the color entries with getColor, each taking a fallback used
         * when the attribute is absent.
         */
        public static int WbcfUploadLoadingView_wbcfUnReachHeight = R.styleable.WbcfUploadLoadingView_wbcfUnReachHeight;
        public static int WbcfUploadLoadingView_wbcfReachHeight = R.styleable.WbcfUploadLoadingView_wbcfReachHeight;
        public static int WbcfUploadLoadingView_wbcfUnReachColor = R.styleable.WbcfUploadLoadingView_wbcfUnReachColor;
        public static int WbcfUploadLoadingView_wbcfReachColor = R.styleable.WbcfUploadLoadingView_wbcfReachColor;
    }
}
