/*
 * Only string constants, with no behaviour. The screen that puts an extra or posts an action and
 * the one that reads it must use the same constant, because the string value is what they share.
 */
package com.braredor.scan.scanningking.weight;

/**
 * Bundle keys and EventBus actions shared by the screens.
 */
public class Constant {
    /** key of the ArrayList<String> of picked image paths that the picker returns */
    public static final String SELECTED_RESULT_LIST = "select_result_list";

    /**
     * A Bundle stores entries by key value, so two keys sharing a string would overwrite each
     * other; every value here differs. Most values are the constant's name in lower case, but the
     * key above uses select_result_list.
     */
    public static final String SELECTED_PICTURE_POSITION = "selected_picture_position";
    public static final String ADD_PICTURE_STATE = "add_picture_state";
    public static final String ADD_PICTURE_SIZE = "add_picture_size";
    public static final String ADD_PICTURE_COUNT = "add_picture_count";
    public static final String CROP_PICTURE_REPLACE_STATE = "crop_picture_replace_state";
    public static final String SELECTED_PICTURE_REPLACE_STATE = "selected_picture_replace_state";
    public static final String SELECTED_PICTURE_CROP_STATE = "selected_picture_crop_state";
    public static final String FILE_TRANSLATED_TEXT = "file_translated_text";
    public static final String TRANSLATED_FROM_LANGUAGE = "translated_from_language";
    public static final String TRANSLATED_TO_LANGUAGE = "translated_to_language";

    /**
     * Every action starts with event_, which no bundle key above does, so no action string equals
     * a key.
     */
    public static final String EVENT_GO_BACK_MAIN = "event_go_back_main";
    public static final String EVENT_COUNT_TYPE_SELECT = "event_count_type_select";
    public static final String EVENT_CROP_OR_REPLACE_PICTURE = "event_crop_or_replace_picture";
    public static final String EVENT_PRELOAD_PICTURE = "event_preload_picture";
    public static final String EVENT_ROTATE_PICTURE = "event_rotate_picture";
    public static final String EVENT_ADD_PICTURE = "event_add_picture";
    public static final String EVENT_PICTURE_SORT = "event_picture_sort";
    public static final String EVENT_CROP_PICTURE = "event_crop_picture";
    public static final String EVENT_VIEWPAGER_ENABLED = "event_viewpager_enabled";
    public static final String EVENT_IMAGE_SHADOW_PICTURE = "event_image_shadow_picture";
    public static final String EVENT_DELETE_FILE_ITEM = "event_delete_file_item";
}
