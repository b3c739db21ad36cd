/*
 * Holds integer identifiers for boolean resources as compile-time constants, and adds no behavior.
 */
package com.tools.remove.unwanted.photos.techno.world;

public final class BoolRes {
    public static final int abc_action_bar_embed_tabs = 2131296256;
    public static final int abc_action_bar_embed_tabs_pre_jb = 2131296257;
    public static final int abc_action_bar_expanded_action_views_exclusive = 2131296258;
    /**
     * As with the other entries, the declaration order does not follow the identifiers, so look
     * entries up by name rather than by position.
     */
    public static final int abc_allow_stacked_button_bar = 2131296260;
    public static final int abc_config_actionMenuItemAllCaps = 2131296262;
    public static final int abc_config_allowActionMenuItemTextWithIcon = 2131296261;
    public static final int abc_config_closeDialogWhenTouchOutside = 2131296263;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131296259;
}
