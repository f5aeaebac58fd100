/*
 * Runs one of two particle behaviours, chosen by the constructor. The three-array constructor
 * gives variant 1, a randomly placed particle whose lifeFactor and scale share one curve. The
 * six-argument constructor gives variant 0, a clipped particle whose placement, spin and clip
 * height depend on its type. Each override switches on variant and defers to Particle for the
 * cases it leaves out. initInterpolators must run before resetProgress or updateRotation, because
 * variant 1's lifeFactor and variant 0's rotation read the interpolator field it creates.
 */
package app.effect.particle;

import app.effect.MultiStopInterpolator;

import util.RandomRange;

public final class BurstParticle extends Particle {
	public final int variant;
	public MultiStopInterpolator interpolator;

	public BurstParticle(int[] frames, int[] widths, int[] heights) {
		super(frames, widths, heights);
		this.variant = 1;
	}

	public BurstParticle(int[] frames, int[] widths, int[] heights, int type, int[] typeFrames, boolean repeat) {
		super(frames, widths, heights, type, typeFrames, repeat);
		this.variant = 0;
	}

	@Override
	public void randomizeRotation() {
		switch (variant) {
			case 0:
				switch (type) {
					case 1:
						rotationStart = 0;
						// Gives an end angle in [-1080, 1080): for nextFloat 0.75, (1.5 - 1) *
						// 1080 = 540.
						rotationEnd = ((random.nextFloat() * 2f) - 1f) * 360f * 3f;
						return;

					case 2:
						rotationStart = 0;
						rotationEnd = 0;
						return;

					default:
				}
				return;

			default:
				super.randomizeRotation();
				return;
		}
	}

	@Override
	public final void initialize() {
		switch (variant) {
			case 0:
				float minDimension = Math.min(bitmapWidth, bitmapHeight);
				float shortSize = minDimension / 1.5f;
				// ratio is the first frame's height once that frame is scaled to width shortSize,
				// so frameWidths[0] must be nonzero. Example: a 1080x1920 bitmap gives shortSize
				// 720, and a 200x100 frame then gives ratio 360.
				float ratio = frameHeights[0] * shortSize / frameWidths[0];
				switch (type) {
					case 0:
						// Type 0 stays put. With the numbers above, xStart = widthScale * (1 -
						// 720/1080 * 1.1) ≈ 0.267 * widthScale.
						xEnd = (xStart = widthScale - shortSize / (float) bitmapWidth * widthScale * 1.1f);
						yEnd = yStart = heightScale - ratio / (float) bitmapHeight * heightScale * 1.21f;
						return;

					case 1:
						xStart = widthScale - shortSize * 1f / (float) bitmapWidth * widthScale * 1.1f;
						yStart = heightScale - ratio * 1f / (float) bitmapHeight * heightScale * 1.21f;
						// Type 1 ends beyond -widthScale. randomOffset lies in (-1, 0] and feeds
						// only the vertical end.
						xEnd = -widthScale * 1.1f;
						float randomOffset = -random.nextFloat();
						yEnd = android.support.v4.media.MathHelpers.subtractMulDiv(heightScale, 3f, 4f, randomOffset * heightScale / 4f);
						return;

					case 2:
						// Type 2 is also stationary, inset from the widthScale and heightScale
						// edges by one current frame.
						xEnd = (xStart = widthScale - (float) getFrameWidth() * 1f / (float) bitmapWidth * widthScale);
						yEnd = yStart = heightScale - (float) getFrameHeight() * 1f / (float) bitmapHeight * heightScale;
						return;

					default:
						return;
				}

			default:
				xEnd = (xStart = RandomRange.nextFloat(random, 2f, 1f) * widthScale);
				yEnd = yStart = RandomRange.nextFloat(random, 2f, 1f) * heightScale;
				return;
		}
	}

	@Override
	public void randomizeScale() {
		switch (variant) {
			case 1:
				scaleStart = com.google.android.gms.internal.ads.a_2.k(random, 0.3f, 0.3f);
				// updateScale for this variant reads only scaleStart, multiplied by the shared
				// curve.
				scaleEnd = scaleStart;
				return;

			default:
				super.randomizeScale();
				return;
		}
	}

