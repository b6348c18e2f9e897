/*
 * Maps integer codes to section constants through a table filled once when the enum class loads;
 * get returns null for a code with no constant.
 */
package kr.calmeto.funnytv.models;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum Section {

    KIDS(0),
    KIDSONG(1);
    private int code;
    private static final Map<Integer, Section> lookup = new HashMap<>();

    static {
        for (Section s : EnumSet.allOf(Section.class))
            lookup.put(s.getCode(), s);
    }

    private Section(int code) {
        this.code = code;
    }

    public int getCode() { return code; }
    public static Section get(int code) {
        return lookup.get(code);
    }

}
