package app.autofill.board;

/** Told which row of a board list was tapped (the pager or the search board). */
public interface RowClickListener {
    void onItemClick(int position);
}
