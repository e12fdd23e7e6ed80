package org.telnerix.learnrussianapp;

/**
 * One phrase: its English text (name), its Russian text, its category and the audio name that the
 * screens turn into the clip's asset path.
 */
public class DataModel {

    private String name;
    private String russian;
    private String cat_name;
    private String audioname;
    private String pron;
    /**
     * False unless the five-argument constructor or setFav_status sets it. The screens flip it
     * together with the favourites table.
     */
    private boolean fav_status;

    /**
     * Leaves fav_status false. Use the five-argument form where the favourite state has been
     * looked up.
     */
    public DataModel(String name, String russian, String cat_name, String audioname) {
        this.name = name;
        this.russian = russian;
        this.cat_name = cat_name;
        this.audioname = audioname;
    }

    public DataModel(String name, String russian, String cat_name, String audioname, boolean fav_status) {
        this(name, russian, cat_name, audioname);
        this.fav_status = fav_status;
    }

    public String getName() {
        return name;
    }

    public String getRussian() {
        return russian;
    }

    public String getCat_name() {
        return cat_name;
    }

    /**
     * Screens turn this into an asset path. A name with no matching asset plays nothing.
     */
    public String getAudioname() {
        return audioname;
    }

    public String getPron() {
        return pron;
    }

    public boolean isFav_status() {
        return fav_status;
    }

    public void setFav_status(boolean fav_status) {
        this.fav_status = fav_status;
    }
}
