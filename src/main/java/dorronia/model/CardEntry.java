package dorronia.model;

/**
 * A stored payment card. cardHolder holds the card number once decrypted from encryptedNumber;
 * expiryDate holds the last four digits shown on the row.
 */
public final class CardEntry extends PayloadBase {
    public final String holderName;
    public final String expiryDate;
    public final byte[] encryptedNumber;
    public final String brand;
    public String cardHolder;

    public CardEntry(int id, String holderName, String lastDigits, String number, byte[] encryptedNumber, String brand) {
        super(id, 1);
        this.holderName = holderName;
        this.expiryDate = lastDigits;
        this.cardHolder = number;
        this.encryptedNumber = encryptedNumber;
        this.brand = brand;
    }
}
