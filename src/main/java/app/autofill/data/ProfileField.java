/*
 * Holds one profile value together with whether it was empty when read.
 */
package app.autofill.data;

public final class ProfileField {
    public final String value;
    public final boolean empty;

    public ProfileField(boolean empty, String value) {
        this.value = value;
        this.empty = empty;
    }
}
