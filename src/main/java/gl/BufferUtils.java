/*
 * Copies float arrays into direct buffers that GL can read. It also builds a program from vertex
 * and fragment source, passing the shader handles back through an array.
 */
package gl;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** GL buffer and shader-program helpers. */
public final class BufferUtils {
    private BufferUtils() {}

    public static FloatBuffer createFloatBuffer(float[] values) {
        // The buffer is direct, four bytes per float and in native byte order, as GL calls that
        // read client memory need.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewound to 0 so GL reads from the first value.
        buffer.put(values).position(0);
        return buffer;
    }

    /** Compiles both shaders and links them; their handles go to shadersOut[0] and [1]. */
    public static int createProgram(String vertexSource, String fragmentSource, int[] shadersOut) {
        // shadersOut needs room for at least two handles.
        shadersOut[0] = compile(GLES20.GL_VERTEX_SHADER, vertexSource);
        shadersOut[1] = compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shadersOut[0]);
        GLES20.glAttachShader(program, shadersOut[1]);
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
