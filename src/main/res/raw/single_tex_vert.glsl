// single_tex_vert
