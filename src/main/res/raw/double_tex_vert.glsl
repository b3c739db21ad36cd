// double_tex_vert
