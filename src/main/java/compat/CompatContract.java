package compat;

/**
 * The type bravorix.CompatHelper is known by; it declares nothing of its own.
 */
public interface CompatContract {
}
