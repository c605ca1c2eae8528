package xopi.jujutsucraft_fix.particle;

/** Destination des particules émises par une procédure. */
public interface ParticleSink {
    /**
     * Implementations may send at once or hold particles until flush().
     */
    void add(double x, double y, double z, int count,
             double dx, double dy, double dz, double speed);

    /** Par défaut, rien à envoyer : les particules partent dès {@link #add}. */
    default void flush() {
    }
}
