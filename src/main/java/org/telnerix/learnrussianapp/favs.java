package org.telnerix.learnrussianapp;

/** A saved favourite: the English text of a phrase, with its row id once read back. */
public class favs {

    private int id;
    private String name;

    /**
     * id stays 0 here, since addFav stores only the name. The real id comes back through
     * getAllFavs.
     */
    public favs(String name) {
        this.name = name;
    }

    public favs(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getID() {
        return id;
    }

    public String getName() {
        return name;
    }
}
