/*
 * Runs as the completion action of a search board's contents query. It null-checks the captured
 * board, the four result lists and the adapter, then logs the list sizes. It merges the lists into
 * one and hands that list to the adapter. One layout of the board's binding is hidden every time,
 * and another only when the merged list is empty.
 */
package app.pager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.b0_2;
import app.hbd.SearchBoardBinding;

import io.reactivex.rxjava3.functions.Action;

import app.autofill.board.BoardAdapter;
import app.autofill.board.SearchAdapter;

import logging.AppLog;

import java.util.ArrayList;

import common.Preconditions2;

public final class ContentsQueryTask implements Action {

    public final SearchAdapter resultAdapter;
    public final ArrayList addressList;
    public final ArrayList cardList;
    public final ArrayList noteList;
    public final SearchBoard owner;
    public final ArrayList signInList;

    public ContentsQueryTask(SearchBoard owner, ArrayList noteList, ArrayList cardList, ArrayList addressList, ArrayList signInList, SearchAdapter resultAdapter) {

        this.owner = owner;
        this.noteList = noteList;
        this.cardList = cardList;
        this.addressList = addressList;
        this.signInList = signInList;
        this.resultAdapter = resultAdapter;
    }

    @Override
    public final void run() {

        SearchBoard owner = this.owner;

        Preconditions2.checkNotNullParameter(owner, "this$0");

        ArrayList noteList = this.noteList;
        Preconditions2.checkNotNullParameter(noteList, "$noteList");

        ArrayList cardList = this.cardList;
        Preconditions2.checkNotNullParameter(cardList, "$cardList");

        ArrayList addressList = this.addressList;
        Preconditions2.checkNotNullParameter(addressList, "$addressList");

        ArrayList signInList = this.signInList;
        Preconditions2.checkNotNullParameter(signInList, "$signInList");

        BoardAdapter adapter = this.resultAdapter;
        Preconditions2.checkNotNullParameter(adapter, "$searchResultListAdapter");

        String message = "queryContents onComplete ";

        // Sizes are logged in note / card / address / sign-in order, which differs from the merge
        // order below.
        message = message + noteList.size() + " / " + cardList.size() + " / " + addressList.size() + " / " + signInList.size();

        AppLog.d("HBDPI", owner.tag, message);

        // The merge order sets the display order; e.g. with 1 sign-in, 2 cards, 0 addresses and 3
        // notes, the adapter gets 6 items: the sign-in at index 0, cards at 1–2 and notes at 3–5.
        ArrayList items = new ArrayList();
        items.addAll(signInList);
        items.addAll(cardList);
        items.addAll(addressList);
        items.addAll(noteList);

        // The check runs on the merged list, so the layout below is hidden only when all four
        // lists are empty.
        boolean empty = items.isEmpty();

        SearchBoardBinding binding = owner.binding;

        if (empty) {
            ((RelativeLayout) ((b0_2) binding.f).b).setVisibility(View.GONE);
        }

        ((LinearLayout) binding.e).setVisibility(View.GONE);

        // The adapter is given the merged list even when that list is empty.
        adapter.setItems(items);
    }
}
