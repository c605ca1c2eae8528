/*
 * Turns an origin and a target into a burst of particles. The axis is normalized, then for each
 * particle it is rotated by half the inaccuracy angle around a random unit axis. The start point
 * is jittered by spawnSpread, and the direction is rounded to four decimals. Each particle goes to
 * the sink with count 0 and the rounded speed, and the sink is flushed once at the end.
 */
package xopi.jujutsucraft_fix.particle;

/**
 * Émission en cône des particules de {@code ParticleGeneratorProcedure} :
 * chaque particule part de l'origine, dispersée, dans une direction tirée
 * autour de l'axe origine → cible.
 */
public final class ConeParticleBurst {

    private final double spawnSpread;
    private final int count;
    private final double inaccuracyDegrees;
    private final double speed;
    private final float speedArgument;

    public ConeParticleBurst(double spawnSpread, double count,
                             double inaccuracyDegrees, double speed) {
        this.spawnSpread = spawnSpread;
        // A count below 1 becomes 1, and a fraction is truncated, so 3.7 gives 3. NaN survives
        // Math.max and casts to 0, which emits nothing.
        this.count = (int) Math.max(count, 1.0);
        this.inaccuracyDegrees = inaccuracyDegrees;
        this.speed = speed;
        // Vitesse non finie : NaN, rejeté par isValid().
        this.speedArgument = Double.isFinite(speed) ? FourDecimals.asFloat(speed) : Float.NaN;
    }

    public boolean isValid() {
        // Rejects a non-finite speed and any speed still negative after rounding. A speed of
        // -0.00004 formats as -0.0000, which gives -0.0f; that is not below zero, so it passes.
        return Double.isFinite(speed) && !(speedArgument < 0.0F);
    }

    public void emit(ParticleSink sink,
                     double fromX, double fromY, double fromZ,
                     double toX,   double toY,   double toZ) {
        double dx = toX - fromX;
        double dy = toY - fromY;
        double dz = toZ - fromZ;

        double len = Math.sqrt(dx * dx + dy * dy + dz * dz);

        // When origin and target are the same point, the direction stays the zero vector. Every
        // rotation term is then zero, so all particles get a zero direction.
        if (len != 0.0) {
            dx /= len;
            dy /= len;
            dz /= len;
        }

        // The half-angle is used, so an inaccuracy of 30 rotates by 15 degrees.
        double angleRad = Math.toRadians(inaccuracyDegrees * 0.5);

        double cos = Math.cos(angleRad);
        double sin = Math.sin(angleRad);

        for (int i = 0; i < count; i++) {
            double ndx = dx;
            double ndy = dy;
            double ndz = dz;

            // With zero inaccuracy no random axis is drawn, and every particle keeps the exact
            // axis.
            if (inaccuracyDegrees != 0.0) {
                double rx = Math.random() - 0.5;
                double ry = Math.random() - 0.5;
                double rz = Math.random() - 0.5;

                double l2 = Math.sqrt(rx * rx + ry * ry + rz * rz);

                // The axis is not forced to be perpendicular to the direction. So the angle
                // between the new and the original direction is at most the half-angle, and the
                // rotation keeps unit length.
                if (l2 != 0.0) {
                    rx /= l2;
                    ry /= l2;
                    rz /= l2;
                }

                double dot = rx * dx + ry * dy + rz * dz;

                // Rotation de la direction autour de l'axe aléatoire (formule de Rodrigues).
                ndx = dx * cos + (ry * dz - rz * dy) * sin + rx * dot * (1.0 - cos);

                ndy = dy * cos + (rz * dx - rx * dz) * sin +
                        ry * dot * (1.0 - cos);

                ndz = dz * cos + (rx * dy - ry * dx) * sin +
                        rz * dot * (1.0 - cos);
            }

            double startX = fromX + spawnSpread * (Math.random() - 0.5);
            double startY = fromY + spawnSpread * (Math.random() - 0.5);
            double startZ = fromZ + spawnSpread * (Math.random() - 0.5);

            // A non-finite direction, for example from infinite target coordinates, skips that
            // particle but still uses up its loop turn.
            if (Double.isFinite(ndx) && Double.isFinite(ndy) && Double.isFinite(ndz)) {
                sink.add(startX, startY, startZ, 0,
                        FourDecimals.asDouble(ndx),
                        FourDecimals.asDouble(ndy),
                        FourDecimals.asDouble(ndz),
                        speedArgument);
            }
        }
        // This is called once per burst. A batching sink sends everything here, while a direct
        // sink does nothing.
        sink.flush();
    }
}
