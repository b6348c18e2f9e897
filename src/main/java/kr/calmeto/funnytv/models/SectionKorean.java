/*
 * Pairs each section constant with a Korean display label and offers several ways to turn a label
 * or a name string back into a constant or its name, returning null when nothing matches.
 */
package kr.calmeto.funnytv.models;

public enum SectionKorean {

    KIDS("키즈"),
    BEAUTY("뷰티"),
    TRIAL("심리"),
    MOVIE("영화"),
    CULTURE("사회/문화"),
    MUSIC("뮤직"),
    ENGLISH("영어"),
    COOK("요리"),
    HEALTH("운동"),
    IT("IT"),
    EATTING("먹방"),
    GAME("게임"),
    DANCE("댄스"),
    CREATER("크리에이터 팀"),
    ASMR("ASMR"),
    LIFE("라이프"),
    EXPERIMENT("실험"),
    ENTERTAIEMENT("엔터테인먼트"),
    KOREAWAVE("한류"),
    AFRICATV("아프리카tv"),
    KIDSONG("동요");


    private String sectionKorean;

    private SectionKorean(String sectionKorean) {
        this.sectionKorean = sectionKorean;
    }

    public String getSectionKorean() {
        return sectionKorean;
    }

    /**
     * Matches the label exactly and with case; a null code throws NullPointerException rather than
     * returning null.
     */
    public static String getNameByCode(String code) {
        for (SectionKorean e : SectionKorean.values()) {
            if(code.equals(e.sectionKorean)) {
                return e.name();
            }
        }
        return null;
    }

    /**
     * Trims and upper-cases the string before the lookup, so " kids " gives KIDS; a null class, a
     * null string or an unknown name gives null.
     */
    public static <T extends Enum<T>> T getEnumFromString(Class<T> c, String string) {
        if( c != null && string != null ) {
            try {
                return Enum.valueOf(c, string.trim().toUpperCase());
            } catch(IllegalArgumentException ex) {
            }
        }
        return null;
    }


    /**
     * Unlike getNameByCode, matching ignores case, and a null code returns null instead of
     * throwing, since equalsIgnoreCase accepts null.
     */
    public static String getEnumByString(String code){
        for(SectionKorean e : SectionKorean.values()){
            if(e.sectionKorean.equalsIgnoreCase(code)) {
                return e.name();
            }
        }
        return null;
    }


    /**
     * Compares with toString(), which is the constant name here, not the Korean label. A null or
     * unmatched value gives null.
     */
    public static String getEnumNameForValue(String value){
        SectionKorean[] values = values();
        String enumValue = null;
        for (SectionKorean eachValue : values) {
            String valueName = eachValue.toString();
            if (valueName.equals(value)) {
                enumValue = eachValue.name();
                break;
            }
        }
        return enumValue;
    }


}
