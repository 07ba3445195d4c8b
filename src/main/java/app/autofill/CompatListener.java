/*
 * Marker interface adding no members of its own to CompatBase.
 */
package app.autofill;

public interface CompatListener extends CompatBase {
}
