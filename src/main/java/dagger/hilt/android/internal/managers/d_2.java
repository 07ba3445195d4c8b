package dagger.hilt.android.internal.managers;

/**
 * Marks a component as an entry point of the Hilt component managers.
 */
public interface d_2 {
}
