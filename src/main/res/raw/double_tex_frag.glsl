// Fragment shader with two textures mixed by a factor.
precision mediump float;
uniform sampler2D u_texture0;
uniform sampler2D u_texture1;
uniform float u_mix;
varying vec2 v_texCoord;

void main() {
    gl_FragColor = mix(texture2D(u_texture0, v_texCoord), texture2D(u_texture1, v_texCoord), u_mix);
}