	@Override
	public final void resetProgress() {
		switch (variant) {
			case 0:
				lifeFactor = 1f;
				return;

			default:
				// For this variant, interpolator is the same object as interpolatorScale, so
				// lifeFactor and scale rise and fall together.
				lifeFactor = interpolator.getInterpolation(progress);
				return;
		}
	}

	@Override
	public final void updateRotation() {
		switch (variant) {
			case 0:
				switch (type) {
					case 0:
						// Type 0 takes the curve's output directly as the angle and ignores
						// rotationStart and rotationEnd.
						rotation = interpolator.getInterpolation(progress);
						return;

					case 1:
						// The wobble curve drives only the first half of progress, which matches
						// isLotusLampParticle returning progress < 0.5 for type 1.
						if (progress <= 0.5f) rotation = interpolator.getInterpolation(progress);
						else super.updateRotation();
						return;

					case 2:
						rotation = 0;
						return;

					default:
				}
				return;

			// Variant 1 leaves rotation untouched.
			default:
		}
	}

	@Override
	public final void updateScale() {
		switch (variant) {
			case 0:
				scale = 1f;
				return;

			default:
				scale = scaleStart * interpolatorScale.getInterpolation(progress);
				return;
		}
	}

	@Override
	public boolean isLotusLampParticle() {
		switch (variant) {
			case 0:
				switch (type) {
					case 0:
						return true;

					case 1:
						return progress < 0.5f;

					default:
						return (Object) this instanceof LotusLampParticle;
				}

			default:
				return super.isLotusLampParticle();
		}

	}

	@Override
	public boolean isClipParticle() {
		switch (variant) {
			case 0:
				return true;

			default:
				return super.isClipParticle();
		}
	}

	@Override
	public final boolean isExpired() {
		switch (variant) {
			case 0:
				// Variant 0 expires as soon as elapsedTime equals lifetime. Variant 1 needs
				// elapsedTime to pass it.
				return elapsedTime >= lifetime;

			default:
				return elapsedTime > lifetime;
		}
	}

	@Override
	public final void initInterpolators() {
		switch (variant) {
			case 0:
				interpolatorX = new MultiStopInterpolator(0f, 0f, 1f);
				// X, Y and rotation share one instance. The separate interpolator holds the wobble
				// curve that updateRotation reads.
				interpolatorY = interpolatorX;
				interpolatorRotation = interpolatorX;
				interpolator = new MultiStopInterpolator(0f, -15f, 0f, 10f, 0f);
				return;

			default:
				super.initInterpolators();
				interpolator = new MultiStopInterpolator(0f, 1f, 0.5f, 0f);
				interpolatorScale = interpolator;
				return;
		}
	}

	@Override
	public void randomizeLifetime() {
		switch (variant) {
			case 0:
				// This fixed value replaces any range that initLifetime set up.
				lifetime = 10000;
				return;

			default:
				super.randomizeLifetime();
		}
	}

	@Override
	public void initLifetime() {
		switch (variant) {
			case 1:
				minLifetime = 3000;
				maxLifetime = 8000;
				return;

			default:
				super.initLifetime();
		}
	}

	@Override
	public void onStart() {
		switch (variant) {
			case 0:
				accelerationX = 0f;
				velocityX = 0f;
				// Velocity and acceleration both equal the frame height as a fraction of the
				// bitmap height, for example 100 / 1920 ≈ 0.052.
				velocityY = (accelerationY = (float) getFrameHeight() * 1f / (float) bitmapHeight);
				drag = 1f;
				return;

			default:
		}
	}

	@Override
	public void onResume() {
		switch (variant) {
			case 0:
				switch (type) {
					case 0:
					case 1:
						// Types 0 and 1 clip to a seventh of the shorter side, so 1080 gives 154.
						// Type 2 uses the same size as shortSize in initialize, which is 720 for
						// that bitmap.
						clipHeight = (int) (Math.min(bitmapWidth, bitmapHeight) / 7f);
						return;

					case 2:
						clipHeight = (int) (Math.min(bitmapWidth, bitmapHeight) / 1.5f);
						return;

					default:
				}
				return;

			default:
		}
	}
}
