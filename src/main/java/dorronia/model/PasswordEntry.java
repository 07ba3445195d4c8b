package dorronia.model;

/**
 * A saved sign-in as the board lists it: its username and, in salt, the site icon's image bytes
 * (null or empty when there is none).
 */
public class PasswordEntry {
    public String username;
    public byte[] salt;
}
