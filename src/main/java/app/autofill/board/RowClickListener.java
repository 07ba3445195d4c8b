package app.autofill.board;

/** Told which row of a board list was tapped (the pager or the search board). */
public interface ItemClickListener2 {
    void onItemClick(int position);
}
