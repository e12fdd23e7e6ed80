package org.telnerix.learnrussianapp;

/** One row of the category grid or of the favourites strip. */
public class Categories {

    /**
     * Filled from CategoryDetail.cat_name by Main2, one object per grid cell.
     */
    private String category_name;

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
}
