package app.internal.loader;

/**
 * Placeholder type that only appears as an extra parameter of the {@link ArchiveInfo} constructor.
 */
public final class EmptyHolder {
}
