package kr.calmeto.funnytv.models;

/**
 * One channel card: the CSV row's section label, channel name, channel URL and image URL.
 */
public class SectionItem {
    private String category;
    private String name;
    private String url;
    private String imageUrl;

    public SectionItem(String category, String name, String url, String imageUrl) {
        this.category = category;
        this.name = name;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
