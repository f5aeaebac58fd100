/*
 * Animates a field of point sprites with OpenGL ES 2.0. createParticles must run first: it builds
 * the particles and one interleaved direct float buffer, then sets ready. draw then moves each
 * particle on the CPU, copies its five floats into the buffer and draws them all as GL_POINTS in
 * one call. draw reads the program, texture, matrices and attribute locations from fields it does
 * not assign.
 */
package app.particles;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Random;

import util.RandomRange;

public final class ParticleRenderer {
    public int count;
    public Context context;
    public int mvpMatrixLoc;
    public int program;
    public boolean ready;
    public float[] mvpMatrix;
    public float[] projectionMatrix;
    public int sizeAttLoc;
    public int texture;
    public float[] viewMatrix;
    public FloatBuffer vtcsBuffer;
    public float[] vtcsDataTab;
    public ArrayList particles;
    public int positionAttLoc;
    public int opacityAttLoc;

    public final void draw() {
        if (this.ready) {
            GLES20.glEnable(GLES20.GL_BLEND);
            // This blend expects premultiplied color: the source is added in full, and the
            // destination is scaled by one minus the source alpha.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            GLES20.glUseProgram(this.program);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.texture);
            Matrix.setIdentityM(this.viewMatrix, 0);
            Matrix.frustumM(this.projectionMatrix, 0, -1.0f, 1.0f, -1.0f, 1.0f, 1.0f, 100.0f);
            // The camera sits at z = 1 looking at the origin, so particles at z = 0 lie on the
            // near plane and span -1 to 1 on both axes.
            Matrix.setLookAtM(this.viewMatrix, 0, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
            Matrix.multiplyMM(this.mvpMatrix, 0, this.projectionMatrix, 0, this.viewMatrix, 0);
            for (int index = 0; index < this.particles.size(); index++) {
                // Each particle uses five floats: x, y, z, size and opacity.
                int offset = index * 5;
                Particle particle = (Particle) this.particles.get(index);
                particle.x += particle.drift;
                // y falls by fadeRate on each draw; at 0.004 a particle needs 500 draws to go from
                // 1 to -1.
                particle.y -= particle.fadeRate;
                // The angle turns by angleSpeed times a jitter in [0.9, 1.1), in the particle's
                // direction, then wraps into [-π, π]. For example, 3.1 plus 0.2 gives 3.3, which
                // wraps to about -2.98.
                particle.angle = (float) (((double) particle.angle) + (((double) particle.direction) * (((double) particle.angleSpeed) * (0.9d + (Math.random() / 5.0d)))));
                if (((double) particle.angle) > Math.PI) {
                    particle.angle = (float) (((double) particle.angle) - 2 * Math.PI);
                }
                if (((double) particle.angle) < -Math.PI) {
                    particle.angle = (float) (((double) particle.angle) + 2 * Math.PI);
                }
                // A particle below the bottom edge restarts at the top with freshly rolled values.
                if (particle.y < -1.0f) {
                    particle.y = 1.0f;
                    particle.reset();
                }
                this.vtcsDataTab[offset] = particle.x;
                this.vtcsDataTab[offset + 1] = particle.y;
                this.vtcsDataTab[offset + 2] = 0.0f;
                this.vtcsDataTab[offset + 3] = particle.scale;
                this.vtcsDataTab[offset + 4] = particle.alpha;
                // Only this particle's slice is rewritten. The position is rewound because GLES20
                // reads a Buffer from its current position.
                this.vtcsBuffer.position(offset);
                this.vtcsBuffer.put(this.vtcsDataTab, offset, 5);
                this.vtcsBuffer.position(0);
            }
            this.vtcsBuffer.position(0);
            // A stride of 20 bytes is five 4-byte floats. The buffer position picks each
            // attribute's start: 0 for xyz, 3 for size and 4 for opacity.
            GLES20.glVertexAttribPointer(this.positionAttLoc, 3, GLES20.GL_FLOAT, false, 20, this.vtcsBuffer);
            GLES20.glEnableVertexAttribArray(this.positionAttLoc);
            this.vtcsBuffer.position(0);
            this.vtcsBuffer.position(3);
            GLES20.glVertexAttribPointer(this.sizeAttLoc, 1, GLES20.GL_FLOAT, false, 20, this.vtcsBuffer);
            GLES20.glEnableVertexAttribArray(this.sizeAttLoc);
            this.vtcsBuffer.position(0);
            this.vtcsBuffer.position(4);
            GLES20.glVertexAttribPointer(this.opacityAttLoc, 1, GLES20.GL_FLOAT, false, 20, this.vtcsBuffer);
            GLES20.glEnableVertexAttribArray(this.opacityAttLoc);
            this.vtcsBuffer.position(0);
            GLES20.glUniformMatrix4fv(this.mvpMatrixLoc, 1, false, this.mvpMatrix, 0);
            // count matches the particle list only because createParticles sets both together.
            GLES20.glDrawArrays(GLES20.GL_POINTS, 0, this.count);
            GLES20.glDisableVertexAttribArray(this.positionAttLoc);
            GLES20.glDisableVertexAttribArray(this.sizeAttLoc);
            GLES20.glDisableVertexAttribArray(this.opacityAttLoc);
            GLES20.glUseProgram(0);
            GLES20.glDisable(GLES20.GL_BLEND);
        }
    }

    public final void createParticles(int count) {
        this.count = count;
        // Earlier particles are discarded, and each new one gets its own Random. reset keeps the
        // starting y from RandomRange, so the field begins scattered rather than lined up at the
        // top.
        this.particles.clear();
        Random random = new Random();
        for (int index = 0; index < this.count; index++) {
            float startX = RandomRange.nextFloat(random, 2.0f, 1.0f);
            float startY = RandomRange.nextFloat(random, 2.0f, 1.0f);
            Particle particle = new Particle();
            particle.scale = 1.0f;
            particle.alpha = 1.0f;
            particle.random = new Random();
            particle.x = startX;
            particle.y = startY;
            particle.reset();
            this.particles.add(particle);
        }
        float[] data = new float[(this.count * 5)];
        this.vtcsDataTab = data;
        // Five 4-byte floats per particle means 100 particles need 2000 bytes; GL expects native
        // byte order.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(this.count * 20);
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        floatBuffer.put(data);
        floatBuffer.position(0);
        this.vtcsBuffer = floatBuffer;
        // ready is set last, so draw does nothing until the buffer exists.
        this.ready = true;
    }
}
