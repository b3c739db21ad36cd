/*
 * Holds integer identifiers for array resources as compile-time constants that can be passed to
 * resource lookups.
 */
package com.tools.remove.unwanted.photos.techno.world;

public final class ArrayRes {
    public static final int select_open_source_list = 2131558400;
    public static final int select_save_dialog_list = 2131558401;
    public static final int text_pref_list_hint = 2131558402;
    public static final int text_pref_list_hint_values = 2131558403;
    /**
     * The values and variants pair are declared out of numeric order, so their order here says
     * nothing about their identifier values.
     */
    public static final int text_pref_preassure_sensitivite_values = 2131558405;
    public static final int text_pref_preassure_sensitivite_variants = 2131558404;
}
