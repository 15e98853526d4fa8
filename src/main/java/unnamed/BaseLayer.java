package unnamed;

/** A GL background scene drawn by the shared ShaderProgram (the program handles are TexturedQuad's). */
public abstract class BaseLayer extends TexturedQuad {
}
