package dorronia.model;

/**
 * A stored sign-in. salt holds the site icon's image bytes (null or empty when there is none);
 * memo holds the password once it has been decrypted from encryptedPassword; ciphertext is the
 * sign-in's own memo.
 */
public final class PasswordEntry extends PayloadBase {
    /** The row's source type: 2 app, 3 manual, other values web. */
    public final int version;
    public final String username;
    public final byte[] salt;
    public final String url;
    public final byte[] encryptedPassword;
    public final String ciphertext;
    public String memo;

    public PasswordEntry(int id, int sourceType, String title, byte[] icon, String userId, byte[] encryptedPassword, String memo) {
        super(id, 0);
        this.version = sourceType;
        this.username = title;
        this.salt = icon;
        this.url = userId;
        this.encryptedPassword = encryptedPassword;
        this.ciphertext = memo;
    }
}
