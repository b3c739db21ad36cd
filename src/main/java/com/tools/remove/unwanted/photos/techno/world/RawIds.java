/*
 * Fixed int ids for nine raw resources, consecutive from 0x7f050000 to 0x7f050008 in name order.
 */
package com.tools.remove.unwanted.photos.techno.world;

public final class RawIds {

    /**
     * Written in decimal; 2131034112 equals 0x7f050000, so it starts the same sequence as the hex
     * values below.
     */
    public static final int bg_for_land_pics = 2131034112;
    public static final int bg_for_port_pics = 0x7f050001;
    public static final int double_tex_frag = 0x7f050002;
    public static final int double_tex_vert = 0x7f050003;
    public static final int gtm_analytics = 0x7f050004;
    public static final int no_tex_frag = 0x7f050005;
    public static final int no_tex_vert = 0x7f050006;
    public static final int single_tex_frag = 0x7f050007;
    public static final int single_tex_vert = 0x7f050008;
}
