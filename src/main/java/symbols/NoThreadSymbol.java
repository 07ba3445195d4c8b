package symbols;

/** A named marker value (kind tells the markers apart); it is compared by identity. */
public final class NoThreadSymbol {
    public final String symbol;
    public final int kind;

    public NoThreadSymbol(String symbol, int kind) {
        this.symbol = symbol;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
