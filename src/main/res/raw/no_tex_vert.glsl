// no_tex_vert
