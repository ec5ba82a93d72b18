package drawing;

/**
 * What a {@link Fill} paints into.
 */
public interface Target {
}
