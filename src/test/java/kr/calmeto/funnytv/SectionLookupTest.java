package kr.calmeto.funnytv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import kr.calmeto.funnytv.models.Section;
import kr.calmeto.funnytv.models.SectionKorean;

public class SectionLookupTest {

    @Test
    public void labelsAndCodesMapToTheirSections() {
        assertEquals(Section.KIDSONG, Section.get(1));
        assertNull(Section.get(2));
        assertEquals("KIDSONG", SectionKorean.getNameByCode("동요"));
        assertNull(SectionKorean.getNameByCode("asmr"));
        assertEquals("ASMR", SectionKorean.getEnumByString("asmr"));
        assertEquals("AFRICATV", SectionKorean.getEnumByString("아프리카TV"));
        assertNull(SectionKorean.getEnumByString("뉴스"));
        assertEquals(SectionKorean.KIDS, SectionKorean.getEnumFromString(SectionKorean.class, " kids "));
        assertNull(SectionKorean.getEnumFromString(SectionKorean.class, "키즈"));
        assertEquals("MOVIE", SectionKorean.getEnumNameForValue("MOVIE"));
        assertNull(SectionKorean.getEnumNameForValue("뉴스"));
        assertNull(SectionKorean.getEnumNameForValue(null));
    }
}
