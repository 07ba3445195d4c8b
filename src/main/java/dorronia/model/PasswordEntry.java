package dorronia.model;

/**
 * A stored sign-in. icon holds the site icon's image bytes (null or empty when there is none);
 * password holds the password once it has been decrypted from encryptedPassword; memo is the
 * sign-in's own memo.
 */
public final class PasswordEntry extends PayloadBase {
    /** The row's source type: 2 app, 3 manual, other values web. */
    public final int sourceType;
    public final String title;
    public final byte[] icon;
    public final String userId;
    public final byte[] encryptedPassword;
    public final String memo;
    public String password;

    public PasswordEntry(int id, int sourceType, String title, byte[] icon, String userId, byte[] encryptedPassword, String memo) {
        super(id, 0);
        this.sourceType = sourceType;
        this.title = title;
        this.icon = icon;
        this.userId = userId;
        this.encryptedPassword = encryptedPassword;
        this.memo = memo;
    }
}
