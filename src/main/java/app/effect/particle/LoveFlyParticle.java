/*
 * A leader, with leader null, moves by the base update; a follower ignores its own progress,
 * expiring and taking its alpha with its leader.
 */
package app.effect.particle;

/**
 * Hearts flying in groups: a group's heart flies up the screen and its 7 followers (leader set,
 * slot 0..6) circle it; the hearts of later groups (first set) fly the first group's course.
 */
public final class LoveFlyParticle extends Particle {
    public LoveFlyParticle first;
    public LoveFlyParticle leader;
    public int slot;

    public LoveFlyParticle(int[] frames, int[] widths, int[] heights) {
        super(frames, widths, heights);
    }

    @Override
    public boolean isExpired() {
        return leader == null ? progress >= 1f : leader.progress >= 1f;
    }

    @Override
    public void setDefaultY() {
        if (first != null) {
            yStart = first.yStart;
            yEnd = first.yEnd;
        } else {
            yStart = -heightScale * 1.1f;
            yEnd = heightScale * 1.1f;
        }
    }

    @Override
    public void updatePositionAndAlpha() {
        if (leader == null) {
            super.updatePositionAndAlpha();
            return;
        }
        // Slots sit 2π/7 apart and the ring turns twice per leader life; slot 0 at progress 0 sits
        // 0.1 widthScale along +x from the leader. Position is read from the leader as this runs,
        // so a follower updated before its leader in a frame trails by one update.
        double angle = 2 * Math.PI * slot / 7 + leader.progress * 4 * Math.PI;
        posX = leader.posX + (float) Math.cos(angle) * 0.1f * widthScale;
        posY = leader.posY + (float) Math.sin(angle) * 0.1f * heightScale;
        alpha = leader.alpha;
    }
}
