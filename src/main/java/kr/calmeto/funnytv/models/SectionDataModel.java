package kr.calmeto.funnytv.models;

import java.util.ArrayList;

/**
 * One home screen row: the section's header and its channel cards.
 */
public class SectionDataModel {
    private String headerTitle;
    private ArrayList<SectionItem> allItemsInSection;

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public ArrayList<SectionItem> getAllItemsInSection() {
        return allItemsInSection;
    }

    public void setAllItemsInSection(ArrayList<SectionItem> allItemsInSection) {
        this.allItemsInSection = allItemsInSection;
    }
}
