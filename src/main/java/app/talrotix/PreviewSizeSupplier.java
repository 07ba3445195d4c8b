/*
 * Tallies items by runtime type into four IntRef counters that the caller creates and reads after
 * every item has passed through invoke. Only the counters change; the items themselves are not
 * kept.
 */
package app.talrotix;

import dorronia.model.AddressEntry;
import dorronia.model.CardEntry;
import dorronia.model.PasswordEntry;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Counts each search result into the counter of its kind (sign-in, card, address, note) for the
 * search preview's result button.
 */
public final class PreviewSizeSupplier implements Function1<Object, Unit> {
    public final Ref.IntRef signIn;
    public final Ref.IntRef card;
    public final Ref.IntRef address;
    public final Ref.IntRef note;
    public final int kind;

    public PreviewSizeSupplier(Ref.IntRef signIn, Ref.IntRef card, Ref.IntRef address, Ref.IntRef note, int kind) {
        this.signIn = signIn;
        this.card = card;
        this.address = address;
        this.note = note;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object item) {
        // The first matching type wins, and anything else, null included, counts as a note; for
        // example two PasswordEntry items and one CardEntry leave signIn at 2, card at 1 and the
        // others at 0.
        if (item instanceof PasswordEntry) {
            signIn.element++;
        } else if (item instanceof CardEntry) {
            card.element++;
        } else if (item instanceof AddressEntry) {
            address.element++;
        } else {
            note.element++;
        }
        return Unit.INSTANCE;
    }
}
