/*
 * Sorts each item it is given into one of four lists that the caller supplies and reads
 * afterwards, so the lists fill up as a walk over the results calls invoke once per item.
 */
package app.consumers;

import java.util.ArrayList;

import dorronia.model.AddressEntry;
import dorronia.model.CardEntry;
import dorronia.model.PasswordEntry;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Sorts each search result into the list of its kind: sign-in, card, address or note. */
public final class ResultCollector implements Function1<Object, Unit> {
    public final ArrayList signIn;
    public final ArrayList card;
    public final ArrayList address;
    public final ArrayList note;
    public final int kind;

    public ResultCollector(ArrayList signIn, ArrayList card, ArrayList address, ArrayList note, int kind) {
        this.signIn = signIn;
        this.card = card;
        this.address = address;
        this.note = note;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object item) {
        // The checks run in order and the first match wins; anything that is none of the three
        // entry types, null included, goes to note, so two PasswordEntry items and one other
        // object leave signIn with 2 and note with 1.
        if (item instanceof PasswordEntry) {
            signIn.add(item);
        } else if (item instanceof CardEntry) {
            card.add(item);
        } else if (item instanceof AddressEntry) {
            address.add(item);
        } else {
            note.add(item);
        }
        return Unit.INSTANCE;
    }
}
