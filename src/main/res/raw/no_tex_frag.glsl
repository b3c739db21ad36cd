// no_tex_frag
