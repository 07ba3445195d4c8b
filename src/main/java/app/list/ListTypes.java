package app.list;

/** Kinds of item lists; DEFAULT is the plain one. */
public final class ListTypes {
    public static final int DEFAULT = 0;
}
