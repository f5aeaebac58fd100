/*
 * Creates one GL ES 2.0 texture from a bitmap with linear filtering. It must run on a thread that
 * holds a current GL context.
 */
package textures;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/** Uploads a bitmap as a GL texture. */
public final class TextureUtils {
    private TextureUtils() {}

    /** The new texture's id; sizeOut, when given, gets the bitmap's width and height. */
    public static int createTexture(Bitmap bitmap, int[] sizeOut) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // Binding 0 afterwards stops later texture calls from changing this texture. A texture the
        // caller had bound before is not restored.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // When given, sizeOut needs at least two slots.
        if (sizeOut != null) {
            sizeOut[0] = bitmap.getWidth();
            sizeOut[1] = bitmap.getHeight();
        }
        return ids[0];
    }
}
