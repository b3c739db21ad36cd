// double_tex_frag
