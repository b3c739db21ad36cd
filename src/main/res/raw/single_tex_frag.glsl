// single_tex_frag
